/*
 * Stand-in for Qidian's SDK sign-in (User): signs in at once with the run's account
 * (standin.StandIn.account(); empty gives the login notifier's onFailed), signs out the signed-in
 * user, and records the role data it is given.
 */
package com.qdsdk;

import android.app.Activity;

import com.qdsdk.entity.GameRoleInfo;
import com.qdsdk.entity.UserInfo;

import standin.StandIn;

public class User {
    private static final User INSTANCE = new User();
    private UserInfo userInfo;

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        String account = StandIn.account();
        if (account.isEmpty()) {
            userInfo = null;
            QDSDK.getInstance().loginNotifier.onFailed("用户取消登录", "");
            return;
        }
        userInfo = new UserInfo(StandIn.token(account));
        QDSDK.getInstance().loginNotifier.onSuccess(userInfo);
    }

    public void logout(Activity activity) {
        if (userInfo == null) {
            QDSDK.getInstance().logoutNotifier.onFailed("未登录", "");
            return;
        }
        userInfo = null;
        QDSDK.getInstance().logoutNotifier.onSuccess();
    }

    /** @return the signed-in user, or null */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo) {
        StandIn.record("Qidian", "setGameRoleInfo " + roleInfo);
    }
}
