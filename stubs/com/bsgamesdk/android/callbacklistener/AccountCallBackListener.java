/*
 * Stand-in for Bilibili's game SDK listener AccountCallBackListener: the signed-in account became
 * invalid.
 */
package com.bsgamesdk.android.callbacklistener;

public interface AccountCallBackListener {
    void onAccountInvalid();
}
