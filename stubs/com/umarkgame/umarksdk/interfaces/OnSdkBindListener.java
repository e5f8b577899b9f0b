/*
 * Stand-in for Umark's game SDK listener OnSdkBindListener: the outcome of binding a phone to the account.
 */
package com.umarkgame.umarksdk.interfaces;

public interface OnSdkBindListener {
    void onSuccess();

    void onFailed(String msg);
}
