/*
 * Stand-in for Umark's game SDK listener OnSdkLogoutListener: the outcome of sign-out.
 */
package com.umarkgame.umarksdk.interfaces;

public interface OnSdkLogoutListener {
    void onSuccess();

    void onFailed();
}
