/*
 * Reports which of a configured set of packages are installed, as a joined list of their integer
 * ids. getInstalledIds reads a source string from the SDK config and splits it into entries.
 * parseIdMap turns each entry into an id-to-package pair, and joinInstalledIds keeps the ids whose
 * package InstallChecker reports as installed. The result is cached in two volatile static fields
 * together with the source it came from, so a later call with the same config string returns the
 * cached ids without checking again.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.apkmanager.util.InstallChecker;
import com.qq.e.comm.plugin.core.SdkContext;

import java.util.HashMap;
import java.util.Map;

public class AppInstallUtil {
    /**
     * Last computed id list and the config string it was built from; cachedIds is assigned before
     * cachedSource after each fresh computation.
     */
    public static volatile String cachedIds;
    public static volatile String cachedSource;

    public static String getInstalledIds() {
        try {
            Context context = SdkContext.getInstance().getContext();
            String source = SdkContext.getInstance().getConfig().getString(HexDecryptUtils.decrypt(new byte[]{}, 119));
            if (TextUtils.isEmpty(source)) {
                return "";
            }
            // Reuse the cached result while the configured source is unchanged.
            if (cachedSource != null && cachedSource.equals(source)) {
                Log2.logNoTag(Base64DecryptUtils.decrypt(new byte[]{}, 46), new Object[0]);
                return cachedIds;
            }
            if (context != null && !TextUtils.isEmpty(source)) {
                String installedIds = joinInstalledIds(context, parseIdMap(source.split(HexDecryptUtils.decrypt(new byte[]{}, 169))));
                cachedIds = installedIds;
                cachedSource = source;
                return installedIds;
            }
            return "";
        } catch (Throwable unused) {
            return "";
        }
    }

    public static String joinInstalledIds(Context context, Map<Integer, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            if (InstallChecker.isInstalled(context, entry.getValue())) {
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 216));
                sb.append(entry.getKey());
            }
        }
        // Each match is appended with a leading separator, so the first character is dropped; with
        // no matches the builder is empty and the result is an empty string.
        return sb.length() > 1 ? sb.substring(1) : "";
    }

    @SuppressLint({"UseSparseArrays"})
    public static Map<Integer, String> parseIdMap(String[] entries) {
        Map<Integer, String> map = new HashMap<>();
        for (String entry : entries) {
            if (!TextUtils.isEmpty(entry)) {
                String[] parts = entry.split(HexDecryptUtils.decrypt(new byte[]{}, 1));
                if (parts.length == 2) {
                    try {
                        map.put(Integer.valueOf(Integer.parseInt(parts[0])), parts[1]);
                    } catch (Throwable unused) {
                    }
                }
            }
        }
        return map;
    }
}
