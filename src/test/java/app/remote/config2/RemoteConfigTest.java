package app.remote.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    // Every JSON name is hidden (""): sections, groups and rules all read the one array under "",
    // a section's key is that array's text and its items read "" for key, value and url
    @Test
    public void configIsParsedIntoSectionsAndItems() {
        assertNull(RemoteConfig.load(RuntimeEnvironment.getApplication()));

        String json = "{\"\":[{\"\":[{\"\":\"v\"}]}]}";
        RemoteConfig config = RemoteConfig.fromJson(json);
        assertEquals(json, config.getRawJson());
        assertEquals(1, config.sections.size());
        assertEquals(1, config.groups.size());
        assertEquals(1, config.rules.size());
        assertFalse(config.forced);

        RemoteConfig.ConfigItem item = config.findSection("[{\"\":\"v\"}]", "V");
        assertEquals("v", item.getUrl());
        assertEquals(-1, item.getVersion());
        item.value = "on";
        assertEquals("on", item.getValue());
        assertEquals("v", item.getLabel());
        assertNull(config.findSection("other", "v"));

        assertNull(RemoteConfig.fromJson("{}"));
        assertNull(RemoteConfig.fromJson("not json"));
        assertNull(RemoteConfig.fromJson(""));
    }

    @Test
    public void flatXmlBecomesAMap() {
        XmlConfigParser parsed = XmlConfigParser.parse2("<config><a>1</a><b/><c><d>2</d></c></config>");
        assertEquals("1", parsed.getValue("a", null));
        assertEquals("def", parsed.getValue("b", "def"));
        assertEquals(2, parsed.values.size());
        assertNull(XmlConfigParser.parse2("<config>"));
        assertNull(XmlConfigParser.parse2(""));
    }
}
