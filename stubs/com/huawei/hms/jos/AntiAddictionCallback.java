/*
 * Stand-in for Huawei's AntiAddictionCallback: told when play time runs out.
 */
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
