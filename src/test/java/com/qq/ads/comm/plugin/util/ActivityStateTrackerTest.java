package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityStateTrackerTest {
    private final ActivityStateTracker tracker = new ActivityStateTracker();

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker);
    }

    @After
    public void tearDown() {
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(tracker);
    }

    @Test
    public void activityOpenedOverAStoppedOneIsTheForegroundOne() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        first.pause().stop();
        assertEquals(0, tracker.getForegroundActivityHash());
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(second.get().hashCode(), tracker.getForegroundActivityHash());
        second.pause().stop().destroy();
        assertEquals(0, tracker.getForegroundActivityHash());
    }

    @Test
    public void recordsTheLastStateOfEachActivity() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        assertEquals(3, (int) tracker.activityStates.get(activity.getTaskId()).get(activity.hashCode()));
        controller.pause();
        assertEquals(4, (int) tracker.activityStates.get(activity.getTaskId()).get(activity.hashCode()));
        controller.stop().destroy();
        assertEquals(null, tracker.activityStates.get(activity.getTaskId()).get(activity.hashCode()));
    }
}
