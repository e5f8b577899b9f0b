/*
 * Stand-in for the game tool library's clicker (no real taps are recorded or played): keeps the
 * schemes the page saves, the global config, and which scheme runs, is edited or paused.
 */
package com.mivaria.operate.impl.clicker;

import android.app.Activity;

import com.mivaria.operate.api.IOperate;
import com.mivaria.operate.impl.GameTool;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Clicker {
    public static final int IDLE = 0;
    public static final int PREVIEW = 1;
    public static final int EDIT = 2;
    public static final int EXECUTING = 3;
    public static final int PAUSED = 4;

    private final Map<Integer, JSONObject> schemes = new TreeMap<>();
    private JSONObject globalConfig = new JSONObject();
    private int status = IDLE;
    private int executing = -1;
    private boolean modify;

    /** clickerStatus: IDLE, PREVIEW, EDIT, EXECUTING or PAUSED. */
    public int m() {
        return status;
    }

    /** enterPreview */
    public void a(JSONObject args) {
        status = PREVIEW;
    }

    /** The saved schemes. */
    public JSONArray l() {
        return new JSONArray(schemes.values());
    }

    /** The id of the scheme that runs, or -1. */
    public int k() {
        return executing;
    }

    public boolean o() {
        return status == EXECUTING;
    }

    public boolean q() {
        return modify;
    }

    /** isBeforeExecuting: previewing or editing, not yet running. */
    public boolean a() {
        return status == PREVIEW || status == EDIT;
    }

    /** getClickerConfig: the global config goes to the page's success function. */
    public void a(JSONObject args, JSONObject callbacks, IOperate.Callback callback) {
        GameTool.answer(callbacks, "success", callback, globalConfig);
    }

    /** enterRecordExecute */
    public void a(int schemeId, boolean edit, String eventParams) {
        execute(schemeId, edit);
    }

    /** enterClickExecute */
    public void a(int schemeId, boolean edit, boolean click, String eventParams) {
        execute(schemeId, edit);
    }

    private void execute(int schemeId, boolean edit) {
        executing = schemeId;
        modify = edit;
        status = EXECUTING;
    }

    /** exitClicker */
    public void a(boolean exit, boolean keep, int type) {
        executing = -1;
        modify = false;
        status = IDLE;
    }

    /** deleteScheme */
    public void a(int schemeId, JSONObject callbacks, IOperate.Callback callback) {
        boolean removed = schemes.remove(schemeId) != null;
        GameTool.answer(callbacks, removed ? "success" : "fail", callback, schemeId);
    }

    /**
     * saveScheme: args is the scheme; without a schemeId it gets the next free one, which goes to
     * the page's success function.
     */
    public void c(JSONObject args, JSONObject callbacks, IOperate.Callback callback) {
        if (args == null) {
            GameTool.answer(callbacks, "fail", callback, "no scheme");
            return;
        }
        int id = args.optInt("schemeId", schemes.isEmpty() ? 1 : ((TreeMap<Integer, JSONObject>) schemes).lastKey() + 1);
        try {
            schemes.put(id, new JSONObject(args.toString()).put("schemeId", id));
        } catch (org.json.JSONException e) {
            GameTool.answer(callbacks, "fail", callback, e.getMessage());
            return;
        }
        GameTool.answer(callbacks, "success", callback, id);
    }

    /** saveGlobalConfig */
    public void b(JSONObject args, JSONObject callbacks, IOperate.Callback callback) {
        if (args != null) {
            globalConfig = args;
        }
        GameTool.answer(callbacks, "success", callback, globalConfig);
    }

    /** enterRecordEdit */
    public void b(boolean edit) {
        edit(edit);
    }

    /** enterClickEdit */
    public void a(boolean edit) {
        edit(edit);
    }

    private void edit(boolean edit) {
        modify = edit;
        status = edit ? EDIT : IDLE;
    }

    /** screenCapture: the capture starts, and its file's path goes to the page's success function. */
    public void a(Activity activity, JSONObject callbacks, String pathName, IOperate.Callback callback) {
        if (activity == null) {
            GameTool.answer(callbacks, "fail", callback, "no game activity");
            return;
        }
        String path = activity.getFilesDir() + "/" + (pathName.isEmpty() ? "capture.png" : pathName);
        ScreenshotManager.start(path);
        GameTool.answer(callbacks, "success", callback, path);
    }

    /** pauseClicker */
    public void a(Activity activity) {
        if (status == EXECUTING) {
            status = PAUSED;
        }
    }

    /** exitCapture */
    public void h() {
        ScreenshotManager.stop();
    }
}
