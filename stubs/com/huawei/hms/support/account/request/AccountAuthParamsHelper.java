// Stand-in for Huawei's com.huawei.hms.support.account.request.AccountAuthParamsHelper.
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {
    private final AccountAuthParams params;

    public AccountAuthParamsHelper(AccountAuthParams params) {
        this.params = params;
    }

    /**
     * Returns the same params instance that was passed to the constructor, whereas HMS builds a
     * new AccountAuthParams from the helper's settings.
     */
    public AccountAuthParams createParams() {
        return params;
    }
}
