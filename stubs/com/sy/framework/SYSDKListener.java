/*
 * Stand-in for the YouGu (SY) SDK's SYSDKListener: every platform event, by its code.
 */
package com.sy.framework;

import java.util.Map;

public interface SYSDKListener {
    void onCallBack(int code, Map<String, String> result);
}
