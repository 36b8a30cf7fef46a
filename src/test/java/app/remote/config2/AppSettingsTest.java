package app.remote.config2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    @Test
    public void parsesItsConfig() {
        AppSettings settings = new AppSettings("<settings><login_required>true</login_required>"
                + "<age_level>2</age_level><categories>a,b</categories><link_1>http://127.0.0.1/p</link_1></settings>");
        assertTrue(settings.isLoginRequired());
        assertFalse(settings.isAgeCheckEnabled());
        assertEquals(2, settings.getAgeLevel());
        assertArrayEquals(new String[]{"a", "b"}, settings.getCategories());
        assertEquals("http://127.0.0.1/p", settings.resolveLink(null, 1));
    }

    @Test
    public void brokenConfigGivesDefaults() {
        AppSettings settings = new AppSettings("<settings>");
        assertFalse(settings.isLoginRequired());
        assertEquals(0, settings.getAgeLevel());
        assertEquals(0, settings.getCategories().length);
    }
}
