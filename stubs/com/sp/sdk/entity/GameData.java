/*
 * Stand-in for SiPu's SDK role data (the vendor's SDK is not served): what the game reports of
 * its role, kept as given.
 */
package com.sp.sdk.entity;

public class GameData {
    private int dataType;
    private String gamemoney;
    private String level;
    private String partyName;
    private long rolechangeTime;
    private long roleCTime;
    private String roleId;
    private String roleName;
    private String roleType;
    private String serverid;
    private String serverName;
    private String vip;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setGamemoney(String gamemoney) {
        this.gamemoney = gamemoney;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setRolechangeTime(long rolechangeTime) {
        this.rolechangeTime = rolechangeTime;
    }

    public void setRoleCTime(long roleCTime) {
        this.roleCTime = roleCTime;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    @Override
    public String toString() {
        return "GameData{dataType=" + dataType + ", roleId=" + roleId + ", roleName=" + roleName
                + ", level=" + level + ", serverid=" + serverid + ", serverName=" + serverName
                + ", vip=" + vip + ", gamemoney=" + gamemoney + ", partyName=" + partyName
                + ", roleType=" + roleType + ", roleCTime=" + roleCTime
                + ", rolechangeTime=" + rolechangeTime + "}";
    }
}
