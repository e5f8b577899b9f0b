/*
 * Stand-in for Bilibili's game SDK listener InitCallbackListener.
 */
package com.bsgamesdk.android.callbacklistener;

public interface InitCallbackListener {
    void onSuccess();

    void onFailed();
}
