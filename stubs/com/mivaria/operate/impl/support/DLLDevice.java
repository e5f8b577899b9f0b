/*
 * Stand-in for the game tool library's DLLDevice: what the device's Build fields tell of it.
 */
package com.mivaria.operate.impl.support;

import android.os.Build;

public class DLLDevice {
    public static EmulatorInfo a() {
        EmulatorInfo info = new EmulatorInfo();
        info.a = Build.SUPPORTED_64_BIT_ABIS.length > 0;
        info.b = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu");
        info.d = Build.BRAND;
        info.e = Build.MODEL;
        return info;
    }
}
