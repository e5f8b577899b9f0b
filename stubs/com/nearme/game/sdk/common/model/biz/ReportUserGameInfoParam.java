/*
 * Stand-in for the OPPO game SDK's ReportUserGameInfoParam: the role data the game reports.
 */
package com.nearme.game.sdk.common.model.biz;

public class ReportUserGameInfoParam {
    private final String text;

    public ReportUserGameInfoParam(String roleId, String roleName, int roleLevel, String serverId,
                                   String serverName, String vip, String balance) {
        text = "roleId=" + roleId + " roleName=" + roleName + " roleLevel=" + roleLevel + " serverId="
                + serverId + " serverName=" + serverName + " vip=" + vip + " balance=" + balance;
    }

    @Override
    public String toString() {
        return text;
    }
}
