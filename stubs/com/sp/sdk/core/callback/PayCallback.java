/*
 * Stand-in for SiPu's SDK callback PayCallback (the vendor's SDK is not served): the pay result.
 */
package com.sp.sdk.core.callback;

import com.sp.sdk.entity.PayOrder;

public interface PayCallback {
    void onResult(PayOrder order);
}
