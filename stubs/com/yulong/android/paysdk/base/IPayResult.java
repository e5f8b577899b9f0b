/*
 * Stand-in for CoolPay's pay SDK listener IPayResult.
 */
package com.yulong.android.paysdk.base;

import com.yulong.android.paysdk.base.common.CoolPayResult;

public interface IPayResult {
    void onResult(CoolPayResult result);
}
