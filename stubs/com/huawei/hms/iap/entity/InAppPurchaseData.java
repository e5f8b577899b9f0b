/*
 * Stand-in for Huawei IAP's InAppPurchaseData: a purchase, read from its JSON.
 */
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads only purchaseState and purchaseToken from the JSON, unlike the public class, which exposes
 * many more purchase fields.
 */
public class InAppPurchaseData {
    private final int purchaseState;
    private final String purchaseToken;

    public InAppPurchaseData(String json) throws JSONException {
        JSONObject data = new JSONObject(json);
        purchaseState = data.getInt("purchaseState");
        purchaseToken = data.getString("purchaseToken");
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
