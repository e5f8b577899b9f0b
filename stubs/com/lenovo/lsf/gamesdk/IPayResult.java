/*
 * Stand-in for Lenovo's SDK listener IPayResult: the answer of a payment.
 */
package com.lenovo.lsf.gamesdk;

public interface IPayResult {
    void onPayResult(int resultCode, String signValue, String resultInfo);
}
