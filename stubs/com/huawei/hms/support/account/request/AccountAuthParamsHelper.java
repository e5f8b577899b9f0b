/*
 * Stand-in for Huawei's AccountAuthParamsHelper: builds sign-in parameters.
 */
package com.huawei.hms.support.account.request;

/**
 * Tracks only whether an authorization code is asked for, unlike the public helper, which also
 * sets ID token, email and profile requests.
 */
public class AccountAuthParamsHelper {
    private boolean authorizationCode;

    public AccountAuthParamsHelper(AccountAuthParams params) {
        authorizationCode = params.authorizationCode;
    }

    public AccountAuthParamsHelper setAuthorizationCode() {
        authorizationCode = true;
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams(authorizationCode);
    }
}
