/*
 * Stand-in for Bilibili's game SDK DeviceConfig: which device facts the SDK may read (the
 * stand-in reads none).
 */
package com.base.commonlib.device;

public class DeviceConfig {
    public static class Builder {
        public Builder enableIMEI(boolean enable) {
            return this;
        }

        public Builder enableMAC(boolean enable) {
            return this;
        }

        public Builder enableSensorInfo(boolean enable) {
            return this;
        }

        public Builder enableSN(boolean enable) {
            return this;
        }

        public Builder enableCameraInfo(boolean enable) {
            return this;
        }

        public DeviceConfig build() {
            return new DeviceConfig();
        }
    }
}
