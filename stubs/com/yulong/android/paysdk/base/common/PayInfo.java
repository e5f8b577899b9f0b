/*
 * Stand-in for CoolPay's pay SDK bean PayInfo: one purchase, price in fen.
 */
package com.yulong.android.paysdk.base.common;

public class PayInfo {
    private String appId;
    private String name;
    private String point;
    private int quantity;
    private String cpOrder;
    private int price;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    @Override
    public String toString() {
        return "PayInfo{appId=" + appId + ", name=" + name + ", point=" + point + ", quantity=" + quantity
                + ", cpOrder=" + cpOrder + ", price=" + price + "}";
    }
}
