// Stand-in for the China Unicom one-click login SDK's SDKManager (bundled with NetEase quick login, not served).
// The stand-in holds no carrier connection, so releasing it has nothing to close.
package com.sdk.Unicorn.base.module.manager;

import android.content.Context;

public class SDKManager {
    public static void releaseConnect(Context context) {
        // No connection is ever opened by this stand-in.
    }
}
