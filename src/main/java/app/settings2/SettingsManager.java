/*
 * Builds one ConfigManager from the AdManager's context when the singleton is constructed, then
 * forwards three kinds of lookup to it. Each lookup returns an empty string instead of failing
 * when no ConfigManager is held.
 */
package app.settings2;

import app.ads.sdk.AdManager;
import app.asset.loader.ConfigManager;
import app.util.singleton.Singleton;

public class SettingsManager extends Singleton {
    public ConfigManager appContext = null;

    public SettingsManager() {
        AdManager adManager = AdManager.getInstance();
        // AdManager must already be obtainable the first time this singleton is created, because
        // its context seeds the ConfigManager.
        appContext = ConfigManager.create(adManager.getContext());
    }

    public static SettingsManager instance() {
        return (SettingsManager) getInstance(SettingsManager.class);
    }

    public String readSetting(String key, boolean allowRemote) {
        // Reading the field once means the null check and the call below use the same reference.
        ConfigManager config = this.appContext;
        if (config == null) return "";
        return config.resolveKey(key, allowRemote);
    }

    public String readText(String key) {
        ConfigManager config = this.appContext;
        if (config == null) return "";
        return config.getValue(key);
    }

    public String readOrDefault(String segment, String key) {
        ConfigManager config = this.appContext;
        if (config == null) return "";
        return config.findByGroup(segment, key);
    }
}
