/*
 * Stand-in for Meizu's game SDK listener MzExitListener: the player's answer to the exit prompt
 * (1 leaves the game).
 */
package com.meizu.gamesdk.model.callback;

public interface MzExitListener {
    void callback(int code, String message);
}
