/*
 * Stand-in for the HuanXi channel SDK's DJ_PayCallBack (the vendor's SDK is not served): the pay
 * result (0 paid, 2 cancelled, 3 in progress, else failed).
 */
package com.dj.tools.manager;

public interface DJ_PayCallBack {
    void onPayCallback(int resultCode, String content);
}
