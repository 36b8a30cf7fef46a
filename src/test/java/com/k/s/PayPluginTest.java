package com.k.s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;

import com.ot.ads.AdProvider;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ads.sdk.AdManager;
import app.dialog.PayManager;
import app.dialog.PaySdkManager;
import app.dialog.SettingsBundle;

@RunWith(RobolectricTestRunner.class)
public class PayPluginTest {

    /** A pay channel of one type that pays through the billing SDK stand-in. */
    static class Channel extends AdProvider {
        final int type;
        final List<SettingsBundle> orders = new ArrayList<>();

        Channel(int type) { this.type = type; }
        public String getUnitId() { return ""; }
        public int getAdType() { return type; }
        public int getPriority() { return 1; }
        public boolean canShow(Context context) { finish(); return true; }

        public void loadAd(Activity activity, final SettingsBundle bundle) {
            orders.add(bundle);
            MiCommplatform.getInstance().miUniPay(activity, new MiBuyInfo(), code -> {
                bundle.setExitCode(code == 0 ? 0 : 1);
                dispatchResult(bundle);
            });
        }
    }

    private final List<SettingsBundle> results = new ArrayList<>();
    private final Channel wallet = new Channel(11);
    private final Channel card = new Channel(10);
    private Activity activity;

    @Before
    public void setUp() {
        AdManager.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayManager.getInstance().init(RuntimeEnvironment.getApplication());
        PaySdkManager.getInstance().plugins.clear();
        PayManager.getInstance().setPayResultCallback(new PaySdkManager.PaymentListener() {
            public void onPayResult(SettingsBundle bundle) { results.add(bundle); }
            public void onProvider(AdProvider provider) { }
        });
    }

    private PayPlugin chooser(Channel... channels) {
        for (Channel channel : channels) {
            channel.canShow(activity);
            PaySdkManager.getInstance().plugins.add(channel);
        }
        PayPlugin plugin = new PayPlugin();
        plugin.finish();
        return plugin;
    }

    private SettingsBundle order() {
        SettingsBundle order = new SettingsBundle(new HashMap<String, String>());
        order.setMaxSize(7);
        order.setDepth(600);
        return order;
    }

    @Test
    public void readyChooserStopsAtItsDialogWhoseLayoutNameIsHidden() {
        PayPlugin plugin = chooser(wallet, card);
        try {
            plugin.loadAd(activity, order());
            fail();
        } catch (RuntimeException hiddenNames) {
            // PromptDialog looks its layout up by a hidden name (getIdentifier("", "", pkg) is 0) and reads
            // settings under hidden keys that other values share
            assertEquals("app.dialog.PromptDialog", findPromptDialogFrame(hiddenNames));
        }
        assertTrue(wallet.orders.isEmpty());
        assertTrue(card.orders.isEmpty());
        assertTrue(results.isEmpty());
    }

    private static String findPromptDialogFrame(Throwable e) {
        for (StackTraceElement frame : e.getStackTrace()) {
            if (frame.getClassName().equals("app.dialog.PromptDialog")) {
                return frame.getClassName();
            }
        }
        return null;
    }

    @Test
    public void aChannelIsBoundOnlyWhenItIsRegisteredAndReady() {
        PayPlugin plugin = chooser();
        assertFalse(plugin.tryBindPrimaryPayButton(null, order()));
        Channel notReady = new Channel(10);
        PaySdkManager.getInstance().plugins.add(notReady);
        assertFalse(plugin.tryBindSecondaryPayButton(null, order()));
    }

    @Test
    public void chooserThatIsNotReadyAnswersAtOnce() {
        PayPlugin plugin = new PayPlugin();
        assertFalse(plugin.canShow(activity));   // its price table asset has a hidden name
        final List<SettingsBundle> answered = new ArrayList<>();
        plugin.setListener(answered::add);
        plugin.loadAd(activity, order());
        assertEquals(-2, answered.get(0).getExitCode());
        assertTrue(wallet.orders.isEmpty());
    }
}
