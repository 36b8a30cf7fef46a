/*
 * Decides, from a configured sample percentage and a hash of a device id, whether a device id is
 * kept in SharedPreferences or removed from it. getInstance lazily creates one shared instance
 * using double-checked locking on the volatile field.
 */
package com.qq.ads.comm.plugin.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

public class ReportSampler {
    public static volatile ReportSampler instance;

    public static ReportSampler getInstance() {
        if (instance == null) {
            synchronized (ReportSampler.class) {
                if (instance == null) {
                    instance = new ReportSampler();
                }
            }
        }
        return instance;
    }

    public void applySampling(String deviceId) {
        try {
            int sampleRate = SdkContext.getInstance().getSettings().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 99), 0);
            // Keeps the id stored only for the configured percentage of hashes
            if (TextUtils.isEmpty(deviceId) || Math.abs(deviceId.hashCode() % 100) >= sampleRate) {
                clearStoredId();
            } else {
                storeId();
            }
        } catch (Exception e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 134) + e.getMessage(), new Object[0]);
        }
    }

    private void clearStoredId() {
        SharedPreferences.Editor editor = SdkContext.getInstance().getContext().getApplicationContext().getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 196), 0).edit();
        editor.remove(HexDecryptUtils.decrypt(new byte[]{}, 17));
        // apply writes asynchronously, so the change may not be on disk when this returns.
        editor.apply();
    }

    private void storeId() {
        SharedPreferences.Editor editor = SdkContext.getInstance().getContext().getApplicationContext().getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 50), 0).edit();
        // The stored value comes from DeviceInfo.getDeviceId(), not from the deviceId argument,
        // which only chooses the bucket.
        editor.putString(HexDecryptUtils.decrypt(new byte[]{}, 244), DeviceInfo.getDeviceId());
        editor.apply();
    }
}
