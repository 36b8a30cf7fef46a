package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.ot.ads.AdProvider;
import com.tcxx.game.hbwq.ug.mig.R;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ads.sdk.AdManager;

@RunWith(RobolectricTestRunner.class)
public class PayFlowTest {

    /** A pay channel that pays through the billing SDK, as the game-center plugin does. */
    static class BillingChannel extends AdProvider {
        final List<SettingsBundle> orders = new ArrayList<>();

        public String getUnitId() { return ""; }
        public int getAdType() { return 106; }
        public int getPriority() { return 3; }
        public boolean canShow(Context context) { finish(); return true; }

        public ConfigXmlParser getAdSdk() {
            try {
                return new ConfigXmlParser("<fees><fee id=\"7\" price=\"600\"/></fees>");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        public void loadAd(Activity activity, final SettingsBundle bundle) {
            orders.add(bundle);
            MiBuyInfo info = new MiBuyInfo();
            info.setCpOrderId(bundle.getSubtitle());
            MiCommplatform.getInstance().miUniPay(activity, info, code -> {
                bundle.setExitCode(code == 0 ? 0 : 1);
                dispatchResult(bundle);
            });
        }
    }

    private final List<SettingsBundle> results = new ArrayList<>();
    private BillingChannel channel;

    @Before
    public void setUp() {
        AdManager.init(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Activity.class).setup();
        PayManager.getInstance().init(RuntimeEnvironment.getApplication());
        PaySdkManager sdk = PaySdkManager.getInstance();
        sdk.plugins.clear();
        channel = new BillingChannel();
        channel.canShow(null);
        sdk.plugins.add(channel);
        PayManager.getInstance().setPayResultCallback(new PaySdkManager.PaymentListener() {
            public void onPayResult(SettingsBundle bundle) { results.add(bundle); }
            public void onProvider(AdProvider provider) { }
        });
    }

    private void waitForResults(int count) throws InterruptedException {
        for (int i = 0; i < 250 && results.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void orderReachesTheBillingStandInAndComesBackUnpaidWithItsTempInfoKept() {
        // The order goes out with the given price, pay type, tag and buy tag.
        PaySdkManager.getInstance().setPayTypeCache(106);
        PayManager.getInstance().orderPay(7, 500, 106, "gold", "buy-1", 1, "cn", "note", "code-1", "camp");
        PaySdkManager.getInstance().setPayTypeCache(0);

        assertEquals(1, channel.orders.size());
        SettingsBundle order = channel.orders.get(0);
        assertEquals(7, order.getMaxSize());
        assertEquals(500, order.getDepth());
        assertEquals(106, order.getPriority());
        assertEquals("gold", order.getNote());
        assertEquals("buy-1", order.getTag());
        assertEquals(1, results.size());
        assertEquals(1, results.get(0).getExitCode());
        String tradeId = results.get(0).getSubtitle();
        assertTrue(tradeId.length() > 1);
        HashMap<String, String> kept = PayManager.getInstance().getPayGiftParam(tradeId, false);
        assertNotNull(kept);
        assertEquals(tradeId, kept.get(""));
    }

    @Test
    public void payTypeWithoutAChannelFailsWithoutBilling() {
        PayManager.getInstance().orderPay(7, 600, 11, "gold");
        assertTrue(channel.orders.isEmpty());
        assertEquals(1, results.get(0).getExitCode());

        PayManager.getInstance().orderPay(7, 0, 106, "gold");
        assertTrue(channel.orders.isEmpty());
        assertEquals(1, results.get(1).getExitCode());
    }

    @Test
    public void orderTheServerDoesNotConfirmIsReportedFailed() throws Exception {
        try (LocalServer server = new LocalServer("{\"\":\"refused\"}")) {
            PayManager.getInstance().checkOrderId("T-100");
            waitForResults(1);
            assertEquals(1, server.requests.size());
            assertEquals("T-100", results.get(0).getSubtitle());
            assertEquals(1, results.get(0).getExitCode());
        }
    }

    @Test
    public void exitGoesToTheGameElseToTheExitDialog() {
        PaySdkManager sdk = PaySdkManager.getInstance();
        final List<String> ran = new ArrayList<>();
        sdk.setOpenExitGameCallback(null);
        sdk.setExitAction(() -> ran.add("exit action"));
        PayManager.getInstance().openExitGame();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_left_btn).performClick();
        assertEquals("[exit action]", ran.toString());

        sdk.setOpenExitGameCallback(() -> ran.add("game exit"));
        PayManager.getInstance().openExitGame();
        assertEquals("[exit action, game exit]", ran.toString());
        assertTrue(PayManager.getInstance().isExitGame());
        sdk.setOpenExitGameCallback(null);
    }
}
