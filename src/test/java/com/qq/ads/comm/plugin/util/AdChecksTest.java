package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.data.AdItem;
import com.qq.e.comm.plugin.data.AdPolicy;
import com.qq.e.comm.plugin.exposure.ExposureCache;
import com.qq.e.comm.plugin.nativead.NativeAdItem;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Deque;

@RunWith(RobolectricTestRunner.class)
public class AdChecksTest {
    private AdItem ad;

    @Before
    public void setUp() {
        SdkTestSupport.reset();
        SdkContext.getInstance().getAccount().balance = 0;
        ExposureCache.getInstance().exposures.clear();
        ad = new AdItem();
        ad.posId = "p1";
        ad.adType = AdType.SPLASH;
        ad.policy = new AdPolicy();
        ad.policy.strategy = "today";
    }

    @Test
    public void adPassesAndIsRefusedByItsPolicy() {
        assertTrue(AdChecks.checkAll(ad));
        ad.policy = null;
        assertFalse(AdChecks.checkAll(ad));
    }

    @Test
    public void deliveryWithoutStrategyNeedsAnExposure() {
        ad.policy.strategy = "";
        assertFalse(AdChecks.checkAll(ad));
        ExposureCache.getInstance().exposures.put(ad.policy, Boolean.TRUE);
        assertTrue(AdChecks.checkAll(ad));
        SdkContext.getInstance().getConfig().update(SdkTestSupport.all(0));
        ExposureCache.getInstance().exposures.clear();
        assertTrue(AdChecks.checkAll(ad));
    }

    @Test
    public void balanceMustLieInThePolicyWindowWhenSwitchedOn() {
        SdkContext.getInstance().getConfig().update(SdkTestSupport.all(1));
        ad.policy.currentTime = 10;
        ad.policy.ecpmAdjust = 20;
        SdkContext.getInstance().getAccount().balance = 5;
        assertFalse(AdChecks.checkAll(ad));
        SdkContext.getInstance().getAccount().balance = 15;
        assertTrue(AdChecks.checkAll(ad));
        SdkContext.getInstance().getAccount().balance = 25;
        assertFalse(AdChecks.checkAll(ad));
    }

    @Test
    public void hostAppNativeAdNeedsAnOwnTypeWithoutJumpUrl() {
        SdkContext.getInstance().getConfig().update(SdkTestSupport.all(1));
        NativeAdItem item = new NativeAdItem();
        item.posId = "p1";
        item.policy = ad.policy;
        item.policy.appAd = true;
        item.packageName = "com.example.app";
        item.typeCode = 30;
        item.external = true;
        assertTrue(AdChecks.checkAll(item));
        item.jumpUrl = "http://example.invalid/jump";
        assertFalse(AdChecks.checkAll(item));
        item.jumpUrl = null;
        item.packageName = "";
        assertFalse(AdChecks.checkAll(item));
    }

    @Test
    public void loadSequenceOfModelAdGoesThroughTheChecks() {
        com.qq.e.comm.plugin.model.AdItem model = new com.qq.e.comm.plugin.model.AdItem();
        model.posId = "p1";
        model.adType = AdType.SPLASH.value;
        model.policy = ad.policy;
        Deque<Integer> sequence = AdPositionHelper.getLoadSequence(model);
        assertEquals(3, (int) sequence.pop());
        assertEquals(10, (int) sequence.pop());
        model.policy = null;
        sequence = AdPositionHelper.getLoadSequence(model);
        assertEquals(1, sequence.size());
        assertEquals(1, AdPositionHelper.getPosition(model));
        assertFalse(AdPositionHelper.isFromServer(model));
    }

    @Test
    public void cachedPositionReadsItsConfigValue() throws Exception {
        assertFalse(AdPositionHelper.isCached("", "p1"));
        assertFalse(AdPositionHelper.isCached("o1", "p1"));
        SdkContext.getInstance().getConfig().update(new JSONObject("{\"p1\":{\"o1\":1}}"));
        assertTrue(AdPositionHelper.isCached("o1", "p1"));
        SdkContext.getInstance().getConfig().update(new JSONObject("{\"p1\":{\"o1\":2}}"));
        assertFalse(AdPositionHelper.isCached("o1", "p1"));
    }
}
