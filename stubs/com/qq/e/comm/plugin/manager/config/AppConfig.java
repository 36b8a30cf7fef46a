// Stand-in for the ad SDK's config and settings store: the values the ad server sends, kept as JSON (per-position values under the position id).
package com.qq.e.comm.plugin.manager.config;

import org.json.JSONObject;

public class AppConfig {
    private JSONObject values = new JSONObject();

    /** Takes the config the ad server sent. */
    public void update(JSONObject json) {
        values = json == null ? new JSONObject() : json;
    }

    public int getInt(String key, int def) {
        return values.optInt(key, def);
    }

    public int getInteger(String key, int def) {
        return getInt(key, def);
    }

    public int getInt(String key, String posId, int def) {
        JSONObject pos = posId == null ? null : values.optJSONObject(posId);
        return pos != null && pos.has(key) ? pos.optInt(key, def) : values.optInt(key, def);
    }

    public int getIntForPosition(String key, String posId, int def) {
        return getInt(key, posId, def);
    }

    public int getPlacementInt(String key, String posId, int def) {
        return getInt(key, posId, def);
    }

    public int getPosInt(String posId, String key, int def) {
        return getInt(key, posId, def);
    }

    public int getIntConfig(String key, String posId, int def) {
        return getInt(key, posId, def);
    }

    public String getString(String key) {
        return values.has(key) ? values.optString(key) : null;
    }

    public String getString(String key, String def) {
        return values.optString(key, def);
    }

    public String getString(String key, String posId, String def) {
        JSONObject pos = posId == null ? null : values.optJSONObject(posId);
        return pos != null && pos.has(key) ? pos.optString(key) : values.optString(key, def);
    }

    public String getAppId() {
        return values.optString("appId");
    }
}
