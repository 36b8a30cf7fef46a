package ads.sdk.core.internal.impl.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.google.gson.Gson;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.tracking.MonitorAdTracker;
import app.dialog.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class AdClickHandlerTest {

    private static final String PACKAGE = "com.example.notinstalled";

    /** Records the events the handler tracks. */
    static class RecordingTracker extends MonitorAdTracker<BaseAdInfo> {
        final List<AdEvent> events = new CopyOnWriteArrayList<>();

        RecordingTracker(Application app) {
            super(app, "test");
        }

        @Override
        public void track2(AdEvent adEvent, BaseAdInfo adInfo) {
            events.add(adEvent);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final RecordingTracker tracker = new RecordingTracker(app);
    private final AdClickHandler<BaseAdInfo> handler = new AdClickHandler<>(app, tracker);

    private static BaseAdInfo downloadAd() {
        return new Gson().fromJson("{\"id\":42,\"packageName\":\"" + PACKAGE + "\",\"appDownloadAd\":true,"
                + "\"landingPageUrl\":\"https://example.com/landing\"}", BaseAdInfo.class);
    }

    private void awaitClickHandled() throws InterruptedException {
        for (int i = 0; i < 200 && !tracker.events.contains(AdEvent.APP_H5_LAUNCH_START); i++) {
            Thread.sleep(10);
        }
    }

    private boolean registered(BroadcastReceiver receiver) {
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver == receiver) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void clickOnDownloadAdRegistersInstallReceiverAndOpensLandingPage() throws Exception {
        BaseAdInfo ad = downloadAd();

        handler.onClick(ad, ClickAreaType.TYPE_BUTTON);
        awaitClickHandled();

        assertNotNull(handler.installReceiver);
        assertTrue(registered(handler.installReceiver));
        assertTrue(registered(handler.packageReceiver));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
    }

    // An installed app whose activity takes the deeplink is opened through it
    @Test
    public void installedAppWithPermittedDeeplinkOpensIt() throws Exception {
        ComponentName main = new ComponentName("com.example.installed", "com.example.installed.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("exampleapp");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        BaseAdInfo ad = new Gson().fromJson("{\"id\":43,\"packageName\":\"com.example.installed\","
                + "\"appDownloadAd\":true,\"deeplink\":\"exampleapp://open\"}", BaseAdInfo.class);

        handler.onClick(ad, ClickAreaType.TYPE_BUTTON);
        for (int i = 0; i < 200 && tracker.events.isEmpty(); i++) {
            Thread.sleep(10);
        }

        assertEquals(Collections.singletonList(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK), tracker.events);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("exampleapp://open", started.getDataString());
        assertEquals("com.example.installed", started.getPackage());
    }

    @Test
    public void secondClickWithinASecondIsIgnored() throws Exception {
        BaseAdInfo ad = downloadAd();
        handler.onClick(ad, ClickAreaType.TYPE_BUTTON);
        awaitClickHandled();
        tracker.events.clear();

        handler.onClick(ad, ClickAreaType.TYPE_BUTTON);
        Thread.sleep(200);

        assertTrue(tracker.events.isEmpty());
    }

    @Test
    public void packageAddedForTheAdTracksInstallAndUnregistersReceivers() throws Exception {
        handler.onClick(downloadAd(), ClickAreaType.TYPE_BUTTON);
        awaitClickHandled();
        BroadcastReceiver packageReceiver = handler.packageReceiver;

        // The package-added action is a hidden string (""), so the broadcast carries that action.
        packageReceiver.onReceive(app, new Intent("", Uri.parse("package:" + PACKAGE)));

        assertTrue(tracker.events.contains(AdEvent.APP_INSTALL_SUCCESS));
        assertNull(handler.installReceiver);
        assertNull(handler.packageReceiver);
        assertFalse(registered(packageReceiver));
    }

    @Test
    public void packageAddedForAnotherAppChangesNothing() throws Exception {
        handler.onClick(downloadAd(), ClickAreaType.TYPE_BUTTON);
        awaitClickHandled();

        handler.packageReceiver.onReceive(app, new Intent("", Uri.parse("package:com.example.other")));

        assertFalse(tracker.events.contains(AdEvent.APP_INSTALL_SUCCESS));
        assertNotNull(handler.packageReceiver);
    }

    @Test
    public void clickWithoutAdIsRefused() {
        assertFalse(handler.checkClickEnabled(null, ClickAreaType.TYPE_BUTTON));
        handler.onClick(null, ClickAreaType.TYPE_BUTTON);
        assertNull(handler.installReceiver);
    }

    @Test
    public void unregisterReceiversReleasesBoth() throws Exception {
        handler.onClick(downloadAd(), ClickAreaType.TYPE_BUTTON);
        awaitClickHandled();
        BroadcastReceiver install = handler.installReceiver;

        handler.unregisterReceivers();

        assertNull(handler.installReceiver);
        assertNull(handler.packageReceiver);
        assertFalse(registered(install));
    }

    // A download of the advertised app that runs to its end reports its success and no failure
    @Test
    public void finishedDownloadReportsNoFailure() throws Exception {
        try (LocalServer server = new LocalServer("apk")) {
            BaseAdInfo ad = new Gson().fromJson("{\"id\":44,\"actionUrl\":\"" + server.url + "\"}", BaseAdInfo.class);

            handler.downloadApp(ad);
            for (int i = 0; i < 200 && !tracker.events.contains(AdEvent.APP_DOWNLOAD_SUCCESS); i++) {
                Thread.sleep(10);
            }
        }

        assertEquals(Collections.singletonList(AdEvent.APP_DOWNLOAD_SUCCESS), tracker.events);
    }
}
