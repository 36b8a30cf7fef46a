package com.tcxx.game.hbwq.ug.mig;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import app.sdk.bridge.ReportCallback;
import app.sdk.bridge.SdkBridge;

/**
 * The start command: plays the device that boots the app from its manifest (the Application's onCreate runs
 * under Robolectric), starts the launcher activity once the manifest has one, follows it to the game screen and
 * prints what came of it. Then it plays the game: each game call (a method name and its arguments, one a line, from
 * -Dgame.calls=file or -Dgame.call="name arg ..."; default src/test/resources/game_calls.txt) goes to SdkBridge as
 * the game sends it (doMethod for calls without arguments, a direct call otherwise), and what comes back is printed:
 * the return value, the EventBus posts, screens and dialogs opened.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== application: " + app.getClass().getName());
        ShadowLooper.idleMainLooper();
        waitForBackgroundInitializers();

        List<ShadowApplication.Wrapper> receivers = Shadows.shadowOf(app).getRegisteredReceivers();
        System.out.println("== registered receivers: " + receivers.size());
        for (ShadowApplication.Wrapper wrapper : receivers) {
            System.out.println("   " + wrapper.getBroadcastReceiver().getClass().getName());
        }

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        if (launchers.isEmpty()) {
            System.out.println("== no launcher activity in the manifest");
        } else {
            String name = launchers.get(0).activityInfo.name;
            System.out.println("== launcher: " + name);
            try {
                Intent intent = new Intent(launch).setClassName(app, name);
                Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
                ShadowLooper.idleMainLooper();
                Activity game = follow(activity);
                System.out.println("== top screen: " + game.getClass().getName() + ", text:");
                printText(game.getWindow().getDecorView());
                playGame(game);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(app instanceof GameApplication);
    }

    // The user grants what the launcher asks for, then the launcher's next screen is started, until none follows.
    private static Activity follow(Activity activity) throws ClassNotFoundException {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request != null) {
            System.out.println("== permissions asked: " + Arrays.toString(request.requestedPermissions) + " (granted)");
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            shadow.grantPermissions(request.requestedPermissions);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            ShadowLooper.idleMainLooper();
        }
        Intent next = shadow.getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return activity;
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " starts " + next.getComponent().getClassName()
                + (activity.isFinishing() ? " and finishes" : ""));
        Activity started = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        ShadowLooper.idleMainLooper();
        return follow(started);
    }

    private static void playGame(Activity game) {
        List<String> calls = gameCalls();
        GameSide subscriber = new GameSide();
        EventBus.getDefault().register(subscriber);
        try {
            for (String line : calls) {
                List<String> parts = new ArrayList<>(Arrays.asList(line.trim().split("\\s+")));
                String method = parts.remove(0);
                System.out.println("== game call: " + line.trim());
                Dialog before = ShadowDialog.getLatestDialog();
                try {
                    Object result = call(method, parts);
                    ShadowLooper.idleMainLooper();
                    waitForBackgroundInitializers();   // some answers come from the work pool
                    System.out.println("   returns: " + result);
                } catch (Exception e) {
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    System.out.println("   fails: " + cause);
                }
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog != before) {
                    System.out.println("   dialog opened: " + dialog.getClass().getName() + (dialog.isShowing() ? " (showing)" : ""));
                }
                Intent started;
                while ((started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                        || (started = Shadows.shadowOf(game).getNextStartedActivity()) != null) {
                    System.out.println("   screen opened: " + started);
                }
            }
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** The game's side of the bridge: every EventBus post comes here. */
    public static class GameSide {
        @Subscribe
        public void onEvent(Object event) {
            System.out.println("   <- " + describe(event));
        }
    }

    private static List<String> gameCalls() {
        String one = System.getProperty("game.call");
        if (one != null && !one.trim().isEmpty()) {
            return Collections.singletonList(one);
        }
        String file = System.getProperty("game.calls", "src/test/resources/game_calls.txt");
        try {
            List<String> calls = new ArrayList<>();
            for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
                    calls.add(line);
                }
            }
            return calls;
        } catch (IOException e) {
            throw new IllegalStateException("game calls: " + file, e);
        }
    }

    // As the game does: a call without arguments goes through doMethod, one with arguments is called directly.
    private static Object call(String name, List<String> args) throws Exception {
        SdkBridge bridge = SdkBridge.getInstance();
        if (args.isEmpty()) {
            return bridge.doMethod(name, Collections.<Map>emptyList());
        }
        Method[] methods = SdkBridge.class.getMethods();
        // getMethods() has no fixed order: numbers go to number parameters first ("orderPay 1 600" is orderPay(int, int))
        Arrays.sort(methods, Comparator.comparingInt((Method m) -> Collections.frequency(Arrays.asList(m.getParameterTypes()), String.class))
                .thenComparing(Method::toString));
        for (Method method : methods) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.size()) {
                Object[] values = new Object[args.size()];
                try {
                    for (int i = 0; i < values.length; i++) {
                        values[i] = convert(method.getParameterTypes()[i], args.get(i));
                    }
                } catch (IllegalArgumentException otherOverload) {
                    continue;
                }
                return method.invoke(bridge, values);
            }
        }
        throw new NoSuchMethodException(name + " with " + args.size() + " arguments");
    }

    private static Object convert(Class<?> type, String value) {
        if (type == int.class) return Integer.parseInt(value);
        if (type == long.class) return Long.parseLong(value);
        if (type == float.class) return Float.parseFloat(value);
        if (type == double.class) return Double.parseDouble(value);
        if (type == boolean.class) return Boolean.parseBoolean(value);
        if (type == String.class) return value;
        throw new IllegalArgumentException("argument type " + type.getSimpleName());
    }

    private static String describe(Object event) {
        if (event instanceof ReportCallback) {
            ReportCallback callback = (ReportCallback) event;
            return "code " + callback.getCode() + " " + Arrays.deepToString(callback.getArgs());
        }
        return event.getClass().getSimpleName() + " " + event;
    }

    // Some initializers run on the work pool; give them a moment, as a device would.
    private static void waitForBackgroundInitializers() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void printText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printText(group.getChildAt(i));
            }
        }
    }
}
