/*
 * Stand-in for Umark's UniSDK listener IUniSDKListener: every result of the SDK, by its code.
 */
package com.morefun.unisdk;

public interface IUniSDKListener {
    void onResult(int code, String msg);

    void onInit(int code, String msg);

    void onLogin(int code, String msg);

    void onLogout();

    void onSwitchAccount();

    void onPayResult(int code, String msg);
}
