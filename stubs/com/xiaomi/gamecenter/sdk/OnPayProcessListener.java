/*
 * Stand-in for Xiaomi's game SDK listener OnPayProcessListener: the answer of a payment.
 */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
