/*
 * Stand-in for Huawei IAP's cashier (no UI, no money): answers at once; unpaid (return code 60000,
 * cancelled) unless a test sets standin.StandIn.paid, when the purchase is made and owned.
 */
package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

public class CashierStandInActivity extends Activity {
    /** The return codes the cashier hands back. */
    public static final int PAID = 0;
    public static final int CANCELLED = 60000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent().putExtra("returnCode", CANCELLED);
        if (StandIn.paid) {
            try {
                String purchaseToken = UUID.randomUUID().toString();
                String purchaseData = new JSONObject()
                        .put("productId", getIntent().getStringExtra("productId"))
                        .put("developerPayload", getIntent().getStringExtra("developerPayload"))
                        .put("purchaseToken", purchaseToken)
                        .put("purchaseState", 0)
                        .toString();
                IapClient.own(purchaseToken, purchaseData);
                result.putExtra("returnCode", PAID).putExtra("inAppPurchaseData", purchaseData)
                        .putExtra("inAppDataSignature", StandIn.token(purchaseData));
            } catch (JSONException e) {
                result.putExtra("returnCode", -1);
            }
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
