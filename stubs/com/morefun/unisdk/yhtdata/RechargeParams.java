/*
 * Stand-in for Umark's UniSDK bean RechargeParams: one purchase, kept as named values.
 */
package com.morefun.unisdk.yhtdata;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps each purchase field as a string under its setter's name, in insertion order; setting a
 * field again replaces its value in place, and toString prints them as a map.
 */
public class RechargeParams {
    private final Map<String, String> values = new LinkedHashMap<>();

    public void setPrice(String price) {
        values.put("price", price);
    }

    public void setCurrency(String currency) {
        values.put("currency", currency);
    }

    public void setProductId(String productId) {
        values.put("productId", productId);
    }

    public void setProductName(String productName) {
        values.put("productName", productName);
    }

    public void setProductDesc(String productDesc) {
        values.put("productDesc", productDesc);
    }

    public void setRoleName(String roleName) {
        values.put("roleName", roleName);
    }

    public void setRoleLevel(String roleLevel) {
        values.put("roleLevel", roleLevel);
    }

    public void setServerName(String serverName) {
        values.put("serverName", serverName);
    }

    public void setRoleId(String roleId) {
        values.put("roleId", roleId);
    }

    public void setServerId(String serverId) {
        values.put("serverId", serverId);
    }

    public void setCpExpansion(String cpExpansion) {
        values.put("cpExpansion", cpExpansion);
    }

    public void setCpOrderNo(String cpOrderNo) {
        values.put("cpOrderNo", cpOrderNo);
    }

    public void setOrderTitle(String orderTitle) {
        values.put("orderTitle", orderTitle);
    }

    public void setCallback(String callback) {
        values.put("callback", callback);
    }

    public void setOrderDesc(String orderDesc) {
        values.put("orderDesc", orderDesc);
    }

    public void setOrderExp(String orderExp) {
        values.put("orderExp", orderExp);
    }

    public void setOrderKey(String orderKey) {
        values.put("orderKey", orderKey);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
