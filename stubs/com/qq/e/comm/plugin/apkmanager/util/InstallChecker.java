// Stand-in: the ad SDK's install check under another name; hands on to ApkInfoUtil.
package com.qq.e.comm.plugin.apkmanager.util;

import android.content.Context;

import com.qq.e.comm.plugin.apkmanager.install.ApkInfoUtil;

public class InstallChecker {
    public static boolean isInstalled(Context context, String packageName) {
        return ApkInfoUtil.isAppInstalled(context, packageName);
    }
}
