/*
 * Stand-in for Bwh's SDK bean PayInfo: one purchase, price in yuan.
 */
package com.xiwanissue.sdk.api;

public class PayInfo {
    private String orderId;
    private int price;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String ext;
    private String roleLevelExt;
    private String rolePower;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setRoleLevelExt(String roleLevelExt) {
        this.roleLevelExt = roleLevelExt;
    }

    public void setRolePower(String rolePower) {
        this.rolePower = rolePower;
    }

    @Override
    public String toString() {
        return "PayInfo{orderId=" + orderId + ", price=" + price + ", serverId=" + serverId + ", serverName="
                + serverName + ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", ext=" + ext + ", roleLevelExt=" + roleLevelExt + ", rolePower=" + rolePower + "}";
    }
}
