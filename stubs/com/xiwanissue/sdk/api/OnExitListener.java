/*
 * Stand-in for Bwh's SDK listener OnExitListener: the player chose to leave.
 */
package com.xiwanissue.sdk.api;

public interface OnExitListener {
    void onSdkExit();
}
