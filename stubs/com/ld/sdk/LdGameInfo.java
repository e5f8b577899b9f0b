/*
 * Stand-in for LD's game SDK bean LdGameInfo: the role that enters the game.
 */
package com.ld.sdk;

public class LdGameInfo {
    public String uid;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String level;
    public int vipLevel;

    @Override
    public String toString() {
        return "LdGameInfo{uid=" + uid + ", serverId=" + serverId + ", serverName=" + serverName + ", roleId="
                + roleId + ", roleName=" + roleName + ", level=" + level + ", vipLevel=" + vipLevel + "}";
    }
}
