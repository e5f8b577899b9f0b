package com.norretia.juhesdk.middle.manager;

import android.app.Activity;
import android.util.Log;

import com.norretia.juhesdk.middle.common.WebAPI;
import com.norretia.juhesdk.middle.data.GameData;
import com.norretia.juhesdk.middle.data.PayInfo;
import com.norretia.juhesdk.utils.CommonUtils;
import com.norretia.juhesdk.web.WebAPICallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The JuHe server calls every adapter makes: trading the channel's user info for a JuHe token,
 * creating an order, paying it (demo channel), checking orders, and reporting role data and the
 * game's stage.
 */
public class LittleApiImp {
    private static final String TAG = "LittleApiImp";

    private static Map<String, String> baseParams(int appId, int channelId) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId + "");
        params.put("channelId", channelId + "");
        params.put("deviceId", CommonUtils.instance().getmDeviceId());
        return params;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * data: token, channelUserId, channelUserName. realName and age are sent only when given.
     */
    public static void juheLogin(int appId, int channelId, String channelUserInfo, Integer realName, Integer age,
                                 WebAPICallback cb) {
        Map<String, String> params = baseParams(appId, channelId);
        params.put("userInfo", text(channelUserInfo));
        params.put("gameChannelId", text(CommonUtils.instance().getChannelId()));
        if (realName != null) {
            params.put("realName", realName + "");
        }
        if (age != null) {
            params.put("age", age + "");
        }
        WebAPI.post("juhe/api/user/login", params, cb);
    }

    /**
     * data: juheOrderId, channelGoodsId (the channel's id of the product). Refused without a valid token.
     */
    public static void createOrder(String accessToken, PayInfo info, int appId, int channelId, String ext,
                                   WebAPICallback cb) {
        Map<String, String> params = baseParams(appId, channelId);
        params.put("token", text(accessToken));
        params.put("cpOrderId", text(info.getCpOrderId()));
        params.put("amount", text(info.getAmount()));
        params.put("productId", text(info.getProductId()));
        params.put("productName", text(info.getProductName()));
        params.put("serverId", text(info.getServerId()));
        params.put("serverName", text(info.getServerName()));
        params.put("roleId", text(info.getRoleId()));
        params.put("roleName", text(info.getRoleName()));
        params.put("roleLevel", info.getRoleLevel() + "");
        params.put("extraParam", text(info.getExtraParam()));
        params.put("ext", text(ext));
        WebAPI.post("juhe/api/order/create", params, cb);
    }

    /**
     * The demo channel's payment of an order: code 0 once the order is paid.
     */
    public static void pay(String juheOrderId, int appId, double amount, String ext, int channelId,
                           WebAPICallback cb) {
        Map<String, String> params = baseParams(appId, channelId);
        params.put("juheOrderId", text(juheOrderId));
        params.put("amount", amount + "");
        params.put("ext", text(ext));
        WebAPI.post("juhe/api/order/pay", params, cb);
    }

    /**
     * orderIds: a JSON array of JuHe order ids. data: [{"juheOrderId":..,"status":1 paid, 0 not}].
     */
    public static void checkOrder(int appId, int channelId, String orderIds, WebAPICallback cb) {
        Map<String, String> params = baseParams(appId, channelId);
        params.put("orderIds", text(orderIds));
        WebAPI.post("juhe/api/order/check", params, cb);
    }

    /**
     * type: Constants.SUBMIT_TYPE. The result is only logged.
     */
    public static void submitGameData(int type, Activity activity, String accessToken, GameData data) {
        Map<String, String> params = baseParams(ConfigManager.instance().getAppId(),
                ConfigManager.instance().getJuheChannel());
        params.put("type", type + "");
        params.put("token", text(accessToken));
        params.put("roleId", text(data.getRoleId()));
        params.put("roleName", text(data.getRoleName()));
        params.put("roleLevel", data.getRoleLevel() + "");
        params.put("roleCreateTime", data.getRoleCreateTime() + "");
        params.put("serverId", text(data.getServerId()));
        params.put("serverName", text(data.getServerName()));
        params.put("battlePoint", data.getBattlePoint() + "");
        params.put("vipLevel", data.getVipLevel() + "");
        WebAPI.post("juhe/api/role/report", params, logged("submitGameData type=" + type));
    }

    /**
     * The game's stage, as its decimal text. The result is only logged.
     */
    public static void gameStage(String stage) {
        Map<String, String> params = baseParams(ConfigManager.instance().getAppId(),
                ConfigManager.instance().getJuheChannel());
        params.put("stage", text(stage));
        WebAPI.post("juhe/api/game/stage", params, logged("gameStage " + stage));
    }

    /** A callback for a request whose result is only logged, under what the request was. */
    private static WebAPICallback logged(final String request) {
        return new WebAPICallback() {
            @Override
            public void onSuccess(JSONObject res) {
                Log.d(TAG, request + ": " + res);
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e(TAG, request + " failed: " + msg);
            }
        };
    }
}
