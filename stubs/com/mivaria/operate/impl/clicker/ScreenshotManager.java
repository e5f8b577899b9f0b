/*
 * Stand-in for the game tool library's ScreenshotManager (no screen is recorded): whether a
 * capture is going on, and into which file.
 */
package com.mivaria.operate.impl.clicker;

public class ScreenshotManager {
    private static String capturing;

    static void start(String path) {
        capturing = path;
    }

    static void stop() {
        capturing = null;
    }

    /** Whether a capture is going on. */
    public static boolean b() {
        return capturing != null;
    }
}
