/*
 * Stand-in for LD's game SDK bean LdPayInfo: one purchase (amount in fen).
 */
package com.ld.sdk;

public class LdPayInfo {
    public String orderId;
    public String amount;
    public String productId;
    public String productDesc;
    public String productName;
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
}
