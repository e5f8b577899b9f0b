package com.norretia.juhesdk.web;

import org.json.JSONObject;

/**
 * Answer of a JuHe server request: the response JSON ({"code":..,"msg":..,"data":..}), or a network
 * failure with its code and message. Called on the main thread.
 */
public interface WebAPICallback {
    void onSuccess(JSONObject res);

    void onFailure(int code, String msg);
}
