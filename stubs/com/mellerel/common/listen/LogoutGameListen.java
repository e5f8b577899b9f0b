/*
 * Stand-in for BT's SDK listener LogoutGameListen: the player's answer to the exit prompt.
 */
package com.mellerel.common.listen;

public interface LogoutGameListen {
    void confirm();

    void cancel();
}
