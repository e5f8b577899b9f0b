/*
 * Stand-in for Qimeng's SDK bean PayParam: one purchase.
 */
package com.qimeng.sdk.listener;

public class PayParam {
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String money;
    public String serverid;
    public String serverName;
    public String productName;
    public String productDesc;
    public String productID;
    public String attach;
}
