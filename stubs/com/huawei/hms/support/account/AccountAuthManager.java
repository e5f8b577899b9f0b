/*
 * Stand-in for Huawei's AccountAuthManager: the account sign-in service.
 */
package com.huawei.hms.support.account;

import android.app.Activity;

import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.service.AccountAuthService;

public class AccountAuthManager {
    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        // The params argument is ignored in this stub, unlike HMS, whose service is built from
        // them.
        return new AccountAuthService(activity);
    }
}
