package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.network.response.ResponseState;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parameter names are hidden strings: they decode to "", so the parameters read "=value". */
@RunWith(RobolectricTestRunner.class)
public class AdUrlUtilTest {

    @Before
    public void setUp() {
        SdkTestSupport.reset();
    }

    @Test
    public void urlHelpersAppendTheirParams() {
        assertEquals("http://ad.example/c?x=1&=a%20b", AdUrlUtil.appendParam("http://ad.example/c?x=1", "a b"));
        assertEquals("http://ad.example/c?=v", AdUrlUtil.appendParam("http://ad.example/c", "v"));

        AdItem item = new AdItem();
        item.type = 1;
        item.extra.value = 42;
        assertEquals("http://ad.example/c?x=1&=42", AdUrlUtil.appendAdParams("http://ad.example/c?x=1", item));
        item.type = 2;
        assertEquals("http://ad.example/c", AdUrlUtil.appendAdParams("http://ad.example/c", item));
        assertEquals("", AdUrlUtil.appendAdParams("", item));
    }

    @Test
    public void setQueryParamReplacesTheKey() {
        assertEquals("http://a.example/p?b=2&a=3", StringUtil.setQueryParam("http://a.example/p?a=1&b=2", "a", "3"));
    }

    @Test
    public void containsIntValueReadsTheConfiguredList() {
        // the list's name and separator are hidden: "" splits the configured value into single characters
        SdkContext.getInstance().getConfig().update(SdkTestSupport.all("357"));
        assertTrue(AdUrlUtil.containsIntValue("p1", 5));
        assertFalse(AdUrlUtil.containsIntValue("p1", 4));
        SdkContext.getInstance().getConfig().update(SdkTestSupport.all("3x"));
        assertTrue(AdUrlUtil.containsIntValue("p1", 3));
    }

    @Test
    public void adTypeOfAPositionComesFromTheConfig() throws Exception {
        assertEquals(0, AdTypes.getAdType("p1"));
        assertFalse(AdTypes.isUnsupported("p1"));
        SdkContext.getInstance().getConfig().update(new JSONObject("{\"p1\":4,\"p2\":20000}"));
        assertTrue(AdTypes.isSpecialType("p1"));
        assertTrue(AdTypes.isUnsupported("p1"));
        assertEquals("", AdTypes.getTypeName("p1"));
        assertEquals(0, AdTypes.getAdType("p2"));
        assertNull(AdTypes.getTypeName("p3"));
        assertTrue(AdTypes.isFraction(0.5));
        assertFalse(AdTypes.isFraction(1));
    }

    @Test
    public void maxAdCountPerTypeFromTheConfig() throws Exception {
        assertEquals(50, AdConfigUtil.getMaxAdCount(AdType.SPLASH, "p1"));
        SdkContext.getInstance().getConfig().update(new JSONObject("{\"p1\":{\"\":3}}"));
        assertEquals(3, AdConfigUtil.getMaxAdCount(AdType.UNIFIED_BANNER, "p1"));
        assertEquals(50, AdConfigUtil.getMaxAdCount(AdType.SPLASH, "p1"));
    }

    @Test
    public void smallChecksAndSizes() {
        assertTrue(ParamChecks.isStatusOk(new ResponseState(100)));
        assertFalse(ParamChecks.isStatusOk(new ResponseState(200)));
        assertTrue(ParamChecks.isValidKey("abcdefghijkl"));
        assertFalse(ParamChecks.isValidKey("abcdefghijklm"));
        assertTrue(ParamChecks.hasPrefix("wifi"));
        // the size formats are hidden: ""
        assertEquals("", FileSizeFormatter.formatSize(2 * 1048576L));
    }
}
