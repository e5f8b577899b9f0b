/*
 * Stand-in for Umark's UniSDK entry UmSdk: init keeps the game's activity, signs out and answers
 * the listener set on UniSDK with INIT_SUCCESS.
 */
package com.morefun.unisdk;

import android.app.Activity;

import com.morefun.unisdk.plugin.UniUser;

public class UmSdk {
    private static UmSdk instance;

    public static UmSdk getInstance() {
        if (instance == null) {
            instance = new UmSdk();
        }
        return instance;
    }

    public void InitSDK(Activity activity, int appId, int channel, String orderKey) {
        UniSDK.getInstance().setActivity(activity);
        UniUser.getInstance().signOut();
        UniSDK.getInstance().listener().onInit(UniSDK.INIT_SUCCESS, "初始化成功");
    }
}
