package com.brinefen.zhetian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.mivaria.operate.api.IOperate;
import com.mivaria.operate.impl.OperateImplNative;
import com.norretia.juhesdk.activity.JuheSplashActivity;
import com.unity3d.player.UnityPlayer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.JuheServer;
import standin.StandIn;

/**
 * Runs the app as the phone would, under Robolectric, with the JuHe server stand-in, and plays the
 * game's part: a public bridge call of BaseAppActivity, or a touch on what the screen shows. After
 * each step it lets the app run until idle and prints each screen, dialog or toast that opened
 * (UnityPlayer prints what the game received).
 */
public class AppHarness {
    public static final JuheServer SERVER = startServer();

    private final Map<Activity, ActivityController<? extends Activity>> screens = new LinkedHashMap<>();
    private final List<String> shown = new ArrayList<>();
    /** Each screen started for a result, with the screen that waits for it and the intent. */
    private final Map<Activity, Object[]> awaited = new LinkedHashMap<>();
    private int seenMessages;
    private int seenDialogs;
    private int seenToasts;
    private AppActivity game;
    private OperateImplNative tool;

    private static JuheServer startServer() {
        Properties settings = new Properties();
        try (InputStreamReader in = new InputStreamReader(
                new FileInputStream("src/main/assets/juhe_config.properties"), StandardCharsets.UTF_8)) {
            settings.load(in);
            String url = System.getProperty("juhe.serverUrl", settings.getProperty("serverUrl"));
            String appKey = System.getProperty("juhe.appKey", settings.getProperty("appKey"));
            return JuheServer.start(new URL(url).getPort(), appKey);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public AppHarness() {
        synchronized (UnityPlayer.sent) {
            UnityPlayer.sent.clear();
        }
        StandIn.reset();
        ShadowToast.reset();
    }

    /** Opens the launcher and runs until the game activity is up and idle. */
    public AppActivity launch() {
        open(Robolectric.buildActivity(JuheSplashActivity.class));
        settle();
        return game;
    }

    public AppActivity game() {
        return game;
    }

    /** Everything printed so far: game messages, screens, dialogs and toasts. */
    public List<String> shown() {
        return shown;
    }

    /** The game messages sent to the given method, oldest first. */
    public List<String> sent(String method) {
        List<String> found = new ArrayList<>();
        String prefix = BaseAppActivity.UNITY_OBJECT + "." + method + ": ";
        synchronized (UnityPlayer.sent) {
            for (String line : UnityPlayer.sent) {
                if (line.startsWith(prefix)) {
                    found.add(line.substring(prefix.length()));
                }
            }
        }
        return found;
    }

    /** The last game message sent to the given method, or null. */
    public String last(String method) {
        List<String> found = sent(method);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /**
     * Plays one line: "click NAME", "type NAME TEXT", "tool JSON" (handed to the game tool's script
     * bridge as a tool page's script would), or a public bridge call of BaseAppActivity with its
     * arguments separated by spaces (the last argument takes the rest of the line).
     * @return what a bridge call or the tool returned, or null
     */
    public Object play(String line) {
        String[] words = line.trim().split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        Object result = null;
        if (words[0].equals("click")) {
            view(rest.trim()).performClick();
        } else if (words[0].equals("type")) {
            String[] target = rest.split("\\s+", 2);
            ((EditText) view(target[0])).setText(target.length > 1 ? target[1] : "");
        } else if (words[0].equals("tool")) {
            result = tool().invoke(rest);
            report("tool -> " + result);
        } else {
            result = call(words[0], rest);
        }
        settle();
        return result;
    }

    /** The game tool's script bridge, whose callbacks are printed as "tool callback". */
    private OperateImplNative tool() {
        if (tool == null) {
            tool = new OperateImplNative(new IOperate.Callback() {
                @Override
                public void onResult(JSONObject result) {
                    report("tool callback " + result);
                }
            });
        }
        return tool;
    }

    private Object call(String name, String rest) {
        for (Method method : BaseAppActivity.class.getMethods()) {
            if (!method.getName().equals(name)) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            String[] parts = types.length == 0 ? new String[0] : rest.split("\\s+", types.length);
            if (parts.length != types.length) {
                throw new IllegalArgumentException(name + " takes " + types.length + " arguments");
            }
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = types[i] == int.class ? (Object) Integer.parseInt(parts[i])
                        : types[i] == boolean.class ? (Object) Boolean.parseBoolean(parts[i]) : parts[i];
            }
            try {
                Object result = method.invoke(game, args);
                if (method.getReturnType() != void.class) {
                    report("returns " + result);
                }
                return result;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name + " failed", e.getCause() == null ? e : e.getCause());
            }
        }
        throw new IllegalArgumentException("no bridge call " + name);
    }

    /** A view of the dialog on top, or else of the top screen, by its id name (the app's, then android's). */
    private View view(String idName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Activity top = null;
        for (Activity activity : screens.keySet()) {
            top = activity;
        }
        int id = top.getResources().getIdentifier(idName, "id", top.getPackageName());
        if (id == 0) {
            id = top.getResources().getIdentifier(idName, "id", "android");
        }
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        if (view == null) {
            view = top.findViewById(id);
        }
        if (view == null) {
            throw new IllegalArgumentException("nothing on screen is " + idName);
        }
        return view;
    }

    private Activity open(ActivityController<? extends Activity> controller) {
        Activity activity = controller.setup().get();
        screens.put(activity, controller);
        if (activity instanceof AppActivity) {
            game = (AppActivity) activity;
        }
        report("screen " + activity.getClass().getSimpleName());
        return activity;
    }

    /** Lets the app run (main looper, its clock, the server's answers) until nothing more happens. */
    public void settle() {
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 10 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            quiet = followScreens() | reportNew() ? 0 : quiet + 1;
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private boolean followScreens() {
        boolean changed = false;
        List<Object[]> started = new ArrayList<>();
        for (Activity activity : new ArrayList<>(screens.keySet())) {
            List<Intent> forResult = new ArrayList<>();
            for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                forResult.add(next.intent);
            }
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                    allow(activity, next);
                    changed = true;
                    continue;
                }
                boolean waits = false;
                for (Intent awaiting : forResult) {
                    waits |= awaiting.filterEquals(next);
                }
                started.add(new Object[] {next, waits ? activity : null});
            }
            if (activity.isFinishing()) {
                screens.remove(activity).pause().stop().destroy();
                report("closed " + activity.getClass().getSimpleName());
                Object[] waiting = awaited.remove(activity);
                if (waiting != null && screens.containsKey((Activity) waiting[1])) {
                    shadowOf((Activity) waiting[1]).receiveResult((Intent) waiting[0],
                            shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                }
                changed = true;
            }
        }
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(new Object[] {next, null});
        }
        for (Object[] start : started) {
            changed = true;
            Intent next = (Intent) start[0];
            if (next.getComponent() == null) {
                report("opens " + next.getAction() + " " + next.getData());
                continue;
            }
            try {
                Activity opened = open(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next));
                if (start[1] != null) {
                    awaited.put(opened, start);
                }
            } catch (ClassNotFoundException e) {
                report("no screen " + next.getComponent().getClassName());
            }
        }
        return changed;
    }

    /** The player allows what the app asks for, and the platform hands the answer to the activity. */
    private void allow(Activity activity, Intent request) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]);
        report("allowed " + String.join(", ", names));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
    }

    private boolean reportNew() {
        boolean changed = false;
        synchronized (UnityPlayer.sent) {
            for (; seenMessages < UnityPlayer.sent.size(); seenMessages++) {
                report("game <- " + UnityPlayer.sent.get(seenMessages));
                changed = true;
            }
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; seenDialogs < dialogs.size(); seenDialogs++) {
            Dialog dialog = dialogs.get(seenDialogs);
            String text = dialog instanceof AlertDialog
                    ? " " + shadowOf((AlertDialog) dialog).getTitle() + " / " + shadowOf((AlertDialog) dialog).getMessage()
                    : "";
            report("dialog " + dialog.getClass().getSimpleName() + text);
            changed = true;
        }
        if (ShadowToast.shownToastCount() > seenToasts) {
            seenToasts = ShadowToast.shownToastCount();
            report("toast " + ShadowToast.getTextOfLatestToast());
            changed = true;
        }
        return changed;
    }

    private void report(String line) {
        shown.add(line);
        if (!line.startsWith("game <- ")) {
            System.out.println("  " + line);
        }
    }
}
