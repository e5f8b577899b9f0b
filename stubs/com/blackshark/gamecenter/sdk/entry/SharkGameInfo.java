/*
 * Stand-in for HeiSha's SDK bean SharkGameInfo: the game's app id and key.
 */
package com.blackshark.gamecenter.sdk.entry;

public class SharkGameInfo {
    private String appId;
    private String appKey;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
