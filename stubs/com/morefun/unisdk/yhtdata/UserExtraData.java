/*
 * Stand-in for Umark's UniSDK bean UserExtraData: the role data of a role report (dataType 1
 * creation, 2 sign-in, 3 level-up), kept as named values.
 */
package com.morefun.unisdk.yhtdata;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps each role-report field under its setter's name in insertion order, dataType as an Integer
 * and the rest as strings, and toString prints them as a map.
 */
public class UserExtraData {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setDataType(int dataType) {
        values.put("dataType", dataType);
    }

    public void setMoneyNum(String moneyNum) {
        values.put("moneyNum", moneyNum);
    }

    public void setRoleCreateTime(String roleCreateTime) {
        values.put("roleCreateTime", roleCreateTime);
    }

    public void setRoleID(String roleID) {
        values.put("roleID", roleID);
    }

    public void setRoleName(String roleName) {
        values.put("roleName", roleName);
    }

    public void setRoleLevel(String roleLevel) {
        values.put("roleLevel", roleLevel);
    }

    public void setRoleLevelUpTime(String roleLevelUpTime) {
        values.put("roleLevelUpTime", roleLevelUpTime);
    }

    public void setServerID(String serverID) {
        values.put("serverID", serverID);
    }

    public void setServerName(String serverName) {
        values.put("serverName", serverName);
    }

    public void setEventTime(String eventTime) {
        values.put("eventTime", eventTime);
    }

    public void setBattlePoint(String battlePoint) {
        values.put("battlePoint", battlePoint);
    }

    public void setChangeName(String changeName) {
        values.put("changeName", changeName);
    }

    public void setVip(String vip) {
        values.put("vip", vip);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
