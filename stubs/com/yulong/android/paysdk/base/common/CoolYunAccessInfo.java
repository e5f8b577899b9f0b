/*
 * Stand-in for CoolPay's pay SDK bean CoolYunAccessInfo: the paying account.
 */
package com.yulong.android.paysdk.base.common;

public class CoolYunAccessInfo {
    private String accessToken;
    private String openId;
    private String areaServer;
    private String gameNickname;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAreaServer(String areaServer) {
        this.areaServer = areaServer;
    }

    public void setGameNickname(String gameNickname) {
        this.gameNickname = gameNickname;
    }

    @Override
    public String toString() {
        // toString leaves out accessToken, so the startPay record never shows it.
        return "CoolYunAccessInfo{openId=" + openId + ", areaServer=" + areaServer + ", gameNickname=" + gameNickname + "}";
    }
}
