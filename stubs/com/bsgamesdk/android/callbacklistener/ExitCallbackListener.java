/*
 * Stand-in for Bilibili's game SDK listener ExitCallbackListener: the player chose to leave.
 */
package com.bsgamesdk.android.callbacklistener;

public interface ExitCallbackListener {
    void onExit();
}
