/*
 * Stand-in for mumayi's SDK listener ITradeCallback: the answer of a payment.
 */
package com.mumayi.paymentmain.business;

import android.content.Intent;

public interface ITradeCallback {
    void onTradeSuccess(String msg, int payType, Intent info);

    void onTradeFail(String msg, int payType, Intent info);
}
