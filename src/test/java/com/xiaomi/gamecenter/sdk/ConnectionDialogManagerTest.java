package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.xiaomi.gamecenter.sdk.anti.MiAntiConstants;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.HeartBeatTimeReporter;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ConnectionDialogManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        MiAntiConstants.antiEnabled = true;
        HeartBeatTimeReporter.enabled = true;
        MiAppInfo.sServiceVerCode = 0;
        MiAntiSDK.setActivity(null);
    }

    private FakeGameCenterService connect(int serviceVersion, boolean antiEnabled) {
        MiAppInfo.sServiceVerCode = serviceVersion;
        MiAntiConstants.antiEnabled = antiEnabled;
        HeartBeatTimeReporter.enabled = true;
        FakeGameCenterService service = new FakeGameCenterService();
        ConnectionDialogManager.getInstance().setContext(app);
        ConnectionDialogManager.getInstance().connected(service);
        return service;
    }

    @Test
    public void connectedServiceGetsTheAntiAddictionSwitchesByItsVersion() {
        FakeGameCenterService newService = connect(7000500, false);
        assertEquals(Arrays.asList("disableAnti true", "disableHeartBeatReport true"), newService.calls);
        assertFalse(HeartBeatTimeReporter.enabled);

        FakeGameCenterService midService = connect(6010101, true);
        assertEquals(Collections.singletonList("disableAnti false"), midService.calls);
        assertTrue(HeartBeatTimeReporter.enabled);

        FakeGameCenterService oldService = connect(6010100, true);
        assertEquals(Collections.singletonList("disableAnti false"), oldService.calls);

        FakeGameCenterService oldServiceAntiOff = connect(6010100, false);
        assertTrue(oldServiceAntiOff.calls.isEmpty());
        assertFalse(HeartBeatTimeReporter.enabled);
    }

    @Test
    public void timeoutWithoutAGameScreenShowsNothing() {
        MiCommplatform.getInstance().setTouch(true);
        ConnectionDialogManager.getInstance().onTimeout();
        assertFalse(MiCommplatform.getInstance().touch);
        ConnectionDialogManager.getInstance().onConnectFailed();
        ConnectionDialogManager.getInstance().onTimeoutCanceled();
    }

    @Test
    public void openServicePageWithoutAnAppToOpenItTracksAndToasts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DataCollectFactory.getInstance().tracked.clear();
        new OpenHyPageListener(ConnectionDialogManager.getInstance(), activity).onClick(null);
        new OpenHyPageFallbackListener(ConnectionDialogManager.getInstance(), activity).onClick(null);
        assertEquals(2206, ((OneTrackNumBean) DataCollectFactory.getInstance().tracked.get(1)).num);
        assertEquals(2, ShadowToast.shownToastCount());
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
