/*
 * Stand-in for TapTap's SDK RegionType: the region the login serves.
 */
package com.taptap.sdk;

public enum RegionType {
    CN
}
