// Stand-in for NetEase quick login's QuickLoginTokenListener: the answer to onePass (one-click login).
package com.netease.nis.quicklogin.listener;

public abstract class QuickLoginTokenListener {
    public abstract void onGetTokenSuccess(String YDToken, String accessCode);

    public abstract void onGetTokenError(String YDToken, String msg);

    public abstract void onCancelGetToken();
}
