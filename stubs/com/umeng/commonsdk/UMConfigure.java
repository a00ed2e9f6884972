// Stand-in for the Umeng analytics SDK's com.umeng.commonsdk.UMConfigure, which the registry does not serve:
// keeps the pre-init settings and the user's privacy-policy answer; no data is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    private static String appKey;
    private static String channel;
    private static boolean policyGranted;

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        policyGranted = granted;
    }
}
