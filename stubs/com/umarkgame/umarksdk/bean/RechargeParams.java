/*
 * Stand-in for Umark's game SDK bean RechargeParams: one purchase.
 */
package com.umarkgame.umarksdk.bean;

public class RechargeParams {
    public String goodsName;
    public String goodsDesc;
    public String goodsPrice;
    public String roleId;
    public String serverId;
    public String cpExpansion;
    public String productId;
    public String cpOrderId;
    public String orderKey;
    public String orderDesc;
    public String orderTitle;
    public String currency;
}
