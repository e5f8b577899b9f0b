/*
 * Stand-in for DownJoy's SDK listener ResultListener: "true" or "false".
 */
package com.downjoy;

public interface ResultListener {
    void onResult(Object object);
}
