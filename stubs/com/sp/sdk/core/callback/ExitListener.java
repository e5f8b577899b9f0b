/*
 * Stand-in for SiPu's SDK callback ExitListener (the vendor's SDK is not served): the exit
 * prompt's answer (1 leaves the game).
 */
package com.sp.sdk.core.callback;

public interface ExitListener {
    void onExit(int status, String msg);
}
