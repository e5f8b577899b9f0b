/*
 * Stand-in for the OPPO game SDK's GameExitCallback: the player chose to leave at the exit prompt.
 */
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
    void exitGame();
}
