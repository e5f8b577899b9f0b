/*
 * Stand-in for YSDK's YSDKApi (a vendor sign-in and billing service, not rebuilt): the login screen
 * signs in at once with the run's account (standin.StandIn.account(); empty: the login fails, and
 * the SDK shows its failure toast when the config asks and the game leaves it to the SDK);
 * buyGoods answers unpaid unless a test sets StandIn.paid; role reports are recorded.
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.ysdk.framework.login.IYsdkLoginCallback;
import com.tencent.ysdk.framework.login.IYsdkLoginController;
import com.tencent.ysdk.framework.login.YsdkLoginConfig;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.Map;

import standin.StandIn;

public class YSDKApi {
    /** The flag of a login record when nobody is signed in. */
    public static final int NOT_LOGGED_IN = 3100;
    private static String openId;
    private static boolean playing;

    public static void init() {
        openId = null;
    }

    /**
     * The listener is dropped, so unlike YSDK, which sends login and wakeup results to it,
     * OnLoginNotify and OnWakeupNotify are never called.
     */
    public static void setUserListener(UserListener listener) {
    }

    public static void setBuglyListener(BuglyListener listener) {
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
    }

    public static void setAntiRegisterWindowCloseListener(AntiRegisterWindowCloseListener listener) {
    }

    public static void setAntiAddictLogEnable(boolean enable) {
    }

    public static void loginWithUi(YsdkLoginConfig config, Activity activity, IYsdkLoginCallback callback) {
        String account = StandIn.account();
        if (account.isEmpty()) {
            UserLoginRet failed = new UserLoginRet();
            failed.flag = 1001;
            failed.msg = "用户取消授权";
            if (!callback.onYsdkLoginFail(failed) && config.showLoginFailToast) {
                Toast.makeText(activity, failed.msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        openId = account;
        UserLoginRet ret = new UserLoginRet();
        getLoginRecord(ret);
        callback.onYsdkLoginSuccess(ret, new IYsdkLoginController() {
            @Override
            public void onGameLoginSuccess() {
            }
        });
    }

    /** Fills ret with the signed-in account, or flag NOT_LOGGED_IN. */
    public static void getLoginRecord(UserLoginRet ret) {
        if (openId == null) {
            ret.flag = NOT_LOGGED_IN;
            ret.msg = "not logged in";
            return;
        }
        ret.flag = 0;
        ret.platform = 1;
        ret.open_id = openId;
        ret.pf = "standin";
        ret.pf_key = StandIn.token("pf" + openId);
        ret.accessToken = StandIn.token(openId);
        ret.payToken = StandIn.token("pay" + openId);
    }

    public static void logout() {
        openId = null;
    }

    public static void setAntiAddictGameStart() {
        playing = true;
    }

    public static void setAntiAddictGameEnd() {
        playing = false;
    }

    /**
     * Does nothing here, while YSDK needs this call to receive the QQ or WeChat sign-in result.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Ignores the zone, goods and extra data and answers at once, where YSDK opens its payment
     * screen for those goods.
     */
    public static void buyGoods(String zoneId, String goodsTokenUrl, byte[] appResData, String ext, PayListener listener) {
        PayRet ret = new PayRet();
        if (openId == null) {
            ret.ret = 1;
            ret.flag = NOT_LOGGED_IN;
            ret.msg = "not logged in";
        } else if (StandIn.paid) {
            ret.payState = 0;
            ret.msg = "success";
        } else {
            ret.payState = 1;
            ret.msg = "用户取消支付";
        }
        listener.OnPayNotify(ret);
    }

    public static void reportGameRoleInfo(String serverId, String serverName, String roleId, String roleName,
                                          long roleCreateTime, int roleLevel, long roleLevelChangeTime,
                                          Map<String, String> ext) {
        StandIn.record("YSDK", "reportGameRoleInfo serverId=" + serverId + ", roleId=" + roleId + ", roleName="
                + roleName + ", roleLevel=" + roleLevel);
    }
}
