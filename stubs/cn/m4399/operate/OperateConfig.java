/*
 * Stand-in for the 4399 operate SDK's OperateConfig: the settings the game gives at init.
 */
package cn.m4399.operate;

import android.content.Context;

public class OperateConfig {
    public enum PopLogoStyle {
        POPLOGOSTYLE_ONE
    }

    public enum PopWinPosition {
        POS_LEFT
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setDebugEnabled(boolean enabled) {
            return this;
        }

        public Builder setGameKey(String gameKey) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setPopLogoStyle(PopLogoStyle style) {
            return this;
        }

        public Builder setPopWinPosition(PopWinPosition position) {
            return this;
        }

        public Builder setSupportExcess(boolean support) {
            return this;
        }

        public Builder compatNotch(boolean compat) {
            return this;
        }

        /**
         * The setters ignore their values, so this config holds no settings, unlike the SDK's
         * builder, which keeps them.
         */
        public OperateConfig build() {
            return new OperateConfig();
        }
    }
}
