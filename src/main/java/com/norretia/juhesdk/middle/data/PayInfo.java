/*
 * Holds one purchase request as mutable fields with getters and setters, and is passed to an
 * adapter's pay. No field is checked, so unset strings stay null and roleLevel stays 0.
 */
package com.norretia.juhesdk.middle.data;

/**
 * A purchase the game asks for: its own order id, the amount in yuan as text, the product and the buying role.
 */
public class PayInfo {
    /**
     * The game's order id, held as a string so any format the game uses passes through unchanged.
     */
    private String cpOrderId;
    /**
     * Text rather than a number, so a value such as 6.00 keeps its exact digits; no parsing
     * happens in this class.
     */
    private String amount;
    private String productId;
    private String productName;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    /**
     * A free-form extra string carried with the order; this class gives it no structure.
     */
    private String extraParam;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    /**
     * Lists every field for logging, including the role and server; for example,
     * PayInfo{cpOrderId=A1, amount=6.00, ...}.
     */
    @Override
    public String toString() {
        return "PayInfo{"
                + "cpOrderId=" + cpOrderId
                + ", amount=" + amount
                + ", productId=" + productId
                + ", productName=" + productName
                + ", serverId=" + serverId
                + ", serverName=" + serverName
                + ", roleId=" + roleId
                + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel
                + ", extraParam=" + extraParam + "}";
    }
}
