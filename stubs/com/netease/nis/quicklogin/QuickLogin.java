// Stand-in for NetEase quick login (com.netease.nis.quicklogin.QuickLogin, not served): the carrier's number
// and one-click token come from the System properties auia.quicklogin.number and auia.quicklogin.token; with
// no number set there is none to prefetch. Answers are delivered on the main thread.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.util.UUID;

public class QuickLogin {
    private static QuickLogin instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String businessId;
    private String ydToken;

    public static synchronized QuickLogin getInstance() {
        if (instance == null) {
            instance = new QuickLogin();
        }
        return instance;
    }

    public void init(Context context, String businessId) {
        this.businessId = businessId;
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        String token = ydToken = UUID.randomUUID().toString().replace("-", "");
        String number = System.getProperty("auia.quicklogin.number", "");
        main.post(() -> {
            if (number.isEmpty()) {
                listener.onGetMobileNumberError(token, "no carrier number on this device");
            } else {
                listener.onGetMobileNumberSuccess(token, number);
            }
        });
    }

    public void onePass(QuickLoginTokenListener listener) {
        String token = ydToken;
        String number = System.getProperty("auia.quicklogin.number", "");
        String accessCode = System.getProperty("auia.quicklogin.token", "");
        main.post(() -> {
            if (token == null || number.isEmpty() || accessCode.isEmpty()) {
                listener.onGetTokenError(token == null ? "" : token, "one-click login is not available");
            } else {
                listener.onGetTokenSuccess(token, accessCode);
            }
        });
    }

    /** Closes the carrier's authorisation page; onePass of the stand-in answers without showing one. */
    public void quitActivity() {
        // No authorisation page is open.
    }

    /** "1" China Mobile, "2" China Unicom, "3" China Telecom, "" unknown, from the SIM's MCC+MNC. */
    public String getOperatorType(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony == null ? null : telephony.getSimOperator();
        if (operator == null) {
            return "";
        }
        switch (operator) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return "1";
            case "46001": case "46006": case "46009":
                return "2";
            case "46003": case "46005": case "46011":
                return "3";
            default:
                return "";
        }
    }
}
