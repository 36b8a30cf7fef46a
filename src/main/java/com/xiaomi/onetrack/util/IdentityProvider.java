package com.xiaomi.onetrack.util;

import org.json.JSONObject;

/**
 * The tracker's server addresses. They come from the configuration (applyConfig); none is built in.
 */
public class IdentityProvider {
    public static final String KEY_UPLOAD_URL = "upload_url";
    public static final String KEY_CONFIG_URL = "config_url";
    public static final String KEY_CLOUD_CONFIG_URL = "cloud_config_url";
    private static final IdentityProvider INSTANCE = new IdentityProvider();

    private volatile String uploadUrl = "";
    private volatile String configUrl = "";
    private volatile String cloudConfigUrl = "";

    public static IdentityProvider getInstance() {
        return INSTANCE;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public String getCloudConfigUrl() {
        return cloudConfigUrl;
    }

    public void applyConfig(JSONObject config) {
        uploadUrl = config.optString(KEY_UPLOAD_URL, uploadUrl);
        configUrl = config.optString(KEY_CONFIG_URL, configUrl);
        cloudConfigUrl = config.optString(KEY_CLOUD_CONFIG_URL, cloudConfigUrl);
    }
}
