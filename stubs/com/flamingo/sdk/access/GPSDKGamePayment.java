/*
 * Stand-in for the Gp (flamingo) SDK result GPSDKGamePayment: one purchase.
 */
package com.flamingo.sdk.access;

public class GPSDKGamePayment {
    public String mItemName;
    public String mPaymentDes;
    public float mItemPrice;
    public int mItemCount;
    public android.app.Activity mCurrentActivity;
    public String mSerialNumber;
    public String mItemId;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public int mRate;
}
