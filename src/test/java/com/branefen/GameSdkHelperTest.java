package com.branefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ads.sdk.AdManager;
import app.dialog.PayManager;
import app.dialog.SettingsBundle;

@RunWith(RobolectricTestRunner.class)
public class GameSdkHelperTest {

    private final List<SettingsBundle> results = new ArrayList<>();
    private GameSdkHelper helper;
    private Activity activity;

    @Before
    public void setUp() {
        AdManager.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayManager.getInstance().init(RuntimeEnvironment.getApplication());
        helper = new GameSdkHelper();
        helper.setListener(results::add);
    }

    @After
    public void tearDown() {
        helper.taskExecutor.shutdownNow();
        helper.stopPolling();
    }

    private SettingsBundle order(String productCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("tradeId", "T-1");
        if (productCode != null) {
            map.put("productCode", productCode);
        }
        return new SettingsBundle(map);
    }

    @Test
    public void purchaseLogsInThroughTheGameCenterStandInAndEndsUnpaid() {
        assertFalse(helper.canShow(activity));   // its price table asset has a hidden name
        helper.finish();
        helper.loadAd(activity, order("gem_60"));
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);

        // the stand-in answers every login with -102 (not logged in): the order fails
        assertFalse(helper.loggedIn);
        assertEquals(1, results.size());
        assertEquals(1, results.get(0).getExitCode());
    }

    @Test
    public void channelThatIsNotReadyOrAnOrderWithoutProductAnswersAtOnce() {
        helper.loadAd(activity, order("gem_60"));
        assertEquals(-2, results.get(0).getExitCode());

        helper.finish();
        helper.loggedIn = true;
        helper.loadAd(activity, order(null));
        assertEquals(-3, results.get(1).getExitCode());
    }

    @Test
    public void payResultCodesMapToPaidCancelledAndFailed() {
        int[][] cases = {{0, 0}, {-18004, 2}, {-12, 2}, {-18003, 1}};
        for (int[] c : cases) {
            SettingsBundle bundle = order("gem_60");
            new GameSdkHelper.PayListener(helper, bundle, false, activity, new MiBuyInfo()).finishPayProcess(c[0]);
            assertEquals(c[1], bundle.getExitCode());
        }
        // -102 without a retry left answers nothing
        new GameSdkHelper.PayListener(helper, order("gem_60"), false, activity, new MiBuyInfo()).finishPayProcess(-102);
        assertEquals(4, results.size());
    }
}
