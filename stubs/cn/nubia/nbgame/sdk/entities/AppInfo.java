/*
 * Stand-in for the nubia game SDK's AppInfo: the app's id, key and orientation given at init.
 */
package cn.nubia.nbgame.sdk.entities;

public class AppInfo {
    private int appId;
    private String appKey;
    private int orientation;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
