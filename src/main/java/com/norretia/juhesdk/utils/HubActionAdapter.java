package com.norretia.juhesdk.utils;

import com.netease.yofun.external.HubAction;
import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

/**
 * The empty adapter of the MuMu SDK's HubAction: every answer is ignored, so a listener overrides
 * only the answers it handles.
 */
public class HubActionAdapter implements HubAction {
    @Override
    public void onInit(int errCode, String msg) {
    }

    @Override
    public void onLogin(int errCode, String msg, UserInfo userInfo) {
    }

    @Override
    public void onPay(int code, String msg, PayInfo payInfo) {
    }

    @Override
    public void onLogout(int errCode) {
    }

    @Override
    public void onQuit(boolean realQuit) {
    }

    @Override
    public void onIsShowingSdkUi(boolean isShowingSdkUi) {
    }
}
