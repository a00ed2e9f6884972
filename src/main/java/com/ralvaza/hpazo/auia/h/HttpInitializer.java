/*
 * Sets up the app's RxHttp network layer at start-up. initHttp builds an OkHttpClient that keeps
 * cookies in a file under the external cache directory and allows 120 seconds each for connecting,
 * reading and writing, hands that client to RxHttp, and then sets a global response cache in the
 * same directory.
 */
package com.ralvaza.hpazo.auia.h;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

public class HttpInitializer {

    static {
        new OkHttpClient.Builder().build();
    }

    public static void initHttp(Application application) {
        File cookieFile = new File(application.getExternalCacheDir(),
                "RxHttpCookie");
        OkHttpClient okClient = new OkHttpClient
                .Builder()
                .cookieJar(new CookieStore(cookieFile))
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)//设置超时
                .build();
        RxHttp.init(okClient);
        RxHttp.setDebug(true, true);

        //缓存路径和缓存大小
        File cacheDirectory = new File(application.getExternalCacheDir(), "RxHttpCache");
        // The maximum cache size is 100 * 1000 = 100000. In this mode a request always goes to the
        // network and falls back to the cached response only when that request fails.
        RxHttpPlugins.setCache(cacheDirectory, 100 * 1000,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);//设置全局默认 缓存目录、缓存大小和缓存模式
        // Parameters named time are left out of the cache key, so requests that differ only in
        // that value share one cache entry.
        RxHttpPlugins.setExcludeCacheKeys("time");
    }
}
