/*
 * Stand-in for BT's SDK listener PayListen: defeat reports an SDK error.
 */
package com.mellerel.common.listen;

public interface PayListen {
    void defeat(String s);

    void pay_success(String s);

    void pay_defeat(String s);
}
