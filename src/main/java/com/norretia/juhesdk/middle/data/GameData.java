/*
 * Carries one role's report as mutable fields with getters and setters. Nothing is checked, so
 * strings left unset stay null and numbers stay 0.
 */
package com.norretia.juhesdk.middle.data;

/**
 * A role report from the game: who the role is and where it plays.
 */
public class GameData {
    /**
     * Kept as a string, so ids that contain letters or leading zeros keep their exact form.
     */
    private String roleId;
    private String roleName;
    private int roleLevel;
    /**
     * A long, like battlePoint, so values beyond the int limit of 2,147,483,647 still fit.
     */
    private long roleCreateTime;
    private String serverId;
    private String serverName;
    private long battlePoint;
    private int vipLevel;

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

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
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

    public long getBattlePoint() {
        return battlePoint;
    }

    public void setBattlePoint(long battlePoint) {
        this.battlePoint = battlePoint;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * Lists every field for logging, and unset strings print as null; for example,
     * GameData{roleId=null, roleName=null, roleLevel=0, ...}.
     */
    @Override
    public String toString() {
        return "GameData{"
                + "roleId=" + roleId
                + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel
                + ", roleCreateTime=" + roleCreateTime
                + ", serverId=" + serverId
                + ", serverName=" + serverName
                + ", battlePoint=" + battlePoint
                + ", vipLevel=" + vipLevel + "}";
    }
}
