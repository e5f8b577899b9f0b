/*
 * Stand-in for Umark's game SDK listener OnSdkCreateRoleListener: the outcome of the role creation report.
 */
package com.umarkgame.umarksdk.interfaces;

public interface OnSdkCreateRoleListener {
    void onSuccess();

    void onFailed(String msg);
}
