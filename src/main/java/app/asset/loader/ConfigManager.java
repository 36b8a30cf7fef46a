package app.asset.loader;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import app.remote.config2.RemoteConfig;

/**
 * 应用配置 (RemoteConfig: 存下的远程配置或随包配置) 的查询
 */
public class ConfigManager {

    private final RemoteConfig loaded;
    private final RemoteConfig bundled;

    public ConfigManager(RemoteConfig loaded, RemoteConfig bundled) {
        this.loaded = loaded;
        this.bundled = bundled;
    }

    public static ConfigManager create(Context context) {
        if (context == null) {
            return new ConfigManager(null, null);
        }
        return new ConfigManager(RemoteConfig.load(context), RemoteConfig.fromJson(RemoteConfig.readFromAssets(context)));
    }

    public static HashMap<String, String> parseJsonToMap(String json) {
        return PrefsStore.parseStringMap(json);
    }

    private static String findItem(RemoteConfig config, String key) {
        if (config == null || TextUtils.isEmpty(key)) {
            return "";
        }
        for (RemoteConfig.ConfigSection section : config.sections) {
            RemoteConfig.ConfigItem item = section.findItem(key);
            if (item != null) {
                return item.getValue() == null ? "" : item.getValue();
            }
        }
        return "";
    }

    /** the value of an item; the stored remote config only when allowed */
    public String resolveKey(String key, boolean allowRemote) {
        return findItem(allowRemote ? loaded : bundled, key);
    }

    public String getValue(String key) {
        return resolveKey(key, true);
    }

    /** a value of the named group, else the item of the named section */
    public String findByGroup(String group, String key) {
        if (loaded == null) {
            return "";
        }
        for (RemoteConfig.ConfigGroup g : loaded.groups) {
            if (g.name != null && g.name.equalsIgnoreCase(group) && g.values.containsKey(key)) {
                return g.values.get(key);
            }
        }
        RemoteConfig.ConfigItem item = loaded.findSection(group, key);
        return item == null || item.getValue() == null ? "" : item.getValue();
    }
}
