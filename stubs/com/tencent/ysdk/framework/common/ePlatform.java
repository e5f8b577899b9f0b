/*
 * Stand-in for YSDK's ePlatform: the login platforms.
 */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    QQ, WX
}
