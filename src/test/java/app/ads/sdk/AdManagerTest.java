package app.ads.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void holdsTheHostStateFromStart() {
        Application app = RuntimeEnvironment.getApplication();
        AdManager.init(app);
        AdManager manager = AdManager.getInstance();
        assertSame(app, manager.getContext());

        final int[] steps = {0};
        manager.setStepListener(new AdManager.StepListener() {
            @Override
            public void onStep(int step) {
                steps[0]++;
            }
        });
        manager.start();
        assertTrue(manager.isReady());
        assertEquals(1, steps[0]);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, manager.getCurrentActivity());
        assertSame(activity, AdManager.getAppContextHolder().getTopActivity());
    }
}
