/*
 * Stand-in for Umark's game SDK listener OnSdkPayListener: the outcome of payment.
 */
package com.umarkgame.umarksdk.interfaces;

import com.umarkgame.umarksdk.bean.PayResult;

public interface OnSdkPayListener {
    void onSuccess(PayResult result);

    void onFailed(int code);
}
