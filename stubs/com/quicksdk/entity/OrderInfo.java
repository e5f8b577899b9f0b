/*
 * Stand-in for QuickSDK's bean OrderInfo: one purchase, kept by field name.
 */
package com.quicksdk.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class OrderInfo {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    /** @return the text of a field the order was given, or null */
    public String get(String field) {
        Object value = fields.get(field);
        return value == null ? null : value.toString();
    }

    public void setCpOrderID(String cpOrderID) {
        fields.put("cpOrderID", cpOrderID);
    }

    public void setGoodsID(String goodsID) {
        fields.put("goodsID", goodsID);
    }

    public void setGoodsName(String goodsName) {
        fields.put("goodsName", goodsName);
    }

    public void setGoodsDesc(String goodsDesc) {
        fields.put("goodsDesc", goodsDesc);
    }

    public void setCount(int count) {
        fields.put("count", count);
    }

    public void setAmount(double amount) {
        fields.put("amount", amount);
    }

    public void setExtrasParams(String extrasParams) {
        fields.put("extrasParams", extrasParams);
    }

    public void setCallbackUrl(String callbackUrl) {
        fields.put("callbackUrl", callbackUrl);
    }

    @Override
    public String toString() {
        return "OrderInfo" + fields;
    }
}
