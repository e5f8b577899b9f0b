/*
 * Stand-in for g233's SDK listener OnExitCallback: the player chose to leave the game.
 */
package com.meta.android.mpg.common.callback;

public interface OnExitCallback {
    void exitGame();
}
