/*
 * Stand-in for Umark's game SDK listener OnSdkInitListener: the outcome of init.
 */
package com.umarkgame.umarksdk.interfaces;

public interface OnSdkInitListener {
    void onSuccess();

    void onFailed(String msg);
}
