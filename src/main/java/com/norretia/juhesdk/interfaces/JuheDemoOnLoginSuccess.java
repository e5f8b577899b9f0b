package com.norretia.juhesdk.interfaces;

import org.json.JSONObject;

/**
 * Result of the demo channel's sign-in screen.
 */
public interface JuheDemoOnLoginSuccess {
    void onLoginSuccess(JSONObject info);

    void onLoginFailed(int code, String msg);
}
