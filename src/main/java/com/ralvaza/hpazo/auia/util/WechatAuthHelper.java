/*
 * Runs WeChat OAuth through one shared helper. init registers the app with the WeChat SDK. login
 * stores a callback and sends an auth request. The answer comes back through handleIntent into
 * onResp, which calls the stored callback once and then drops it.
 */
package com.ralvaza.hpazo.auia.util;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat OAuth: sends SendAuth.Req and hands the returned code to the callback. WeChat answers
 * through the app's wxapi.WXEntryActivity, which passes its intent to handleIntent.
 */
public class WechatAuthHelper implements IWXAPIEventHandler {

    private static WechatAuthHelper instance;

    private final IWXAPI api;
    private WechatAuthCallback callback;

    private WechatAuthHelper(Activity activity, String appId) {
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId, true);
        api.registerApp(appId);
    }

    /**
     * Must run before getInstance, which returns null until then. Each call replaces the shared
     * helper and any pending callback.
     */
    public static void init(Activity activity, String appId) {
        instance = new WechatAuthHelper(activity, appId);
    }

    public static WechatAuthHelper getInstance() {
        return instance;
    }

    public void login(WechatAuthCallback callback) {
        this.callback = callback;
        // Without WeChat installed, the failure is reported at once and no request is sent.
        if (!api.isWXAppInstalled()) {
            callback.onFailure();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state is the current time in milliseconds, so each request carries a different
        // value.
        req.state = String.valueOf(System.currentTimeMillis());
        // When sendReq reports that the request was not sent, the caller fails at once. Otherwise
        // the result arrives later through handleIntent.
        if (!api.sendReq(req)) {
            callback.onFailure();
        }
    }

    public void handleIntent(Intent intent) {
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Answers that arrive with no login waiting, or after one was already answered, are
        // ignored.
        if (callback == null) return;
        // A code is handed on only for a successful SendAuth response. Any other error, or any
        // other response type with ERR_OK, counts as a failure.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
            callback.onSuccess(((SendAuth.Resp) resp).code);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            callback.onCancel();
        } else {
            callback.onFailure();
        }
        // Cleared so that each login call gets at most one answer from onResp.
        callback = null;
    }

    public interface WechatAuthCallback {
        void onSuccess(String code);

        void onCancel();

        void onFailure();
    }
}
