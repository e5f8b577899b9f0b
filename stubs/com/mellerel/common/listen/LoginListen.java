/*
 * Stand-in for BT's SDK listener LoginListen: defeat reports an SDK error.
 */
package com.mellerel.common.listen;

public interface LoginListen {
    void defeat(String s);

    void login_success(String s);

    void login_defeat(String s);
}
