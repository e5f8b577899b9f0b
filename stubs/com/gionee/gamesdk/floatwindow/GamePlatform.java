/*
 * Stand-in for AmigoPlay's SDK entry GamePlatform (a vendor sign-in service, not rebuilt): signs in
 * at once with the run's account (standin.StandIn.account(); empty gives onError) and keeps the
 * player in the game at the quit prompt unless a test sets StandIn.exit.
 */
package com.gionee.gamesdk.floatwindow;

import android.app.Activity;

import com.gionee.gameservice.ui.QuitGameCallback;
import com.gionee.gsp.GnEFloatingBoxPositionModel;

import standin.StandIn;

public class GamePlatform {
    /** The signed-in account, or null. */
    static String signedIn;

    public interface LoginListener {
        void onSuccess(AccountInfo accountInfo);

        void onError(Object exception);

        void onCancel();
    }

    public static void init(Activity activity, String appKey, GnEFloatingBoxPositionModel position) {
        signedIn = null;
    }

    public static void loginAccount(Activity activity, boolean autoLogin, LoginListener listener) {
        String account = StandIn.account();
        if (account.isEmpty()) {
            listener.onError("用户取消登录");
            return;
        }
        signedIn = account;
        AccountInfo info = new AccountInfo();
        info.mUserId = account;
        info.mPlayerId = account;
        info.mNickName = account;
        info.mToken = StandIn.token(account);
        listener.onSuccess(info);
    }

    public static void quitGame(Activity activity, QuitGameCallback callback) {
        if (StandIn.exit) {
            callback.onQuit();
        } else {
            callback.onCancel();
        }
    }
}
