/*
 * Produces a device identifier without requesting runtime permissions, by hashing build, screen,
 * locale, install-time and sensor properties with SHA-256. getOrCreate looks in shared preferences
 * first, then in a file under the app's external files directory, and generates and writes a new
 * value only when both are empty. Both stores are written together, and a value found only in the
 * file is copied back into preferences, so later reads are answered from preferences.
 * handleDeviceChanged regenerates the value and overwrites both stores.
 */
package com.norretia.juhesdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

public class NoPermissionDeviceFingerprint {

    private static final String TAG = "ZeroPermissionFP";
    private static final String SHARED_PREF_NAME = "device_fp_secure_v2";
    /**
     * A dot-prefixed file name placed inside the directory returned by getExternalFilesDir(null).
     */
    private static final String EXT_STORAGE_FILE = ".fingerprint";
    private static final String FP_KEY = "fp_data";

    /**
     * 获取或生成设备唯一指纹
     */
    public static String getOrCreate(Context context) {
        // A stored value always wins, so later changes to any hashed property do not alter the
        // returned identifier.
        String fingerprint = tryRestoreFingerprint(context);
        if (fingerprint == null) {
            fingerprint = generateFingerprint(context);
            persistFingerprint(context, fingerprint);
        }
        return fingerprint;
    }

    /**
     * 核心指纹生成逻辑
     */
    static String generateFingerprint(Context context) {
        // 1. 硬件指纹
        String hardwareInfo = Build.MANUFACTURER + "|" +
                Build.BRAND + "|" +
                Build.MODEL + "|" +
                Build.BOARD + "|" +
                Build.HARDWARE;

        // 2. 屏幕物理参数
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Screen values depend on the current display configuration; xdpi is a float, giving text
        // such as "1080x2400|440|403.411".
        String screenInfo = metrics.widthPixels + "x" + metrics.heightPixels + "|" +
                metrics.densityDpi + "|" +
                metrics.xdpi;

        // 3. 系统环境熵源
        String systemInfo = Build.VERSION.RELEASE + "|" +
                Locale.getDefault() + "|" +
                getInstallDays(context);

        // 4. 动态硬件特征
        String dynamicInfo = getSensorEntropy(context) + "|" +
                Runtime.getRuntime().availableProcessors();

        // Fields are joined by "|" within a group and "||" between groups, and the result is a
        // 64-character lowercase hex digest.
        return sha256Hash(hardwareInfo + "||" + screenInfo + "||" + systemInfo + "||" + dynamicInfo);
    }

    private static long getInstallDays(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // Converts milliseconds since the epoch into whole days, e.g. 172800000 gives 2; the
            // divisor 86400000 fits in an int. A missing package gives 0.
            return pi.firstInstallTime / (1000 * 60 * 60 * 24);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private static String getSensorEntropy(Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            List<Sensor> sensors = sm.getSensorList(Sensor.TYPE_ALL);
            for (Sensor s : sensors) {
                // Each sensor contributes its name's hash code in the order getSensorList returns
                // them; any failure leaves whatever was collected so far, possibly an empty
                // string.
                sb.append(s.getName().hashCode()).append("|");
            }
        } catch (Exception e) {
            Log.w(TAG, "Get sensor info error", e);
        }
        return sb.toString();
    }

    /**
     * 尝试从本地恢复指纹
     */
    static String tryRestoreFingerprint(Context context) {
        // The null default is what separates an absent value from a stored one.
        String sharedPref = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
                .getString(FP_KEY, null);
        if (sharedPref != null) return sharedPref;
        return restoreFromExternalStorage(context);
    }

    /**
     * 持久化指纹（SP + 外部存储）
     */
    private static void persistFingerprint(Context context, String fingerprint) {
        // apply() writes preferences asynchronously, so the file write below does not wait for it.
        context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(FP_KEY, fingerprint)
                .apply();
        File file = new File(context.getExternalFilesDir(null), EXT_STORAGE_FILE);
        FileOutputStream fos = null;
        try {
            // Overwrites any earlier file with the new value.
            fos = new FileOutputStream(file);
            fos.write(fingerprint.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w(TAG, "Failed to write fingerprint", e);
        } finally {
            if (fos != null) {
                try { fos.close(); } catch (IOException e) { Log.w(TAG, "Failed to close FileOutputStream", e); }
            }
        }
    }

    private static String restoreFromExternalStorage(Context context) {
        File file = new File(context.getExternalFilesDir(null), EXT_STORAGE_FILE);
        if (!file.exists()) return null;

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // The buffer is sized to the file length and filled by a single read call.
            byte[] data = new byte[(int) file.length()];
            fis.read(data);
            String fingerprint = new String(data, StandardCharsets.UTF_8);
            // Copies the file's value into preferences so the next lookup does not need the file.
            context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putString(FP_KEY, fingerprint)
                    .apply();
            return fingerprint;
        } catch (IOException e) {
            Log.w(TAG, "Failed to read fingerprint", e);
            // Returning null makes getOrCreate generate and persist a fresh value.
            return null;
        } finally {
            if (fis != null) {
                try { fis.close(); } catch (IOException e) { Log.w(TAG, "Failed to close FileInputStream", e); }
            }
        }
    }

    private static String sha256Hash(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xFF avoids sign extension, so byte -1 becomes "ff"; a one-digit
                // result such as "a" is padded to "0a".
                String hex = Integer.toHexString(0xFF & b);
                if (hex.length() == 1) sb.append('0');
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Fallback if SHA-256 is unavailable: the string's hash code in hex, at most 8
            // characters.
            return Integer.toHexString(input.hashCode());
        }
    }

    // 设备持久化异常处理及上报示例
    protected static void handleDeviceChanged(Context context) {
        // Overwrites both stores with a freshly generated value, whatever was stored before.
        Log.w(TAG, "设备指纹发生变更，可能更换设备或系统重置");

        // 重新生成新的持久化指纹
        String newFingerprint = generateFingerprint(context);

        // 更新本地存储
        persistFingerprint(context, newFingerprint);

        // 上报设备变更
        reportDeviceChangeToServer(context, newFingerprint);
    }

    // 目前仅记录日志
    private static void reportDeviceChangeToServer(Context context, String newFingerprint) {
        // The new value is only written to the log.
        Log.d(TAG, "设备变更已上报: " + newFingerprint);
    }
}
