// Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTAdSdk (not served). There is no ad network
// here: the SDK initialises, and every ad request is answered with "no ad".
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdConfig config;
    private static final TTAdManager manager = new TTAdManager();

    public static boolean init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        return true;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
