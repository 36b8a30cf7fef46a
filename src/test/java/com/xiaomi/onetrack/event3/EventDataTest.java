package com.xiaomi.onetrack.event3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.event2.TrackEvent;
import com.xiaomi.onetrack.util.ProcessInfo;

import java.util.concurrent.FutureTask;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventDataTest {

    @Test
    public void builtEventIsValidOnlyWithItsHeaderNameAndCategory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Configuration configuration = new Configuration.Builder().setMode(OneTrack.Mode.SDK).build();
        AppContext.init(app, configuration);
        FutureTask<JSONObject> build = new FutureTask<>(() ->
                EventData.buildEventJson("ad_click", configuration, null, new ProcessInfo(app), false, true));
        new Thread(build).start();
        // every header key is a hidden string (""): the header keeps one entry, the last one written
        JSONObject header = build.get();
        assertEquals("{\"\":false}", header.toString());

        assertTrue(new TrackEvent("ad_click", "sdk", "app", header.toString()).isValid());
        assertFalse(new TrackEvent("ad_click", "", "app", header.toString()).isValid());
        assertFalse(new TrackEvent("ad_click", "sdk", "app", "{}").isValid());
        assertFalse(new TrackEvent("ad_click", "sdk", "app", "not json").isValid());
    }
}
