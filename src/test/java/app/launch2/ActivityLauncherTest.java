package app.launch2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.drabezo.WebViewActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ActivityLauncherTest {

    @Test
    public void webPageLaunchLoadsTheUrlInTheWebPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.getInstance().launch(activity, "https://example.com/event");
        ShadowLooper.idleMainLooper();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        WebViewActivity2 page = Robolectric.buildActivity(WebViewActivity2.class, started).setup().get();
        assertFalse(page.isFinishing());
        assertEquals("https://example.com/event", Shadows.shadowOf(page.webView).getLastLoadedUrl());
    }
}
