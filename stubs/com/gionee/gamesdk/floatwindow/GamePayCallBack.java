/*
 * Stand-in for AmigoPlay's SDK listener GamePayCallBack.
 */
package com.gionee.gamesdk.floatwindow;

public interface GamePayCallBack {
    void onPaySuccess();

    void onPayFail(Exception exception);

    void onCreateOrderSuccess(String s);
}
