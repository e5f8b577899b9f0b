/*
 * Stand-in for Umark's game SDK listener OnSdkRoleLoginListener: the outcome of the role sign-in report.
 */
package com.umarkgame.umarksdk.interfaces;

public interface OnSdkRoleLoginListener {
    void onSuccess();

    void onFailed(String msg);
}
