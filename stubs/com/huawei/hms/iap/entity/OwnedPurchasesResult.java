/*
 * Stand-in for Huawei IAP's OwnedPurchasesResult: the unconsumed purchases and their signatures.
 */
package com.huawei.hms.iap.entity;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

public class OwnedPurchasesResult {
    private final List<String> purchases;

    public OwnedPurchasesResult(List<String> purchases) {
        this.purchases = purchases;
    }

    public List<String> getInAppPurchaseDataList() {
        return purchases;
    }

    /**
     * Signatures are StandIn tokens, not RSA ones Huawei's IAP public key verifies.
     */
    public List<String> getInAppSignature() {
        List<String> signatures = new ArrayList<>();
        for (String purchase : purchases) {
            signatures.add(StandIn.token(purchase));
        }
        return signatures;
    }
}
