/*
 * Stand-in for the game tool library's IOperateNative: the JavaScript interface a tool page calls.
 */
package com.mivaria.operate.api;

public interface IOperateNative {
    String invoke(String argument);

    String name();
}
