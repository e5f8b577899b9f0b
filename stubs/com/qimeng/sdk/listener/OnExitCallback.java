/*
 * Stand-in for Qimeng's SDK listener OnExitCallback: the player's answer to the exit prompt
 * (success: leave the game; fail: stay).
 */
package com.qimeng.sdk.listener;

public interface OnExitCallback {
    void success();

    void fail();
}
