/*
 * Stand-in for Baidu's game SDK listener OnGameExitListener: the player chose to leave.
 */
package com.baidu.gamesdk;

public interface OnGameExitListener {
    void onGameExit();
}
