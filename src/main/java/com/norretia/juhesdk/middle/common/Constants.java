package com.norretia.juhesdk.middle.common;

import com.norretia.juhesdk.middle.manager.ConfigManager;

/**
 * The JuHe server's addresses, read from the settings once ConfigManager is set up, and the kinds
 * of role report.
 */
public class Constants {
    public static final String SERVER_URL = ConfigManager.instance().getServerUrl();
    public static final String DEBUG_SERVER_URL = ConfigManager.instance().getDebugServerUrl();

    /**
     * type 1 创建角色 2 角色登录 3角色升级
     */
    public enum SUBMIT_TYPE {
        CREATE(1), LOGIN(2), LEVELUP(3);

        private final int value;

        SUBMIT_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
