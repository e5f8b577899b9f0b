/*
 * Stand-in for Huawei's account service (a sign-in service, not rebuilt): a silent sign-in works
 * for an account that was signed in on the sign-in screen before; the sign-in screen
 * (SignInStandInActivity) signs in at once with the run's account (standin.StandIn.account()).
 */
package com.huawei.hms.support.account.service;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

import java.util.HashSet;
import java.util.Set;

import standin.StandIn;

public class AccountAuthService {
    /** The status code of a silent sign-in that needs the sign-in screen. */
    public static final int SIGN_IN_REQUIRED = 2001;
    private static final Set<String> authorized = new HashSet<>();
    private static String signedIn;
    private final Activity activity;

    public AccountAuthService(Activity activity) {
        this.activity = activity;
    }

    public static synchronized String signedInAccount() {
        return signedIn;
    }

    static synchronized AuthAccount signIn(String account) {
        authorized.add(account);
        signedIn = account;
        return new AuthAccount(account, "ac" + StandIn.token(account));
    }

    public Task<AuthAccount> silentSignIn() {
        String account = StandIn.account();
        synchronized (AccountAuthService.class) {
            if (!authorized.contains(account)) {
                return Task.failed(new ApiException(new Status(SIGN_IN_REQUIRED, "sign in required", null)));
            }
        }
        return Task.succeeded(signIn(account));
    }

    public Intent getSignInIntent() {
        return new Intent(activity, SignInStandInActivity.class);
    }
}
