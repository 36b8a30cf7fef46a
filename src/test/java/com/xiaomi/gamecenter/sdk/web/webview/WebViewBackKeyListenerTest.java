package com.xiaomi.gamecenter.sdk.web.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewBackKeyListenerTest {
    private static boolean back(SdkWebView view, int action) {
        return new WebViewBackKeyListener(view).onKey(view, KeyEvent.KEYCODE_BACK, new KeyEvent(action, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backKeyExitsAnUnfinishedPageOrGoesBackInHistory() {
        SdkWebView view = new SdkWebView(Robolectric.buildActivity(Activity.class).setup().get());
        assertFalse(back(view, KeyEvent.ACTION_UP));
        assertTrue(back(view, KeyEvent.ACTION_DOWN));
        assertEquals("", view.exitReason);

        view.exitReason = null;
        view.finished = true;
        view.browser.history.add("https://page.test/1");
        assertTrue(back(view, KeyEvent.ACTION_DOWN));
        assertEquals("https://page.test/1", shadowOf(view.getWebView()).getLastLoadedUrl());
        assertFalse(back(view, KeyEvent.ACTION_DOWN));
        assertEquals(null, view.exitReason);
    }
}
