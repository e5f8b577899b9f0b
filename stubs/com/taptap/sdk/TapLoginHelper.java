/*
 * Stand-in for TapTap's SDK TapLoginHelper (a vendor sign-in service, not rebuilt): startTapLogin
 * signs in at once with the run's account (standin.StandIn.account()) and hands the registered
 * callback the session's token; an empty account gives onLoginCancel, and a login before init with a
 * client id gives onLoginError.
 */
package com.taptap.sdk;

import android.app.Activity;

import standin.StandIn;

public class TapLoginHelper {
    private static final int FAILED = -1;
    private static String clientId;
    private static TapLoginResultCallback callback;

    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken accessToken);

        void onLoginCancel();

        void onLoginError(AccountGlobalError error);
    }

    public static void init(Activity activity, String id, LoginSdkConfig config) {
        clientId = id;
        callback = null;
    }

    public static void registerLoginCallback(TapLoginResultCallback resultCallback) {
        callback = resultCallback;
    }

    public static void startTapLogin(Activity activity, String[] permissions) {
        String account = StandIn.account();
        if (clientId == null || clientId.isEmpty()) {
            callback.onLoginError(new AccountGlobalError(FAILED, "clientId 未设置"));
        } else if (account.isEmpty()) {
            callback.onLoginCancel();
        } else {
            String token = StandIn.token(account);
            callback.onLoginSuccess(new AccessToken(token, "k" + token, "m" + token));
        }
    }

    public static void logout() {
        StandIn.record("TapTap", "logout");
    }
}
