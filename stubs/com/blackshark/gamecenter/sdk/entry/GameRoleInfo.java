/*
 * Stand-in for HeiSha's SDK bean GameRoleInfo: the role the game reports.
 */
package com.blackshark.gamecenter.sdk.entry;

/**
 * Holds role ids, names, level, power, server and zone through setters; only toString reads them
 * back, listing every field.
 */
public class GameRoleInfo {
    private String roleId;
    private String roleName;
    private int roleLevel;
    private long rolePower;
    private String roleServerId;
    private String roleServerName;
    private String roleZoneId;
    private String roleZoneName;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRolePower(long rolePower) {
        this.rolePower = rolePower;
    }

    public void setRoleServerId(String roleServerId) {
        this.roleServerId = roleServerId;
    }

    public void setRoleServerName(String roleServerName) {
        this.roleServerName = roleServerName;
    }

    public void setRoleZoneId(String roleZoneId) {
        this.roleZoneId = roleZoneId;
    }

    public void setRoleZoneName(String roleZoneName) {
        this.roleZoneName = roleZoneName;
    }

    @Override
    public String toString() {
        return "GameRoleInfo{roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", rolePower=" + rolePower + ", roleServerId=" + roleServerId + ", roleServerName="
                + roleServerName + ", roleZoneId=" + roleZoneId + ", roleZoneName=" + roleZoneName + "}";
    }
}
