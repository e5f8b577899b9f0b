/*
 * Stand-in for BT's SDK listener GameInforListen: defeat reports an SDK error.
 */
package com.mellerel.common.listen;

public interface GameInforListen {
    void defeat(String s);

    void game_info_success(String s);

    void game_info_defeat(String s);
}
