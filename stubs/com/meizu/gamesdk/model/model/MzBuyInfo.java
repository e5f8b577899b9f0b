/*
 * Stand-in for Meizu's game SDK bean MzBuyInfo: one purchase, as a Bundle.
 */
package com.meizu.gamesdk.model.model;

import android.os.Bundle;

public class MzBuyInfo {
    private final Bundle bundle = new Bundle();

    private MzBuyInfo put(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public MzBuyInfo setBuyCount(int buyCount) {
        return put("buy_amount", String.valueOf(buyCount));
    }

    public MzBuyInfo setCreateTime(long createTime) {
        return put("create_time", String.valueOf(createTime));
    }

    public MzBuyInfo setCpUserInfo(String cpUserInfo) {
        return put("user_info", cpUserInfo);
    }

    public MzBuyInfo setOrderAmount(String orderAmount) {
        return put("total_price", orderAmount);
    }

    public MzBuyInfo setPerPrice(String perPrice) {
        return put("product_per_price", perPrice);
    }

    public MzBuyInfo setProductUnit(String productUnit) {
        return put("product_unit", productUnit);
    }

    public MzBuyInfo setProductBody(String productBody) {
        return put("product_body", productBody);
    }

    public MzBuyInfo setProductId(String productId) {
        return put("product_id", productId);
    }

    public MzBuyInfo setProductSubject(String productSubject) {
        return put("product_subject", productSubject);
    }

    public MzBuyInfo setSign(String sign) {
        return put("sign", sign);
    }

    public MzBuyInfo setSignType(String signType) {
        return put("sign_type", signType);
    }

    public MzBuyInfo setOrderId(String orderId) {
        return put("cp_order_id", orderId);
    }

    public MzBuyInfo setAppid(String appId) {
        return put("app_id", appId);
    }

    public MzBuyInfo setUserUid(String uid) {
        return put("uid", uid);
    }

    public MzBuyInfo setPayType(int payType) {
        return put("pay_type", String.valueOf(payType));
    }

    public Bundle toBundle() {
        return bundle;
    }
}
