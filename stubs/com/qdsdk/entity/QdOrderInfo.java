/*
 * Stand-in for Qidian's SDK bean QdOrderInfo: one purchase, kept by field name.
 */
package com.qdsdk.entity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps order fields in an insertion-ordered map by name; getCpOrderID gives null until
 * setCpOrderID is called.
 */
public class QdOrderInfo {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public String getCpOrderID() {
        return (String) fields.get("cpOrderID");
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

    public void setPrice(double price) {
        fields.put("price", price);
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

    @Override
    public String toString() {
        return "QdOrderInfo" + fields;
    }
}
