/*
 * Stand-in for Qidian's SDK plugin points PluginNode.
 */
package com.qdsdk.plugin;

public enum PluginNode {
    ONAPPLICATION_ONCREATE
}
