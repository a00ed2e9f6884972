// Stand-in for Huawei's com.huawei.hms.support.account.AccountAuthManager (HMS Core account kit, not served).
// This device has no HMS Core, so no sign-in result can carry an account.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public class AccountAuthManager {
    /** Status code of the failures: the HMS Core service is missing. */
    public static final int SERVICE_MISSING = 1;

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        return new Task<>(null, new ApiException(SERVICE_MISSING, "HMS Core is not available"));
    }

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }
}
