/*
 * Stand-in for Baidu's game SDK bean BDGameSDKSetting: the app's keys and display settings.
 */
package com.baidu.gamesdk;

public class BDGameSDKSetting {
    long appId;
    String appKey;

    public enum Domain {
        RELEASE
    }

    public enum Orientation {
        LANDSCAPE,
        PORTRAIT
    }

    public void setAppID(long appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setEnableAds(boolean enableAds) {
    }

    public void setDomain(Domain domain) {
    }

    public void setOrientation(Orientation orientation) {
    }
}
