/*
 * Stand-in for Qimeng's SDK listener OnPayCallback: a payment.
 */
package com.qimeng.sdk.listener;

public interface OnPayCallback {
    void paySuccess(int code, String msg);

    void payError(int code, String msg);
}
