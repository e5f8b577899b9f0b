/*
 * Stand-in for Umark's game SDK listener OnSdkRoleLevelListener: the outcome of the level-up report.
 */
package com.umarkgame.umarksdk.interfaces;

public interface OnSdkRoleLevelListener {
    void onSuccess();

    void onFailed(String msg);
}
