package com.norretia.juhesdk.sdk;

/**
 * Sign-in results of a channel: the JuHeLoginData JSON on success, and the logout that the channel
 * reports later through the same callback.
 */
public interface OnLoginCallback {
    void onLoginSuccess(String s);

    void onLoginFailed(int code, String msg);

    void onLogoutSuccess(String s);

    void onHaveNewMessages();
}
