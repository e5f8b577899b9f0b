/*
 * Stand-in for MuMu's SDK GameEventType: the kinds of role report.
 */
package com.netease.yofun.external;

public enum GameEventType {
    LOGIN_SUCCESS,
    ROLE_CREATE_SUCCESS,
    ROLE_UPGRADE
}
