/*
 * Stand-in for Qidian's SDK bean GameRoleInfo: the role data the game reports, kept by field name.
 */
package com.qdsdk.entity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps each setter's value in an insertion-ordered map under the field's name, so a repeated call
 * overwrites the value in place and toString lists fields in first-set order.
 */
public class GameRoleInfo {
    private final Map<String, String> fields = new LinkedHashMap<>();

    public void setAction(String action) {
        fields.put("action", action);
    }

    public void setServerID(String serverID) {
        fields.put("serverID", serverID);
    }

    public void setServerName(String serverName) {
        fields.put("serverName", serverName);
    }

    public void setGameRoleID(String gameRoleID) {
        fields.put("gameRoleID", gameRoleID);
    }

    public void setGameRoleName(String gameRoleName) {
        fields.put("gameRoleName", gameRoleName);
    }

    public void setGameRoleLevel(String gameRoleLevel) {
        fields.put("gameRoleLevel", gameRoleLevel);
    }

    public void setGameRoleBalance(String gameRoleBalance) {
        fields.put("gameRoleBalance", gameRoleBalance);
    }

    public void setGameRoleGender(String gameRoleGender) {
        fields.put("gameRoleGender", gameRoleGender);
    }

    public void setGameRolePower(String gameRolePower) {
        fields.put("gameRolePower", gameRolePower);
    }

    public void setVipLevel(String vipLevel) {
        fields.put("vipLevel", vipLevel);
    }

    public void setRoleCreateTime(String roleCreateTime) {
        fields.put("roleCreateTime", roleCreateTime);
    }

    public void setPartyId(String partyId) {
        fields.put("partyId", partyId);
    }

    public void setPartyName(String partyName) {
        fields.put("partyName", partyName);
    }

    public void setPartyRoleId(String partyRoleId) {
        fields.put("partyRoleId", partyRoleId);
    }

    public void setPartyRoleName(String partyRoleName) {
        fields.put("partyRoleName", partyRoleName);
    }

    public void setProfessionId(String professionId) {
        fields.put("professionId", professionId);
    }

    public void setProfession(String profession) {
        fields.put("profession", profession);
    }

    @Override
    public String toString() {
        return "GameRoleInfo" + fields;
    }
}
