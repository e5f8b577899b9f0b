/*
 * Stand-in for Qidian's SDK plugin states PluginStatus.
 */
package com.qdsdk.plugin;

public enum PluginStatus {
    ONAPPLICATION_ONCREATE
}
