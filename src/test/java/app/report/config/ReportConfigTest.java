package app.report.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ReportConfigTest {

    // The keys and the numeric defaults are hidden (""): every field reads the value under "",
    // and a map without it has no number to parse
    @Test
    public void fieldsComeFromTheConfigMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("", "7");
        ReportConfig config = new ReportConfig(map);
        assertEquals("7", config.getName());
        assertEquals("7", config.getUrl());
        assertEquals(7, config.getLevel());
        assertEquals(7, config.getSize());
        assertEquals(7, config.getDelay());

        assertEquals(null, new ReportConfig(null).getName());
        assertThrows(NumberFormatException.class, () -> new ReportConfig(new HashMap<>()));
    }
}
