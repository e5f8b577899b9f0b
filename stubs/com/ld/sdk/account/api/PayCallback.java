/*
 * Stand-in for LD's game SDK callback PayCallback.
 */
package com.ld.sdk.account.api;

public interface PayCallback {
    void paySuccess(String uid, String orderId, String msg);

    void payFail(String msg);

    void payCancel();
}
