/*
 * Stand-in for Qimeng's SDK bean RoleInfo: the role data of a role report.
 */
package com.qimeng.sdk.bean;

public class RoleInfo {
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleBalance;
    public String roleLevel;
    public String vipLevel;
    public String partyName;
    public String roleCreateTime;
    public boolean isCreateRole;

    @Override
    public String toString() {
        return "roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", serverId="
                + serverId + ", roleCreateTime=" + roleCreateTime + ", isCreateRole=" + isCreateRole;
    }
}
