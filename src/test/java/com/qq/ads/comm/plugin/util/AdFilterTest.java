package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.ad.AdInfo;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.core.SdkContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdFilterTest {

    @Before
    public void setUp() {
        SdkTestSupport.reset();
        AdFilter.supportedTypes = null;
        GlobalSetting.getExtraUserData().clear();
    }

    @Test
    public void requestFlagsFollowPlacementAndAdType() {
        AdInfo info = new AdInfo();
        info.posId = "p1";
        info.featureEnabled = true;
        info.adType = AdType.REWARDVIDEOAD.value;
        int pos = 188 | 512 | 1024 | 8192 | 16384;
        assertEquals(pos, AdFilter.buildPosFlags("p1"));
        assertEquals(pos | 2 | 64, AdFilter.buildAdFlags(info));
        info.adType = AdType.SPLASH.value;
        info.featureEnabled = false;
        assertEquals(pos, AdFilter.buildAdFlags(info));
        assertEquals(pos | 64 | 2048, AdFilter.buildPlacementFlags("p1"));

        // one settings value "" answers every switch: 0 turns the placement off
        SdkContext.getInstance().getSettings().update(SdkTestSupport.all(0));
        assertEquals(60 | 512 | 1024 | 8192 | 16384, AdFilter.buildPosFlags("p1"));
    }

    @Test
    public void userIsRefusedWhenTheAppSaysSo() {
        assertTrue(AdFilter.isUserAllowed());
        GlobalSetting.getExtraUserData().put("", "");
        assertFalse(AdFilter.isUserAllowed());
    }

    @Test
    public void configuredTypesAreSupportedToo() {
        SdkContext.getInstance().getSettings().update(SdkTestSupport.all("34"));
        assertTrue(AdFilter.isSupportedType(3));
        assertTrue(AdFilter.isSupportedType(AdType.EXPRESS2.value));
        assertFalse(AdFilter.isSupportedType(5));
    }
}
