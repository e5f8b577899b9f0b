/*
 * Stand-in for SiPu's SDK pay result (the vendor's SDK is not served): status 1 paid, 404 not
 * paid, with the game's order id and a message.
 */
package com.sp.sdk.entity;

public class PayOrder {
    private final int status;
    private final String orderId;
    private final String msg;

    public PayOrder(int status, String orderId, String msg) {
        this.status = status;
        this.orderId = orderId;
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "PayOrder{status=" + status + ", orderId=" + orderId + ", msg=" + msg + "}";
    }
}
