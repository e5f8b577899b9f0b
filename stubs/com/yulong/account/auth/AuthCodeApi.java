/*
 * Stand-in for CoolPay's account SDK AuthCodeApi (a vendor sign-in service, not rebuilt): signs in
 * at once with the run's account (standin.StandIn.account(); empty: the player cancels) and hands
 * out a one-time auth code that the JuHe server trades back for the account.
 */
package com.yulong.account.auth;

import android.app.Activity;
import android.content.res.Configuration;

import standin.StandIn;

public class AuthCodeApi {
    public static AuthCodeApi createAuthCodeApi(Activity activity, String appId) {
        return new AuthCodeApi();
    }

    public void getAuthCode(OnAuthCodeListener listener) {
        String account = StandIn.account();
        if (account.isEmpty()) {
            listener.onCancel();
        } else {
            listener.onSuccess(StandIn.authCode(account));
        }
    }

    public void logout() {
        StandIn.record("CoolPay", "logout");
    }

    public void activityOnCreate() {
    }

    public void activityOnStart() {
    }

    public void activityOnResume() {
    }

    public void activityOnPause() {
    }

    public void activityOnStop() {
    }

    public void activityOnDestroy() {
    }

    public void activityOnConfigurationChanged(Configuration configuration) {
    }
}
