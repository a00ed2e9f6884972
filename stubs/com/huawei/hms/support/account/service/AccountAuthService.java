// Stand-in for Huawei's AccountAuthService on a device without HMS Core: every sign-in fails with an
// ApiException, and the sign-in intent leads to the store page of HMS Core (com.huawei.hwid).
package com.huawei.hms.support.account.service;

import android.content.Intent;
import android.net.Uri;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

public class AccountAuthService {
    public Task<AuthAccount> silentSignIn() {
        return new Task<>(null, new ApiException(AccountAuthManager.SERVICE_MISSING, "HMS Core is not available"));
    }

    public Intent getSignInIntent() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.huawei.hwid"));
    }
}
