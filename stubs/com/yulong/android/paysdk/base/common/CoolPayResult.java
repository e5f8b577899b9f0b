/*
 * Stand-in for CoolPay's pay SDK bean CoolPayResult: status 0 is paid.
 */
package com.yulong.android.paysdk.base.common;

public class CoolPayResult {
    private final int resultStatus;
    private final String result;

    public CoolPayResult(int resultStatus, String result) {
        this.resultStatus = resultStatus;
        this.result = result;
    }

    public int getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "CoolPayResult{resultStatus=" + resultStatus + ", result=" + result + "}";
    }
}
