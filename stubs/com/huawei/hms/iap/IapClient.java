/*
 * Stand-in for Huawei IAP's client (a billing service, not rebuilt): every product the game names
 * is on sale; the cashier (CashierStandInActivity) answers unpaid unless a test sets
 * standin.StandIn.paid; a paid purchase stays owned until the game consumes it.
 */
package com.huawei.hms.iap;

import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class IapClient {
    /** The status code of a purchase token the store does not know. */
    public static final int NOT_OWNED = 60052;
    /** Unconsumed purchases: purchase token to purchase data JSON. */
    private static final Map<String, String> owned = new LinkedHashMap<>();
    private final Context context;

    IapClient(Context context) {
        this.context = context;
    }

    static synchronized void own(String purchaseToken, String purchaseData) {
        owned.put(purchaseToken, purchaseData);
    }

    /**
     * Always reports ready here, unlike Huawei IAP, which fails this check when no Huawei ID is
     * signed in or the region is unsupported.
     */
    public Task<IsEnvReadyResult> isEnvReady() {
        return Task.succeeded(new IsEnvReadyResult());
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        List<String> onSale = new ArrayList<>();
        for (String productId : req.getProductIds()) {
            if (productId != null && !productId.isEmpty()) {
                onSale.add(productId);
            }
        }
        return Task.succeeded(new ProductInfoResult(onSale));
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent cashier = new Intent(context, CashierStandInActivity.class)
                .putExtra("productId", req.getProductId())
                .putExtra("developerPayload", req.getDeveloperPayload());
        return Task.succeeded(new PurchaseIntentResult(new Status(0, "success", cashier)));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data.getIntExtra("returnCode", -1), data.getStringExtra("inAppPurchaseData"),
                data.getStringExtra("inAppDataSignature"));
    }

    /**
     * Ignores the request's price type and the signed-in account, unlike Huawei IAP, which lists
     * only that type's purchases for the current account.
     */
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        synchronized (IapClient.class) {
            return Task.succeeded(new OwnedPurchasesResult(new ArrayList<>(owned.values())));
        }
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        synchronized (IapClient.class) {
            String purchaseData = owned.remove(req.getPurchaseToken());
            if (purchaseData == null) {
                return Task.failed(new IapApiException(new Status(NOT_OWNED, "not owned", null)));
            }
            try {
                return Task.succeeded(new ConsumeOwnedPurchaseResult(new InAppPurchaseData(purchaseData)));
            } catch (JSONException e) {
                return Task.failed(e);
            }
        }
    }
}
