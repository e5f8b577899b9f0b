/*
 * Stand-in for Huawei IAP's ConsumeOwnedPurchaseResult: the purchase that was consumed.
 */
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
    private final InAppPurchaseData consumed;

    public ConsumeOwnedPurchaseResult(InAppPurchaseData consumed) {
        this.consumed = consumed;
    }
}
