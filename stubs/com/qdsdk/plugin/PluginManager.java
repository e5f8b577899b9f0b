/*
 * Stand-in for Qidian's SDK plugin loader PluginManager: the stand-in has no plugins, so a plugin
 * point reached (readPlugin) calls nobody.
 */
package com.qdsdk.plugin;

import android.app.Application;

public class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
    }

    public void readPlugin(PluginNode node, Object[] params) {
    }
}
