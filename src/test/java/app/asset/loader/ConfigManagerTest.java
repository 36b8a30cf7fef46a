package app.asset.loader;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.remote.config2.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    private static RemoteConfig config(String section, String key, String value) {
        RemoteConfig config = new RemoteConfig();
        RemoteConfig.ConfigSection s = new RemoteConfig.ConfigSection();
        s.key = section;
        RemoteConfig.ConfigItem item = new RemoteConfig.ConfigItem();
        item.key = key;
        item.value = value;
        s.items.add(item);
        config.sections.add(s);
        return config;
    }

    @Test
    public void remoteValuesOnlyWhenAllowed() {
        ConfigManager manager = new ConfigManager(config("ads", "splash", "remote"), config("ads", "splash", "bundled"));
        assertEquals("remote", manager.resolveKey("splash", true));
        assertEquals("bundled", manager.resolveKey("splash", false));
        assertEquals("remote", manager.findByGroup("ads", "splash"));
        assertEquals("", new ConfigManager(null, null).getValue("splash"));
    }
}
