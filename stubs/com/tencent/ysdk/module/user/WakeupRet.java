/*
 * Stand-in for YSDK's WakeupRet.
 */
package com.tencent.ysdk.module.user;

public class WakeupRet {
    public int flag;
    public String msg;
    public int platform;
    public int errorCode;
}
