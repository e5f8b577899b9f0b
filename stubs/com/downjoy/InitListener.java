/*
 * Stand-in for DownJoy's SDK listener InitListener.
 */
package com.downjoy;

public interface InitListener {
    void onInitComplete();
}
