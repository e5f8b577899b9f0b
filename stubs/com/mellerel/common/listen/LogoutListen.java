/*
 * Stand-in for BT's SDK listener LogoutListen: defeat reports an SDK error.
 */
package com.mellerel.common.listen;

public interface LogoutListen {
    void defeat(String s);

    void logout_success(String s);

    void logout_defeat(String s);
}
