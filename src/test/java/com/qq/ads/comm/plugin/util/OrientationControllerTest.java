package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrientationControllerTest {
    private final List<String> calls = new ArrayList<>();

    private OrientationController controller(Activity activity) {
        OrientationController controller = new OrientationController(activity);
        controller.setCallback(new OrientationController.OrientationCallback() {
            @Override
            public void onPortrait() {
                calls.add("portrait");
            }

            @Override
            public void onLandscape() {
                calls.add("landscape");
            }

            @Override
            public void onReversePortrait() {
                calls.add("reverse");
            }
        });
        return controller;
    }

    @Test
    public void togglesTheActivityOrientation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrientationController controller = controller(activity);
        controller.setEnabled(true);
        controller.toggleOrientation();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        controller.toggleOrientation();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals("[landscape, portrait]", calls.toString());
        controller.release();
        controller.toggleOrientation();
        assertEquals(2, calls.size());
    }

    @Test
    public void sensorTurnsTheActivityOnlyWhenRotationIsOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrientationController controller = controller(activity);
        controller.listener.onOrientationChanged(270);
        assertTrue(calls.isEmpty());
        // the rotation setting's name is hidden: ""
        Settings.System.putInt(activity.getContentResolver(), "", 1);
        controller.listener.onOrientationChanged(270);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        controller.listener.onOrientationChanged(90);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());
        controller.listener.onOrientationChanged(0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        controller.listener.onOrientationChanged(10);
        assertEquals("[landscape, reverse, portrait]", calls.toString());
    }

    @Test
    public void lockerLocksTheCurrentOrientationAndRestoresIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrientationLocker locker = new OrientationLocker();
        locker.lockActivity(activity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        locker.unlockAll();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        locker.lockActivity(activity);
        assertTrue(locker.savedOrientations.isEmpty());
    }

    @Test
    public void fullscreenSavesAndRestoresTheWindowFlags() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int before = FullScreenUtil.getUiFlags(activity);
        assertEquals(0x10, before & 0x30);
        FullScreenUtil.enterFullscreen(activity);
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(0x20, FullScreenUtil.getUiFlags(activity) & 0x30);
        FullScreenUtil.applyUiFlags(activity, before);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
