/*
 * Stand-in for Umark's game SDK bean RoleInfo: the role data of a role report.
 */
package com.umarkgame.umarksdk.bean;

public class RoleInfo {
    public String playerId;
    public String playerName;
    public String areaId;
    public String areaName;
    public String serverId;
    public String serverName;
    public String childChannel;
    public String eventTime;
    public int isTest;

    @Override
    public String toString() {
        return "isTest=" + isTest + ", playerId=" + playerId + ", playerName=" + playerName + ", serverId=" + serverId
                + ", serverName=" + serverName + ", eventTime=" + eventTime;
    }
}
