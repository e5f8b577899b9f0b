/*
 * Stand-in for YuMin's SDK callback OnLoginCallback: the sign-in result (JSON with the session's
 * accessToken) and the later logout.
 */
package com.yumin.sdk;

public interface OnLoginCallback {
    void onLoginSuccess(String result);

    void onLoginFailed(int code);

    void onLogoutSuccess(String result);

    void onTapTapMomentMessage(boolean hasNewMessage);

    void onHaveNewMessages();
}
