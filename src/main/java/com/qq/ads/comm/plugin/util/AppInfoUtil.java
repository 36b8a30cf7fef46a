/*
 * Reads facts about the app hosting the SDK through Android's PackageManager and ApplicationInfo.
 * These are the APK file size, the debuggable flag (cached in a static field after the first
 * successful read), whether this app owns the activity resolved for a fixed intent action and
 * category, whether its package name matches the plugin config, and whether it carries the system
 * flag.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

import java.io.File;

public class AppInfoUtil {
    /**
     * Null until isDebuggable first reads the flags; after that, every call returns this cached
     * value, whatever context it is given.
     */
    public static Boolean debuggable;

    // 获取apk大小
    public static long getApkSize(Context context) {
        long apkSize = 0;
        if (context != null) {
            try {
                Context appContext = context.getApplicationContext();
                // The size comes from the sourceDir path of this app's own ApplicationInfo. A null
                // context, a missing file or any lookup exception all return 0.
                String sourceDir = appContext.getPackageManager().getApplicationInfo(context.getPackageName(), 0).sourceDir;

                File apkFile = new File(sourceDir); // apk文件

                if (apkFile.exists()) {
                    apkSize = apkFile.length();
                }

            } catch (Exception e) {
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 110) + e.getMessage());
            }
        }

        return apkSize;
    }

    // 判断是否是debug的识别
    public static Boolean isDebuggable(Context context) {
        if (debuggable == null) {
            try {
                int flags = context.getApplicationInfo().flags;
                // If reading the flags throws, the field stays null, the method returns null, and
                // the next call tries again.
                debuggable = (flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            } catch (Exception e) {
            }
        }
        return debuggable;
    }

    /*
     * 判断当前App Sdk接入方是否是主宿主App
     */
    public static boolean isMainApp(Context context) {
        boolean isMainApp = false;

        if (context != null) {
            java.lang.String sdkAppPackageName = context.getApplicationInfo().packageName;

            if (!TextUtils.isEmpty(sdkAppPackageName)) {
                Intent intent2 = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 128));

                intent2.addCategory(HexDecryptUtils.decrypt(new byte[]{}, 33));

                PackageManager pm = context.getPackageManager();

                // The app counts as the main app only when the resolved activity's package equals
                // its own package name; a null resolve result or activity info leaves the result
                // false.
                ResolveInfo resolveInfo = pm.resolveActivity(intent2, 0);
                if (resolveInfo != null) {
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    if (activityInfo != null) {
                        isMainApp = sdkAppPackageName.equals(activityInfo.packageName);
                    }
                }
            }
        }

        return isMainApp;
    }

    /*
     * 判断是否是宿主App
     */
    public static boolean isHostApp(Context context) {
        // TextUtils.equals treats two null package names as equal and returns true in that case.
        return TextUtils.equals(context.getApplicationContext().getPackageName(), SdkContext.getInstance().getPluginConfig().getPackageName());
    }

    public static boolean isSystemApp(Context context) {
        int mask = ApplicationInfo.FLAG_SYSTEM;
        // A null context yields false instead of throwing.
        return context != null && (context.getApplicationInfo().flags & mask) != 0;
    }
}
