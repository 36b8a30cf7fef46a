package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.ad.ReportCallback;
import com.qq.e.comm.plugin.ad.UrlEntityHolder;
import com.qq.e.comm.plugin.data.AdItem;
import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.model.AdInfo2;
import com.qq.e.comm.plugin.stat.AdReportInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The ad server's JSON keys are hidden strings: they all decode to "", so the made-up responses use "" as each key. */
@RunWith(RobolectricTestRunner.class)
public class AdResponseParserTest {

    @Before
    public void setUp() {
        SdkTestSupport.reset();
        UrlEntityHolder.committed.clear();
    }

    @Test
    public void parsesAdServerJsonIntoAdData() throws Exception {
        JSONObject response = new JSONObject("{\"\":{\"\":{\"\":\"1700000000\"}}}");
        AdData data = AdResponseParser.parseAdData(response);
        assertNotNull(data.adInfo);
        assertEquals("1700000000", data.adInfo.title);
        assertEquals("1700000000", data.adInfo.linkUrl);
        assertEquals(1700000000L, data.adInfo.timestamp);
        assertNull(data.packageName);
    }

    @Test
    public void adDataArrayRejectsBadRetCodeAndAcceptsPlacementAds() throws Exception {
        Pair<JSONArray, Pair<Integer, Integer>> bad =
                AdPluginUtil.getAdDataArray(new JSONObject("{\"\":7}"), "p1", new AdReportInfo(), false);
        assertNull(bad.first);
        assertEquals(5004, (int) bad.second.first);
        assertEquals(2001, (int) bad.second.second);
        assertEquals(7, (int) SdkTestSupport.event(0).code);

        JSONObject ok = new JSONObject("{\"\":{\"p1\":{\"\":[{\"\":\"ad\"}]}}}");
        Pair<JSONArray, Pair<Integer, Integer>> good = AdPluginUtil.getAdDataArray(ok, "p1", new AdReportInfo(), false);
        assertEquals(1, good.first.length());
        assertEquals(2000, (int) good.second.second);

        Pair<JSONArray, Pair<Integer, Integer>> noPos = AdPluginUtil.getAdDataArray(ok, "p2", new AdReportInfo(), false);
        assertNull(noPos.first);
        assertEquals(2003, (int) noPos.second.second);
    }

    @Test
    public void adInfoNeedsIdAndUrl() throws Exception {
        AdInfo2 info = AdDataUtil.parseAdInfo(new JSONObject("{\"\":\"x\"}"));
        assertEquals("x", info.id);
        assertEquals("x", info.url);
        assertEquals("x", info.type);
        assertNull(AdDataUtil.parseAdInfo(new JSONObject("{}")));
    }

    @Test
    public void specialFlagAndAppTypesFollowTheirCodes() throws Exception {
        assertTrue(AdResponseParser.isSupportedType(38));
        assertFalse(AdResponseParser.isSupportedType(7));
        assertTrue(AdResponseParser.isRestrictedType(12));
        // with every key "", one value is read as both the flag and the ad type
        assertTrue(AdResponseParser.isSpecialFlagAd(new JSONObject("{\"\":12}")));
        assertFalse(AdResponseParser.isSpecialFlagAd(new JSONObject("{\"\":1}")));
        assertTrue(AdResponseParser.isAppAdType(new JSONObject("{\"\":38}")));
        assertNull(AdResponseParser.getAdUrl(new JSONObject("{\"\":38}")));
    }

    @Test
    public void processAdListKeepsAdsThatAreNotAutoOpened() throws Exception {
        JSONArray ads = new JSONArray("[{\"\":1000},{}]");
        ReportCallback callback = new ReportCallback() {
            @Override
            public String getPosId() {
                return "p1";
            }

            @Override
            public AdType getAdType() {
                return AdType.SPLASH;
            }
        };
        boolean[] launched = new boolean[2];
        List<JSONObject> rest = AdPluginUtil.processAdList(ads, callback, "space", launched);
        // a type-1000 ad without an app url is kept; the later splash ad without a deeplink goes to the url holder
        assertEquals(2, rest.size());
        assertFalse(launched[0]);
        assertEquals(1, UrlEntityHolder.committed.size());
        assertEquals(3, (int) UrlEntityHolder.committed.get(0).second);
        assertTrue(AdPluginUtil.processAdList(new JSONArray("[{}]"), callback, "s", new boolean[2]).isEmpty());
    }

    @Test
    public void timeoutUsesConfiguredExpiryPerAdType() {
        AdItem item = new AdItem();
        item.adType = AdType.SPLASH;
        item.posId = "p1";
        item.cacheTime = 1000;
        long base = AdPluginUtil.getAdjustedTime(item);
        assertEquals(base + 1560 * 60_000L, AdPluginUtil.getTimeoutMillis(item));
        item.expireMinutes = 5;
        assertEquals(base + 5 * 60_000L, AdPluginUtil.getTimeoutMillis(item));
    }
}
