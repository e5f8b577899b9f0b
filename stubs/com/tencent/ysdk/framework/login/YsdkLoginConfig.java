/*
 * Stand-in for YSDK's YsdkLoginConfig: how the login screen behaves.
 */
package com.tencent.ysdk.framework.login;

import com.tencent.ysdk.framework.common.ePlatform;

public class YsdkLoginConfig {
    public enum YsdkLoginUiOrientation {
        LANDSCAPE, PORTRAIT
    }

    public boolean showLoginFailToast;

    /**
     * Every setter except configShowLoginFailToast ignores its argument, unlike YSDK's builder,
     * which carries each setting into the login screen.
     */
    public static class Builder {
        private final YsdkLoginConfig config = new YsdkLoginConfig();

        public Builder configCouponViewShownInActivityClassName(String className) {
            return this;
        }

        public Builder configYsdkAutoLogin(boolean autoLogin) {
            return this;
        }

        public Builder configSkipYsdkAntiAddiction(boolean skip) {
            return this;
        }

        public Builder configYsdkAntiAddictionDialog(boolean dialog) {
            return this;
        }

        public Builder configLoginPlatform(ePlatform[] platforms) {
            return this;
        }

        public Builder configShowCloseButton(boolean show) {
            return this;
        }

        public Builder configShowLoginFailToast(boolean show) {
            config.showLoginFailToast = show;
            return this;
        }

        public Builder configLoginUiOrientation(YsdkLoginUiOrientation orientation) {
            return this;
        }

        public YsdkLoginConfig create() {
            return config;
        }
    }
}
