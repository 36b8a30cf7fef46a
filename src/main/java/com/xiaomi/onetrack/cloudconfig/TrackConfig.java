/*
 * Static gates for the tracking upload path: canUpload, a synchronized enabled flag, a network
 * check and retry delays. canUpload needs both of the first two tokens from the global
 * ConfigManager to be non-empty, and the feature flag for this class's tag not disabled.
 */
package com.xiaomi.onetrack.cloudconfig;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.FeatureUtil;
import com.xiaomi.onetrack.util.Logger2;

public class TrackConfig {
    private static String tag = Base64DecryptUtils.decrypt(new byte[]{}, 52);

    private static volatile boolean enabled = false;
    private static volatile boolean ready = true;

    public static boolean canUpload() {
        try {
            String[] tokens = com.xiaomi.onetrack.config.ConfigManager.getInstance().getTokens();
            // A null token array or one with fewer than two entries throws. The catch below logs
            // it and answers false.
            boolean hasTokens = !TextUtils.isEmpty(tokens[0]) && !TextUtils.isEmpty(tokens[1]);
            boolean disabled = FeatureUtil.isDisabled(tag);
            return hasTokens && !disabled;
        } catch (Exception e) {
            Logger2.log(tag, Base64DecryptUtils.decrypt(new byte[]{}, 128), e);
            return false;
        }
    }

    public static synchronized boolean isEnabled() {
        return enabled;
    }

    public static boolean checkSdkAvailable() {
        return NetworkUtils.isNetworkConnected();
    }

    public static int getRetryInterval(int retryCount) {
        // In debug mode the delay is zero, so retries fire immediately.
        if (Logger2.debugMode) {
            Logger2.log(tag, HexDecryptUtils.decrypt(new byte[]{}, 54));
            return 0;
        }
        int interval = 60000;
        try {
            // The list is indexed at retryCount + 1, so a retryCount of 0 reads the second entry.
            // An out-of-range index, a null element or a non-Integer element throws, leaving the
            // 60000 default.
            interval = (Integer) ConfigManager.getTimeIntervals().get(retryCount + 1);
        } catch (Exception exception) {
            // keep the default interval
        }
        Logger2.log(tag, Base64DecryptUtils.decrypt(new byte[]{}, 6) + interval);
        return interval;
    }

    public static synchronized void setEnabled(boolean value) {
        enabled = value;
    }
}
