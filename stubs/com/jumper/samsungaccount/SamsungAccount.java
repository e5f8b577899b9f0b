/*
 * Stand-in for the Samsung account SDK's SamsungAccount (a vendor sign-in and billing service, not
 * rebuilt): loginEnhance signs in at once with the run's account (standin.StandIn.account(); empty
 * answers Cancelled), and pay answers Cancelled unless a test sets StandIn.paid. Both return
 * ReturnCode.Success once the call has started.
 */
package com.jumper.samsungaccount;

import android.app.Activity;

import com.jumper.samsungaccount.IAccountListener.ErrorCode;
import com.jumper.samsungaccount.IAccountListener.ResultItem;

import java.util.EnumMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

public class SamsungAccount {
    public enum ReturnCode {
        Success, Failed
    }

    private String account;

    public int loginEnhance(Activity activity, String appId, IAccountListener listener, Object extra) {
        Map<ResultItem, Object> result = new EnumMap<>(ResultItem.class);
        account = StandIn.account();
        if (account.isEmpty()) {
            account = null;
            result.put(ResultItem.ErrorCode, ErrorCode.Cancelled.toString());
            result.put(ResultItem.ErrorMessage, "用户取消登录");
        } else {
            result.put(ResultItem.ErrorCode, ErrorCode.OK.toString());
            result.put(ResultItem.EnhanceToken, StandIn.token(account));
        }
        listener.onResult(result);
        return ReturnCode.Success.ordinal();
    }

    public int pay(Activity activity, String param, IAccountListener listener, Object extra) {
        Map<ResultItem, Object> result = new EnumMap<>(ResultItem.class);
        try {
            JSONObject order = new JSONObject(param);
            result.put(ResultItem.TranNo, order.getString("tranNo"));
            result.put(ResultItem.TranTransmit, order.optString("transmit"));
        } catch (JSONException e) {
            return ReturnCode.Failed.ordinal();
        }
        if (account != null && StandIn.paid) {
            result.put(ResultItem.ErrorCode, ErrorCode.OK.toString());
        } else {
            result.put(ResultItem.ErrorCode, ErrorCode.Cancelled.toString());
            result.put(ResultItem.ErrorMessage, "支付取消");
        }
        listener.onResult(result);
        return ReturnCode.Success.ordinal();
    }
}
