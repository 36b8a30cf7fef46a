package com.tcxx.game.hbwq.ug.mig;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The start command: plays the device that boots the app from its manifest (the Application's onCreate runs
 * under Robolectric), starts the launcher activity once the manifest has one, and prints what came of it.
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
                Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
                ShadowLooper.idleMainLooper();
                System.out.println("== top screen text:");
                printText(activity.getWindow().getDecorView());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(app instanceof GameApplication);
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
