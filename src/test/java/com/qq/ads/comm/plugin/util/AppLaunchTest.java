package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContextWrapper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.plugin.core.SdkContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest {

    @Before
    public void setUp() {
        SdkTestSupport.reset();
        ThirdPartyAppLauncher.config = null;
    }

    @Test
    public void launcherConfigNeedsItsHiddenKeysSoNoIntentIsBuilt() {
        assertNull(ThirdPartyAppLauncher.buildLaunchIntent(RuntimeEnvironment.getApplication(), "p1", 4));
        // all its fields are read under "", so a maker entry names no package and no flags
        SdkContext.getInstance().getSettings().update(SdkTestSupport.all("[{\"\":\"robolectric\"}]"));
        assertFalse(ThirdPartyAppLauncher.isFlag4Set());
        assertNull(ThirdPartyAppLauncher.buildLaunchIntent(RuntimeEnvironment.getApplication(), "p1", 4));
        assertNull(ThirdPartyAppLauncher.buildLaunchIntent(RuntimeEnvironment.getApplication(), "", 4));
        assertEquals(15, ThirdPartyAppLauncher.getSdkFlag());
    }

    @Test
    public void findsTheActivityOfAContextOrView() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        assertSame(activity, ActivityUtils.getActivity(new ContextWrapper(activity)));
        assertNull(ActivityUtils.getActivity(RuntimeEnvironment.getApplication()));
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        root.addView(new TextView(activity));
        assertSame(activity, ActivityUtils.getActivityFromView(root));
        assertTrue(ActivityUtils.isActivityAlive(activity));
        controller.pause().stop().destroy();
        assertFalse(ActivityUtils.isActivityAlive(activity));
        ActivityUtils.bringAppToFront();
        assertFalse(ActivityUtils.isDevModeEnabled());
    }
}
