/*
 * Wraps the NetEase quick-login SDK for carrier one-click login in a single shared instance.
 * prefetchNumber asks the SDK for the masked number. Both of its outcomes go through publish,
 * which stores the result for getModel, sets the ready flag and posts it to getModelLiveData
 * observers. getQuickLoginToken then starts onePass and spends the prefetch, so isReady stays
 * false until another prefetch succeeds.
 */
package com.ralvaza.hpazo.auia.util;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.ralvaza.hpazo.auia.App;
import com.ralvaza.hpazo.auia.loginAndVip.model.MobileLoginModel;

/**
 * Carrier one-click login through NetEase quick login: prefetches the masked number, then gets the
 * token that the server-side check turns into the phone number.
 */
public class MobileLogin {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static MobileLogin instance;

    private final QuickLogin quickLogin;
    /**
     * Observers get each prefetch result. Because publish uses postValue, observers on the main
     * thread may see it later than getModel does.
     */
    private final MutableLiveData<MobileLoginModel> modelLiveData = new MutableLiveData<>();
    /**
     * Null until the first prefetch answers.
     */
    private MobileLoginModel model;
    /**
     * True while a prefetched number can still be used for a token.
     */
    private boolean ready;

    private MobileLogin() {
        quickLogin = QuickLogin.getInstance();
        quickLogin.init(App.getContext(), "");
    }

    /**
     * Synchronized so that two threads calling at once for the first time still create and
     * initialise only one instance.
     */
    public static synchronized MobileLogin getInstance() {
        if (instance == null) instance = new MobileLogin();
        return instance;
    }

    public MobileLoginModel getModel() {
        return model;
    }

    public LiveData<MobileLoginModel> getModelLiveData() {
        return modelLiveData;
    }

    public String getOperatorName() {
        // The SDK reports the carrier as a string code. The code maps 1, 2 and 3 to carrier names,
        // and anything else gives an empty name.
        switch (quickLogin.getOperatorType(App.getContext())) {
            case "1":
                return "中国移动";
            case "2":
                return "中国联通";
            case "3":
                return "中国电信";
            default:
                return "";
        }
    }

    /**
     * The answer comes back later through one of the two listener methods. Calling this again
     * replaces the stored model with the newer result.
     */
    public void prefetchNumber() {
        quickLogin.prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {
                MobileLoginModel result = new MobileLoginModel();
                result.setToken(YDToken);
                result.setMobile(mobileNumber);
                result.setPrefetchResult(true);
                publish(result, true);
            }

            @Override
            public void onGetMobileNumberError(String YDToken, String msg) {
                MobileLoginModel result = new MobileLoginModel();
                // Null token or message values become empty strings, so readers of the model need
                // no null checks.
                result.setToken(YDToken == null ? "" : YDToken);
                result.setMsg(msg == null ? "" : msg);
                publish(result, false);
            }
        });
    }

    /**
     * model and ready are set first, so getModel and isReady already reflect this result by the
     * time observers are told.
     */
    private void publish(MobileLoginModel result, boolean success) {
        model = result;
        ready = success;
        modelLiveData.postValue(result);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The prefetched number is spent; prefetch again before the next one-click login.
     */
    public void release() {
        ready = false;
    }

    public void getQuickLoginToken(QuickLoginTokenListener listener) {
        // The flag is cleared before the request starts. A failed or cancelled token request
        // therefore still leaves the number spent and needs a new prefetch.
        ready = false;
        quickLogin.onePass(listener);
    }

    public void quitAuthPage() {
        quickLogin.quitActivity();
    }
}
