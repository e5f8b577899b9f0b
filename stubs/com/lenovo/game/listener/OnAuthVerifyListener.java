/*
 * Stand-in for Lenovo's SDK listener OnAuthVerifyListener: the answer of the real-name check.
 */
package com.lenovo.game.listener;

public interface OnAuthVerifyListener {
    void onBackSuccess(boolean isAuthened, int age, String pi);

    void onBackFailed(int remorseType, String errorMsg);
}
