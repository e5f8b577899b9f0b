/*
 * Loads key=value settings from one asset file into a Properties table and answers typed getters
 * from it. A system property with the juhe. prefix takes the place of the matching file key.
 * init(context) must run before the getters can see file values; until then, only system
 * properties count.
 */
package com.norretia.juhesdk.middle.manager;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The JuHe settings, read from assets/juhe_config.properties. A Java system property
 * juhe.&lt;key&gt; overrides a key of the file.
 */
public class ConfigManager {
    private static final String CONFIG_FILE = "juhe_config.properties";
    private static ConfigManager myself;
    private final Properties config = new Properties();

    /**
     * Creates the single shared instance on the first call and returns that same instance
     * afterwards.
     */
    public static ConfigManager instance() {
        if (myself == null) {
            myself = new ConfigManager();
        }
        return myself;
    }

    public void init(Context context) {
        // Cleared first, so a second init replaces the settings instead of merging them; if the
        // file cannot be read, the table stays empty.
        config.clear();
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            config.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e("ConfigManager", "no " + CONFIG_FILE + ": " + e);
        }
    }

    private String get(String key) {
        // The file value is only the fallback: with a system property juhe.appId of 5, getAppId
        // returns 5 whatever the file says, and a key found in neither place gives null.
        return System.getProperty("juhe." + key, config.getProperty(key));
    }

    public int getJuheChannel() {
        // Integer.parseInt throws NumberFormatException when the key is missing or is not a whole
        // number, so juheChannel and appId must be set.
        return Integer.parseInt(get("juheChannel"));
    }

    public int getAppId() {
        return Integer.parseInt(get("appId"));
    }

    public String getAppKey() {
        return get("appKey");
    }

    public boolean getIsDebug() {
        // parseBoolean gives true only for the text true, in any letter case; a missing key gives
        // false.
        return Boolean.parseBoolean(get("isDebug"));
    }

    public String getShowReportToast() {
        return get("showRepotToast");
    }

    public String getOrientation() {
        return get("orientation");
    }

    public String getServerUrl() {
        // Returns null when the key is absent.
        return get("serverUrl");
    }

    public String getDebugServerUrl() {
        return get("debugServerUrl");
    }
}
