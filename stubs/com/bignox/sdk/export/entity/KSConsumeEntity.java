/*
 * Stand-in for Nox's game SDK bean KSConsumeEntity: one purchase (order coin in fen).
 */
package com.bignox.sdk.export.entity;

public class KSConsumeEntity {
    private String goodsTitle;
    private String goodsDesc;
    private String goodsOrderId;
    private long orderCoin;

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setGoodsOrderId(String goodsOrderId) {
        this.goodsOrderId = goodsOrderId;
    }

    public void setOrderCoin(long orderCoin) {
        this.orderCoin = orderCoin;
    }

    @Override
    public String toString() {
        return "KSConsumeEntity{goodsTitle=" + goodsTitle + ", goodsDesc=" + goodsDesc + ", goodsOrderId="
                + goodsOrderId + ", orderCoin=" + orderCoin + "}";
    }
}
