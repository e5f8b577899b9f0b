/*
 * Stand-in for Bilibili's game SDK listener OrderCallbackListener: a purchase's result (error code
 * 1000 is the player's cancel).
 */
package com.bsgamesdk.android.callbacklistener;

public interface OrderCallbackListener {
    void onSuccess(String outTradeNo, String bsTradeNo);

    void onFailed(String outTradeNo, BSGameSdkError error);

    void onError(String outTradeNo, BSGameSdkError error);
}
