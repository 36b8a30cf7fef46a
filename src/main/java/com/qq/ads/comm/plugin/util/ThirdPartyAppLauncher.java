/*
 * Builds an Intent that opens a third-party app for an ad position, using the first JSON entry
 * whose manufacturer list names this device's Build.MANUFACTURER. The entry comes from SDK
 * settings, or from a built-in default when settings hold nothing. It is cached in the static
 * config on first use by matchesFlag or isFlagSet. buildLaunchIntent checks isFlagSet, then tries
 * each package and returns the first Intent the package manager can resolve.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.constants.ChartsetConst;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按设备厂商读取配置，尝试构建由第三方应用打开的 Intent
 */
public class ThirdPartyAppLauncher {
    /**
     * Stays null until loadConfig finds an entry for this device, and it is volatile so a value
     * set by one thread is seen by others. While it stays null, every flag check parses the JSON
     * again.
     */
    public static volatile AppConfig config;
    public static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 188);


    public static boolean isFlag4Set() {
        return matchesFlag(4L);
    }

    public static boolean isFlag8Set() {
        return matchesFlag(8L);
    }

    /**
     * 当前厂商配置的 flags 与传入值完全相等
     */
    public static boolean matchesFlag(long flag) {
        boolean result = false;
        if (flag <= 0) {
            return false;
        }

        if (config == null) {
            loadConfig();
        }

        if (config != null) {
            long flags = config.flags;
            // This is exact equality, unlike isFlagSet: with flags 12, matchesFlag(4) is false
            // while isFlagSet(4) is true, because 12 & 4 = 4.
            result = flags == flag;
        }

        return result;
    }

    public static Intent buildLaunchIntent(Context context, String posId, long flag) {
        if (TextUtils.isEmpty(posId) || !isFlagSet(flag)) {
            return null;
        }

        // config is non-null here, because isFlagSet returns false whenever config is still null
        // after loading.
        String[] packages = config.packages;
        String urlTemplate = config.urlTemplate;
        Object[] params = {packages, urlTemplate};
        Log2.log(Base64DecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 48), params);
        if (packages != null) {
            for (String pkg : packages) {
                if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(urlTemplate)) {
                    Uri data = Uri.parse(String.format(urlTemplate, posId));
                    String action = Base64DecryptUtils.decrypt(new byte[]{},223);
                    Intent intent = new Intent(action, data);
                    intent.setPackage(pkg);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Packages are tried in config order, and one with no matching activity is
                    // skipped so the next can be tried.
                    intent = resolveIntent(context, intent);
                    if (intent != null) {
                        return intent;
                    }
                }
            }
        }

        return null;
    }

    public static Intent resolveIntent(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which are the
        // ones startActivity could launch for an implicit Intent.
        return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null ? null : intent;
    }

    /**
     * 当前厂商配置的 flags 包含传入的任一位
     */
    public static boolean isFlagSet(long flag) {
        boolean result = false;
        if (flag > 0) {
            if (config == null) {
                loadConfig();
            }
            if (config != null) {
                result = (flag & config.flags) > 0;
            }
        }

        return result;
    }

    public static long getSdkFlag() {
        // Always returns 15: 1|2 = 3, then OR with 4 gives 7, then OR with 8 gives 15.
        long sdkFlag = 1 | 2;

        sdkFlag |= 1 << 2;
        sdkFlag |= 1 << 3;
        return sdkFlag;
    }

    public static void loadConfig() {
        String key = HexDecryptUtils.decrypt(new byte[]{}, 100);
        String json = SdkContext.getInstance().getSettings().getString(key);
        // 无在线配置时使用内置的默认配置
        if(TextUtils.isEmpty(json)){
            byte[] data = Base64.decode(Base64DecryptUtils.decrypt(new byte[]{},25),Base64.DEFAULT);
            if(data != null){
                json = new String(data, ChartsetConst.DEFAULT_CHARSET);
            }
        }

        try {

            String manufacturerKey = HexDecryptUtils.decrypt(new byte[]{}, 223);
            String packageKey = Base64DecryptUtils.decrypt(new byte[]{}, 111);
            String packageSeparator = Base64DecryptUtils.decrypt(new byte[]{}, 192);
            String flagKey = Base64DecryptUtils.decrypt(new byte[]{}, 185);
            JSONArray array = new JSONArray(json);
            int index = 0;
            int arrayLength = array.length();
            for (; index < arrayLength; index++) {
                JSONObject o = array.optJSONObject(index);
                if (o == null) {
                    continue;
                }

                AppConfig config = new AppConfig();
                config.manufacturers = o.optString(manufacturerKey);
                // optString gives an empty string for a missing key, so split yields a single
                // empty entry, which buildLaunchIntent skips.
                String temp = o.optString(packageKey);
                if (temp != null) {
                    config.packages = temp.split(packageSeparator);
                }

                config.urlTemplate = o.optString(Base64DecryptUtils.decrypt(new byte[]{},29), HexDecryptUtils.decrypt(new byte[]{}, 61));
                // A missing or non-numeric flags value becomes 0, which makes both isFlagSet and
                // matchesFlag false for this entry.
                config.flags = o.optLong(flagKey);
                if (!TextUtils.isEmpty(config.manufacturers)) {
                    String[] manufs = config.manufacturers.split(HexDecryptUtils.decrypt(new byte[]{}, 237));
                    if (manufs.length > 0) {
                        int length = manufs.length;
                        for (int i = 0; i < length; i++) {
                            String manuf = manufs[i];
                            // The match ignores case. The first array entry naming this
                            // manufacturer wins and later entries are never read. With no match,
                            // config is left as it was.
                            if (!TextUtils.isEmpty(manuf) && manuf.equalsIgnoreCase(Build.MANUFACTURER)) {
                                ThirdPartyAppLauncher.config = config;
                                return;
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed array is only logged, and config keeps its previous value.
            Log2.log(logTag, e.getMessage());
        }
    }


    /**
     * Holds one parsed array entry: a separated manufacturer list, separated package names, a URL
     * template with a default when absent, and the flag bits.
     */
    public static class AppConfig {
        public String manufacturers;
        public String[] packages;
        public String urlTemplate;
        public long flags;
    }
}
