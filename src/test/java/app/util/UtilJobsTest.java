package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.tcxx.game.hbwq.ug.mig.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.update.task.ui.ToastUtils;
import app.util.uuid.UuidUtil;

@RunWith(RobolectricTestRunner.class)
public class UtilJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeFlagStore() {
        FlagStore.store = null;
    }

    private static BaseAdInfo ad(String template) {
        return new Gson().fromJson("{\"templateType\":\"" + template + "\"}", BaseAdInfo.class);
    }

    // The property names and values are hidden (""): every property reads "", which ends with and contains ""
    @Test
    public void buildSwitchesAndIdProviders() {
        assertFalse(RemoteConfig.isFirstSwitchOn());
        assertTrue(RemoteConfig.isSecondSwitchOn());
        assertFalse(RemoteConfig.isThirdSwitchOn());
        assertTrue(RemoteConfig.isFourthSwitchOn());
        assertEquals("", RemoteConfig.getChannelValue());
        assertFalse(RemoteConfig.readBooleanFromClass(app));
        assertEquals("", RemoteConfig.readStringFromClass(app));
    }

    @Test
    public void templateSizesAndResources() {
        assertArrayEquals(new int[]{562, 1000}, SizeCalculator.fitSizeForAspect("other", 100, 100));
        assertArrayEquals(new int[]{675, 1200}, SizeCalculator.fitSizeForAspect("other", 100, 1200));
        assertTrue(SizeCalculator.isSpecialKey("other"));
        assertFalse(SizeCalculator.isSpecialKey(""));
        assertTrue(SizeCalculator.isUnrecognizedKey("other"));
        assertEquals(0, SizeCalculator.getDoubledDimension(app, "other"));

        assertFalse(TemplateTypeChecker.isTemplateTypeKnown(ad("other")));
        assertFalse(TemplateTypeChecker.isTemplateTypeKnown(null));
        assertTrue(TemplateTypeChecker.isCdTemplate(ad("TEMPLATE_CD_HORIZONTAL")));
        assertFalse(TemplateTypeChecker.isCdTemplate(ad("TEMPLATE_GH")));

        assertEquals(R.string.app_name, ResourceUtils2.lookupResourceId("string", "app_name"));
        // the resource types are hidden: the lookups by type find nothing
        assertEquals(0, ResourceUtils2.findResourceIdE("app_name"));
        assertEquals(0, ResourceUtils2.getIntArray(app, "une").length);
    }

    // The digest and its format are hidden: hashes and tokens come out empty
    @Test
    public void idsAndHosts() {
        assertEquals("", HashUtils.hash("text"));
        assertEquals("", TokenUtils.newToken());
        String uuid = UuidUtil.generate();
        assertTrue(uuid.matches("[0-9a-f]{8}-[0-9a-f]{4}-4[0-9a-f]{3}-[0-9a-f]{4}-[0-9a-f]{12}"));
        assertNotEquals(uuid, UuidUtil.generate());

        assertEquals("127.0.0.1", UrlHostUtils.getHostFromUrl("http://127.0.0.1:8080/a"));
        assertEquals("", UrlHostUtils.getHostFromUrl("not a url"));
        // the allowed suffixes are hidden (""), which every host ends with
        assertTrue(UrlHostUtils.hasAllowedSuffix("http://127.0.0.1/a"));
        assertFalse(UrlHostUtils.hasAllowedSuffix("not a url"));
        assertNull(ClassMethodLoader.loadStringFromClass(app));
    }

    // The flag's key, its values and its default are hidden (""): it reads as on, written or not
    @Test
    public void debugFlagAndToast() {
        FlagStore.store = null;
        assertTrue(FlagStore.checkFlag());
        FlagStore.updateFlag(false);
        assertTrue(app.getSharedPreferences("", 0).contains(""));
        assertTrue(FlagStore.isEnabled(false));

        ToastUtils.showToast(app, "saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }
}
