/*
 * Stand-in for AmigoPlay's SDK listener QuitGameCallback: the player's answer to the quit prompt.
 */
package com.gionee.gameservice.ui;

public interface QuitGameCallback {
    void onQuit();

    void onCancel();
}
