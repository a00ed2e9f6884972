/*
 * Wraps the ad SDK for the rest of the app: one-time set-up at app start, a banner loader that
 * fills a given container, and a stored on/off flag for personalised ads. The flag lives under
 * notice_state in a PreferenceStore named "ad", opened anew on each read or write. init must have
 * run before loadBanner, which goes through TTAdSdk.getAdManager().
 */
package com.ralvaza.hpazo.auia.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ralvaza.hpazo.auia.R;
import com.ralvaza.hpazo.auia.App;
import com.ralvaza.hpazo.auia.h.PreferenceStore;

/**
 * Holds the ad SDK set-up, the banner slot and the personalised-ads switch (我的-个性化推荐).
 */
public class TTAdManagerHolder {
    private static final String KEY_NOTICE = "notice_state";

    public static void init(Context context) {
        // The app name comes from the string resource, so it follows the build's app_name.
        TTAdSdk.init(context, new TTAdConfig.Builder().appId("").appName(context.getString(R.string.app_name)).build());
    }

    // 个性化广告推荐是否开启，默认开启
    public static boolean getNoticeState() {
        return getStore().getBoolean(KEY_NOTICE, true);
    }

    public static void setNoticeState(boolean on) {
        getStore().putBoolean(KEY_NOTICE, on);
    }

    // 横幅广告；没有广告时容器保持为空
    public static void loadBanner(Activity activity, ViewGroup container) {
        AdSlot slot = new AdSlot.Builder().setCodeId("").build();
        TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Clears any earlier ad so a failed load leaves the container empty.
                container.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad in the list is used; render() is called after its view is
                // already in the container.
                container.removeAllViews();
                container.addView(ads.get(0).getExpressAdView());
                ads.get(0).render();
            }
        });
    }

    /**
     * Opened from the application context, so it works without a screen but needs App.onCreate to
     * have stored the instance.
     */
    private static PreferenceStore getStore() {
        return new PreferenceStore(App.getInstance(), "ad");
    }
}
