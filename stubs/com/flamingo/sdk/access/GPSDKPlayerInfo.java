/*
 * Stand-in for the Gp (flamingo) SDK result GPSDKPlayerInfo: the player data the game reports (mType 100 login, 101 level up, 102 create role).
 */
package com.flamingo.sdk.access;

public class GPSDKPlayerInfo {
    public String mGameLevel;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public float mBalance;
    public String mGameVipLevel;
    public String mPartyName;
    public int mType;

    @Override
    public String toString() {
        return "GPSDKPlayerInfo{mType=" + mType + ", mPlayerId=" + mPlayerId + ", mPlayerNickName=" + mPlayerNickName
                + ", mGameLevel=" + mGameLevel + ", mServerId=" + mServerId + ", mServerName=" + mServerName + "}";
    }
}
