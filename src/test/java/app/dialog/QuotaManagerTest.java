package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.tcxx.game.hbwq.ug.mig.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import app.ads.sdk.AdManager;
import app.asset.loader.MmkvStore;
import app.remote.config2.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class QuotaManagerTest {

    private QuotaManager quota;

    private static void settings(String xml) throws Exception {
        Field instance = AppSettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, xml == null ? null : new AppSettings(xml));
    }

    /** the player's age level, stored under its (hidden, "") key */
    private void age(int level) {
        MmkvStore.putString("", String.valueOf(level));
        quota = new QuotaManager();
        quota.initPreferences("quota_test");
    }

    private static SettingsBundle paid(int amount) {
        SettingsBundle bundle = new SettingsBundle();
        bundle.setExitCode(0);
        bundle.setDepth(amount);
        return bundle;
    }

    @Before
    public void setUp() throws Exception {
        AdManager.init(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Activity.class).setup();
        settings("<settings><enabled>1</enabled></settings>");
    }

    @After
    public void tearDown() throws Exception {
        settings(null);
    }

    @Test
    public void minorIsRefusedAnOrderOverTheMonthlyLimitAndSeesTheLimitDialog() {
        age(12);
        quota.recordPlayResult(paid(18000));
        assertTrue(quota.checkAndShowLimit(5000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("20.0", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_OK).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void limitsFollowTheAgeLevel() {
        age(12);
        assertFalse(quota.checkAndShowLimit(5000));
        assertTrue(quota.checkAndShowLimit(5001));
        age(16);
        assertFalse(quota.checkAndShowLimit(10000));
        assertTrue(quota.checkAndShowLimit(10001));
        age(7);
        assertTrue(quota.checkAndShowLimit(1));
        age(18);
        assertFalse(quota.checkAndShowLimit(100000));
    }

    @Test
    public void onlyPaidOrdersCount() {
        age(12);
        SettingsBundle failed = paid(5000);
        failed.setExitCode(1);
        quota.recordPlayResult(failed);
        quota.recordPlayResult(paid(3000));
        assertEquals(3000, quota.getUsedAmount());
    }

    @Test
    public void withoutTheLimitSwitchNothingIsLimited() throws Exception {
        settings(null);
        age(7);
        assertFalse(quota.checkAndShowLimit(100000));
    }
}
