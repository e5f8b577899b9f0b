/*
 * Stand-in for LD's game SDK callback ExitCallBack: the player's answer to the exit prompt (0
 * leaves the game).
 */
package com.ld.sdk.account.api;

public interface ExitCallBack {
    void onFinish(int code, String desc);
}
