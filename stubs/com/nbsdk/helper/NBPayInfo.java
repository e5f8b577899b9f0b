/*
 * Stand-in for ChangMeng's SDK bean NBPayInfo: an order to pay (amount in fen).
 */
package com.nbsdk.helper;

public class NBPayInfo {
    private String cpOrderId;
    private String goodsId;
    private String goodsName;
    private String goodsDesc;
    private int orderAmount;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setOrderAmount(int orderAmount) {
        this.orderAmount = orderAmount;
    }

    @Override
    public String toString() {
        return "cpOrderId=" + cpOrderId + " goodsId=" + goodsId + " goodsName=" + goodsName + " goodsDesc="
                + goodsDesc + " orderAmount=" + orderAmount;
    }
}
