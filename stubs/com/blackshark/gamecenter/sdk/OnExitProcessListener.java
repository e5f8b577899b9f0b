/*
 * Stand-in for HeiSha's SDK listener of the exit prompt (HeiShaImp passes a lambda): 2 leaves the
 * game.
 */
package com.blackshark.gamecenter.sdk;

public interface OnExitProcessListener {
    void finishExitProcess(int errorCode);
}
