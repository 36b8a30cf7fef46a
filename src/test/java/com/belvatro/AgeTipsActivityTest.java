package com.belvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.remote.config.RemoteConfig;
import sdk.ads.TemplateBannerLoader;

@RunWith(RobolectricTestRunner.class)
public class AgeTipsActivityTest {

    private final List<String> hostCalls = new ArrayList<>();

    private TemplateBannerLoader host(AgeTipsActivity activity) {
        TemplateBannerLoader loader = TemplateBannerLoader.getInstance(activity);
        loader.binder = new TemplateBannerLoader.Binder() {
            public void close() { hostCalls.add("close"); }
            public void release() { hostCalls.add("release"); }
        };
        return loader;
    }

    @After
    public void tearDown() {
        TemplateBannerLoader.getInstance(null).binder = null;
    }

    @Test
    public void agreeClosesThePromptAndTellsTheHostToGoOn() {
        AgeTipsActivity activity = Robolectric.buildActivity(AgeTipsActivity.class).get();
        TemplateBannerLoader loader = host(activity);
        View agree = new View(activity);
        agree.setTag(2);

        activity.onClick(agree);

        assertTrue(activity.isFinishing());
        assertEquals("[close]", hostCalls.toString());
        assertTrue(loader.agreed);
    }

    @Test
    public void startStopsAtTheHiddenLinkColourOfTheAgreementText() {
        // the link colours are hidden strings: Color.parseColor("") fails before the buttons are bound
        try {
            Robolectric.buildActivity(AgeTipsActivity.class).setup();
            fail();
        } catch (RuntimeException e) {
            Throwable cause = e;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            assertTrue(cause instanceof StringIndexOutOfBoundsException || cause instanceof IllegalArgumentException);
        }
    }

    @Test
    public void closeInAModeWithoutCancelDialogLeavesAndReleasesTheHost() throws Exception {
        com.screens.ScreensTest.useSettings("<settings><agreement_mode>1</agreement_mode></settings>");
        try {
            AgeTipsActivity activity = Robolectric.buildActivity(AgeTipsActivity.class).get();
            TemplateBannerLoader loader = host(activity);
            View close = new View(activity);
            close.setTag(1);

            activity.onClick(close);

            assertTrue(activity.isFinishing());
            assertEquals("[release]", hostCalls.toString());
            assertFalse(loader.agreed);
        } finally {
            com.screens.ScreensTest.useSettings(null);
        }
    }

    @Test
    public void unsetAgreementModeAsksBeforeClosing() {
        // -1 (no agreement_mode) is read as mode 6: close and decline open the cancel dialog, which is built
        // from the same hidden colours
        assertEquals(-1, RemoteConfig.obtainInstance().getStatusCode());
        AgeTipsActivity activity = Robolectric.buildActivity(AgeTipsActivity.class).get();
        host(activity);
        View close = new View(activity);
        close.setTag(1);
        try {
            activity.onClick(close);
            fail();
        } catch (RuntimeException expected) {
            assertFalse(activity.isFinishing());
            assertTrue(hostCalls.isEmpty());
        }
    }
}
