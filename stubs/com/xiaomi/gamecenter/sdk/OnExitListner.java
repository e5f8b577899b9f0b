/*
 * Stand-in for Xiaomi's game SDK listener OnExitListner: the answer of the exit prompt.
 */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
