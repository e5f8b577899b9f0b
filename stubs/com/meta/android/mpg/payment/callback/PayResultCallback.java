/*
 * Stand-in for g233's SDK listener PayResultCallback: code 0 is paid.
 */
package com.meta.android.mpg.payment.callback;

public interface PayResultCallback {
    void onPayResult(int code, String msg);
}
