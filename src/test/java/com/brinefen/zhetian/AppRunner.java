package com.brinefen.zhetian;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: runs the app under Robolectric with the JuHe server stand-in and plays the
 * calls file named by the system property "calls", one line at a time (see AppHarness.play).
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {
    @Test
    public void run() throws IOException {
        AppHarness app = new AppHarness();
        System.out.println("JuHe server stand-in at " + AppHarness.SERVER.getUrl());
        app.launch();
        String calls = System.getProperty("calls");
        if (calls == null) {
            return;
        }
        for (String line : Files.readAllLines(Paths.get(calls))) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                app.play(line);
            } catch (RuntimeException e) {
                System.out.println("  ! " + e);
            }
        }
    }
}
