/*
 * Stand-in for TapTap's SDK LoginSdkConfig: the login's settings (its region).
 */
package com.taptap.sdk;

public class LoginSdkConfig {
    public RegionType regionType;
}
