/*
 * Stand-in for QuickSDK's sign-in (User): signs in at once with the run's account
 * (standin.StandIn.account(), which is also the user's id; empty gives the login notifier's
 * onFailed), signs out the signed-in user, and records the role data it is given.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import standin.StandIn;

public class User {
    private static final User INSTANCE = new User();
    UserInfo userInfo;

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        String account = StandIn.account();
        if (account.isEmpty()) {
            userInfo = null;
            QuickSDK.getInstance().loginNotifier.onFailed("用户取消登录", "");
            return;
        }
        userInfo = new UserInfo(account, account, StandIn.token(account));
        QuickSDK.getInstance().loginNotifier.onSuccess(userInfo);
    }

    public void logout(Activity activity) {
        if (userInfo == null) {
            QuickSDK.getInstance().logoutNotifier.onFailed("未登录", "");
            return;
        }
        userInfo = null;
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        StandIn.record("QuickSDK", "setGameRoleInfo create=" + isCreateRole + " " + roleInfo);
    }
}
