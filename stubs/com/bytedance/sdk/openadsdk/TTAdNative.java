// Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTAdNative: ad requests. With no ad network
// the answer, on the main thread as the SDK gives it, is always the "no ad" error.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TTAdNative {
    /** Error code of an ad request that found no ad to fill the slot. */
    private static final int NO_AD = 20001;

    TTAdNative() {
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_AD, "no ad for " + adSlot.getCodeId()));
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
