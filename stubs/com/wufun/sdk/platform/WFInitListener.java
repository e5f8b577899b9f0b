/*
 * Stand-in for WuFan's SDK listener (the vendor's SDK is not served): every result of the SDK
 * (init 1 done / 2 failed, sign-in 4 done / 5 failed, pay 10 paid / 11 not paid, exit).
 */
package com.wufun.sdk.platform;

import com.wufun.sdk.ProductQueryResult;
import com.wufun.sdk.WFOrder;
import com.wufun.sdk.verify.WFToken;

import java.util.List;

public interface WFInitListener {
    void onInitResult(int code, String des);

    void onLoginResult(int code, WFToken token);

    void onProductQueryResult(List<ProductQueryResult> list);

    void onResult(int code, String result);

    void onPayResult(int code, String msg);

    void onLogout();

    void onSinglePayResult(int code, WFOrder order);

    void onDestroy();

    void onSwitchAccount(WFToken token);
}
