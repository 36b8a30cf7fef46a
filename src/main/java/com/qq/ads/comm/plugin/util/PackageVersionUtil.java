/*
 * Looks up the installed versionName of a package. When the lookup fails, it reports event 100192
 * through EventDispatcher with a code for the failing step: 1 empty name, 2 no context, 3 no
 * PackageManager, 4 null PackageInfo, 5 package not found. Codes 1 to 4 are always reported; code
 * 5 is reported only for a sampled share. Only a successful lookup returns non-null.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.stat.EventDispatcher;
import com.qq.e.comm.plugin.stat.ReportParams;

import java.util.Random;

public class PackageVersionUtil {
    public static String getPresetPackageVersion() {
        // The rate is out of 10000; the default of 1000 samples about 10%.
        int sampleRate = SdkContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 243), 1000);
        return getPackageVersionName(HexDecryptUtils.decrypt(new byte[]{}, 45), sampleRate);
    }

    public static String getPackageVersionName(String packageName, int sampleRate) {
        ReportParams reportParams = new ReportParams();
        Integer reportCode = null;
        // 空包名
        if (TextUtils.isEmpty(packageName)) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 56));
            reportCode = 1;
        } else {
            // 统计包名
            reportParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 206), packageName);

            Context context = SdkContext.getInstance().getContext();
            // 空上下文
            if (context == null) {
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 61) + packageName);
                reportCode = 2;
            } else {
                try {
                    PackageManager manager = context.getPackageManager();
                    if (manager == null) {
                        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 153) + packageName);
                        reportCode = 3;
                    } else {
                        PackageInfo packageInfo = manager.getPackageInfo(packageName, 0);
                        if (packageInfo != null) {
                            // Returning here skips the report at the end, so successful lookups
                            // send nothing.
                            return packageInfo.versionName;
                        }
                        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 44) + packageName);
                        reportCode = 4;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    String exceptionStr = e.toString();
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 0), exceptionStr);
                    // 按采样率上报
                    int sampleTmp = new Random().nextInt(10000);
                    if (sampleTmp < sampleRate) {
                        EventDispatcher.dispatch(100192, null, 5, reportParams);
                    }
                }
            }
        }

        // reportCode stays null on the not-found path, so code 5 is never followed by a second
        // dispatch.
        if (reportCode != null) {
            EventDispatcher.dispatch(100192, null, reportCode, reportParams);
        }

        return null;
    }
}
