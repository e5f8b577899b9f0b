/*
 * Stand-in for Bilibili's game SDK entry GSCPubCommon (a vendor sign-in and billing service, not
 * rebuilt): agrees to its terms and starts at once, signs in at once with the run's account
 * (standin.StandIn.account(), which is the numeric uid; empty gives onFailed), answers pay unpaid
 * unless a test sets StandIn.paid, keeps the player in the game at the exit prompt unless a test
 * sets StandIn.exit, and records the role data it is given.
 */
package com.gsc.pub;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.base.commonlib.device.DeviceConfig;
import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;
import com.gsc.base.interfaces.AgreeProtocolCallbackListener;

import standin.StandIn;

public class GSCPubCommon {
    private static final String VENDOR = "Bili";
    private static GSCPubCommon instance;

    public static synchronized GSCPubCommon getInstance() {
        if (instance == null) {
            instance = new GSCPubCommon();
        }
        return instance;
    }

    public static void applicationAttach(Application application) {
    }

    public void init(Activity activity, String merchantId, String appId, String serverId, String appKey,
            InitCallbackListener initListener, ExitCallbackListener exitListener,
            AgreeProtocolCallbackListener agreeListener, DeviceConfig deviceConfig) {
        agreeListener.onUserAgree();
        initListener.onSuccess();
    }

    public void setAccountListener(AccountCallBackListener listener) {
    }

    public void login(CallbackListener listener) {
        String account = StandIn.account();
        if (account.isEmpty()) {
            listener.onFailed(new BSGameSdkError(1, "用户取消登录"));
            return;
        }
        Bundle data = new Bundle();
        data.putString("uid", account);
        data.putString("username", account);
        data.putString("access_token", StandIn.token(account));
        listener.onSuccess(data);
    }

    public void logout(CallbackListener listener) {
        Bundle data = new Bundle();
        data.putString("tips", "已登出");
        listener.onSuccess(data);
    }

    public void startHeart(Activity activity) {
    }

    public void stopHeart(Activity activity) {
    }

    public void pay(long uid, String userName, String role, String serverId, int totalFee, int gameMoney,
            String outTradeNo, String subject, String body, String extensionInfo, String notifyUrl,
            String orderSign, OrderCallbackListener listener) {
        if (StandIn.paid) {
            listener.onSuccess(outTradeNo, "bs" + outTradeNo);
        } else {
            listener.onFailed(outTradeNo, new BSGameSdkError(1, "支付未完成"));
        }
    }

    public void notifyZone(String serverId, String serverName, String roleId, String roleName) {
        StandIn.record(VENDOR, "notifyZone " + serverId + " " + serverName + " " + roleId + " " + roleName);
    }

    public void createRole(String roleName, String roleId) {
        StandIn.record(VENDOR, "createRole " + roleName + " " + roleId);
    }

    public void exit(ExitCallbackListener listener) {
        if (StandIn.exit) {
            listener.onExit();
        }
    }

    public void appOnline(Activity activity) {
    }

    public void appOffline(Activity activity) {
    }

    public void appDestroy(Activity activity) {
    }
}
