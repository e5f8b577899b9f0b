/*
 * Drives the game tool's bridge by playing "tool json" through AppHarness, which returns the
 * bridge's JSON reply as a string. Each test launches the game first, and later commands read back
 * the state that earlier ones set in the same test. Unknown names and malformed JSON answer "{}"
 * and leave the state unchanged, and commands that lack their args change nothing.
 */
package com.mivaria.operate.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinefen.zhetian.AppHarness;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game tool's script bridge, called as a tool page's script would while the game runs.
 */
@RunWith(RobolectricTestRunner.class)
public class OperateImplNativeTest {
    private final AppHarness app = new AppHarness();

    @Before
    public void startGame() {
        app.launch();
    }

    private JSONObject invoke(String json) throws Exception {
        // The cast assumes play returns a String for tool commands, and the reply must parse as a
        // JSON object.
        return new JSONObject((String) app.play("tool " + json));
    }

    @Test
    public void commandsReadBackWhatWasSet() throws Exception {
        invoke("{\"name\":\"startFloatWindow\"}");
        assertTrue(invoke("{\"name\":\"isFloatWindowRunning\"}").getBoolean("result"));
        // The named success callback is shown as a callback line carrying the method name and the
        // args array [2.5].
        invoke("{\"name\":\"setSpeedupRate\",\"args\":{\"rate\":2.5},\"callbacks\":{\"success\":\"onRate\"}}");
        assertEquals(2.5, invoke("{\"name\":\"getSpeedupRate\"}").getDouble("rate"), 0);
        assertTrue(app.shown().contains("tool callback {\"methodName\":\"onRate\",\"args\":[2.5]}"));
        invoke("{\"name\":\"saveScheme\",\"args\":{\"title\":\"farm\"}}");
        JSONObject schemes = invoke("{\"name\":\"getClickerScheme\"}");
        assertEquals("farm", schemes.getJSONArray("result").getJSONObject(0).getString("title"));
        // No scheme has been entered yet, so execute reads -1.
        assertEquals(-1, schemes.getInt("execute"));
        JSONObject device = invoke("{\"name\":\"isEmulator\"}");
        assertEquals(android.os.Build.BRAND, device.getString("brand"));
        // The reply carries both the isEmulator and is_emulator keys, and they must agree.
        assertEquals(device.getBoolean("isEmulator"), device.getBoolean("is_emulator"));
    }

    @Test
    public void unknownNamesAndMalformedJsonAnswerEmptyAndKeepTheState() throws Exception {
        invoke("{\"name\":\"setSpeedupRate\",\"args\":{\"rate\":3}}");
        assertEquals("{}", app.play("tool {\"name\":\"noSuchCommand\"}"));
        assertEquals("{}", app.play("tool {\"name\":\"setSpeedupRate\",\"args\":"));
        // The rate set before the two bad calls, 3, is still read back.
        assertEquals(3, invoke("{\"name\":\"getSpeedupRate\"}").getDouble("rate"), 0);
    }

    @Test
    public void commandsWithoutTheirArgsChangeNothing() throws Exception {
        invoke("{\"name\":\"enterRecordExecute\"}");
        assertEquals(false, invoke("{\"name\":\"isExecuting\"}").getBoolean("result"));
        invoke("{\"name\":\"enterRecordExecute\",\"args\":{\"schemeId\":4}}");
        // Entering with schemeId 4 records it as execute, but isExecuting still reads false after
        // exitClicker.
        assertEquals(4, invoke("{\"name\":\"getClickerScheme\"}").getInt("execute"));
        invoke("{\"name\":\"exitClicker\"}");
        assertEquals(false, invoke("{\"name\":\"isExecuting\"}").getBoolean("result"));
        assertEquals("{}", app.play("tool {\"name\":\"isSchemeSupported\"}"));
    }
}
