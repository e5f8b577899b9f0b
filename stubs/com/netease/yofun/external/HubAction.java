/*
 * Stand-in for MuMu's SDK listener HubAction: every answer of the SDK (init, sign-in, pay, logout,
 * quit, its own screens).
 */
package com.netease.yofun.external;

import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

public interface HubAction {
    void onInit(int errCode, String msg);

    void onLogin(int errCode, String msg, UserInfo userInfo);

    void onPay(int code, String msg, PayInfo payInfo);

    void onLogout(int errCode);

    void onQuit(boolean realQuit);

    void onIsShowingSdkUi(boolean isShowingSdkUi);
}
