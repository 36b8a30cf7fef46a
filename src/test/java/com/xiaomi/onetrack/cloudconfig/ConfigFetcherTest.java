package com.xiaomi.onetrack.cloudconfig;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.TrackerThreads;
import com.xiaomi.onetrack.event3.AppContext;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// All keys of the config protocol are hidden strings: here each of them is "".
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigFetcherTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
    }

    @Test
    public void answeredConfigsAreParsedAndNotAskedAgainForHalfAnHour() {
        ConfigFetcher.handleResponse("{\"\":{\"\":[{\"\":\"ev_ok\"}]}}", new ArrayList<>(Arrays.asList("ev_ok", "ev_missing")));
        assertFalse(ConfigFetcher.shouldRetry("ev_ok"));
        assertFalse(ConfigFetcher.shouldRetry("ev_missing"));

        // a non-zero code leaves the requested configs due
        ConfigFetcher.handleResponse("{\"\":3}", new ArrayList<>(Arrays.asList("ev_refused")));
        assertTrue(ConfigFetcher.shouldRetry("ev_refused"));
    }

    @Test
    public void announcedNewerVersionIsFetchedOnceAfterARandomDelay() throws Exception {
        new DelayedSendTask(new JSONObject("{\"\":[{\"\":7},{\"\":0}]}")).run();
        assertTrue(ConfigFetcher.getFlagCache().containsKey("7"));
        assertFalse(ConfigFetcher.getFlagCache().containsKey("0"));
        assertTrue(ConfigFetcher.getHandler().hasMessages(0));

        // still pending: a second announcement sends nothing more
        ConfigFetcher.getHandler().removeMessages(0);
        new DelayedSendTask(new JSONObject("{\"\":[{\"\":7}]}")).run();
        assertFalse(ConfigFetcher.getHandler().hasMessages(0));
        ConfigFetcher.getFlagCache().clear();

        new DelayedSendTask(new JSONObject("{\"\":[{\"\":7}]}")).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        TrackerThreads.drain();
        assertFalse(ConfigFetcher.getFlagCache().containsKey("7"));
    }
}
