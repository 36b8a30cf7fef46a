package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.report.AdReportInfo;
import com.qq.e.comm.plugin.stat.EventDispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdReportsTest {

    @Before
    public void setUp() {
        SdkTestSupport.reset();
    }

    @Test
    public void interstitialErrorsAreReportedPerTypeAndResult() {
        ReportUtils.reportInterstitialError(AdType.UNIFIED_INTERSTITIAL_FULLSCREEN, false, null, 5,
                new IllegalStateException("no fill"));
        EventDispatcher.Event event = SdkTestSupport.event(1030007);
        assertEquals(5, (int) event.code);
        assertEquals("no fill", event.params.values.get(""));
        ReportUtils.reportInterstitialError(AdType.UNIFIED_INTERSTITIAL, true, null, 0, null);
        assertNull(SdkTestSupport.event(1031007).params);
        ReportUtils.reportInterstitialError(AdType.SPLASH, true, null, 0, null);
        assertEquals(2, EventDispatcher.events.size());
    }

    @Test
    public void eventReporterSendsCodeAndExtra() {
        EventReporter.reportWithExtra(1L, 7, "extra", new AdReportInfo());
        EventDispatcher.Event event = SdkTestSupport.event(2020001);
        assertEquals(7, (int) event.code);
        assertEquals("extra", event.params.values.get(""));
        ReportUtils.reportLoadResult(null, 3, 10L, 20L);
        assertEquals(20L, SdkTestSupport.event(1130105).params.values.get(""));
    }

    @Test
    public void packageVersionOfTheAppAndErrorCodesOtherwise() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        assertEquals(RuntimeEnvironment.getApplication().getApplicationInfo().packageName, pkg);
        PackageVersionUtil.getPackageVersionName(pkg, 0);
        assertTrue(EventDispatcher.events.isEmpty());
        assertNull(PackageVersionUtil.getPresetPackageVersion());
        assertEquals(1, (int) SdkTestSupport.event(100192).code);
        EventDispatcher.events.clear();
        assertNull(PackageVersionUtil.getPackageVersionName("no.such.app", 10000));
        assertEquals(5, (int) SdkTestSupport.event(100192).code);
    }

    @Test
    public void samplerDropsTheStoredIdOutsideTheSample() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("", 0);
        prefs.edit().putString("", "old").commit();
        ReportSampler.getInstance().applySampling("");
        assertNull(prefs.getString("", null));
    }
}
