/*
 * Stand-in for the OPPO game SDK's ApiCallback: the result of a GameCenterSDK call.
 */
package com.nearme.game.sdk.callback;

public interface ApiCallback {
    void onSuccess(String resultMsg);

    void onFailure(String resultMsg, int resultCode);
}
