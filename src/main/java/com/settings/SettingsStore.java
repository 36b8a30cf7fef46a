package com.settings;

import app.settings2.SettingsManager;

/**
 * 按键取应用配置值 (经 SettingsManager)
 */
public class SettingsStore {

    public static String resolveValue(String key) {
        return SettingsManager.instance().readSetting(key, true);
    }

    public static Object getValue(String key) {
        return resolveValue(key);
    }

    public static String getString(String key) {
        String value = resolveValue(key);
        return value == null ? "" : value;
    }

    public static String getConfigValue(String key) {
        return SettingsManager.instance().readText(key);
    }
}
