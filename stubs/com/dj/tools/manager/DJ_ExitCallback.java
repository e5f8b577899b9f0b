/*
 * Stand-in for the HuanXi channel SDK's DJ_ExitCallback (the vendor's SDK is not served): who asks
 * the player at exit: the channel's prompt, or the game's own.
 */
package com.dj.tools.manager;

public interface DJ_ExitCallback {
    void onChannelExit();

    void onGameExit();
}
