package com.ralvaza.hpazo.auia.h;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rxhttp.i0;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.param.s;

public class HttpInitializer {

    static {
        new OkHttpClient.Builder().build();
    }

    public static void initHttp(Application application) {
        // Cookies persist in a file under the external cache directory, beside RxHttpCache.
        File cookieFile = new File(application.getExternalCacheDir(),
                "RxHttpCookie");
        // Connect, read and write each allow 120 seconds.
        OkHttpClient okClient = new OkHttpClient
                .Builder()
                .cookieJar(new rxhttp.j0.d.a(cookieFile))
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)//设置超时
                .build();
        s.q(okClient);
        s.t(true, true);

        //缓存路径和缓存大小
        File cacheDirectory = new File(application.getExternalCacheDir(), "RxHttpCache");
        // The size argument is 100 * 1000 = 100000.
        i0.h(cacheDirectory, 100 * 1000,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);//设置全局默认 缓存目录、缓存大小和缓存模式
        i0.j("time");
    }
}
