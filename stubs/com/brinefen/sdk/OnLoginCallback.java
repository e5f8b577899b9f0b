/*
 * Stand-in for YoFi's SDK callback OnLoginCallback: the sign-in result (JSON with the session's
 * accessToken) and the later logout.
 */
package com.brinefen.sdk;

public interface OnLoginCallback {
    void onLoginSuccess(String result);

    void onLoginFailed(int code);

    void onLogoutSuccess(String result);

    void onTapTapMomentMessage(boolean hasNewMessage);

    void onHaveNewMessages();
}
