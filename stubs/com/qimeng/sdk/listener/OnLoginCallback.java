/*
 * Stand-in for Qimeng's SDK listener OnLoginCallback: sign-in.
 */
package com.qimeng.sdk.listener;

public interface OnLoginCallback {
    void onLoginSuccess(LoginResultParam loginResultParam);

    void onLoginFailure(int code, String message);
}
