/*
 * Stand-in for HeiSha's SDK bean SharkBuyInfo: one purchase, price in fen, as the JuHe server
 * signed it.
 */
package com.blackshark.gamecenter.sdk.entry;

/**
 * Carries one purchase's fields through setters; getUid, the only getter, is what
 * SharkOpenPlatform.uniPay compares with the signed-in account, and toString lists every field,
 * sign included, for the recorded call.
 */
public class SharkBuyInfo {
    private String appId;
    private String productId;
    private String productName;
    private String productDesc;
    private String orderId;
    private int price;
    private int buyNum;
    private String payNotifyUrl;
    private String timeStart;
    private String timeExpire;
    private String uid;
    private String extension;
    private String sign;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public void setTimeExpire(String timeExpire) {
        this.timeExpire = timeExpire;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        return "SharkBuyInfo{appId=" + appId + ", productId=" + productId + ", productName=" + productName
                + ", productDesc=" + productDesc + ", orderId=" + orderId + ", price=" + price + ", buyNum=" + buyNum
                + ", payNotifyUrl=" + payNotifyUrl + ", timeStart=" + timeStart + ", timeExpire=" + timeExpire
                + ", uid=" + uid + ", extension=" + extension + ", sign=" + sign + "}";
    }
}
