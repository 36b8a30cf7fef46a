// Stand-in for the ad SDK's app status: 1 when the app is installed, else 0.
package com.qq.e.comm.plugin.apkmanager.status;

import android.content.Context;

import com.qq.e.comm.plugin.apkmanager.install.ApkInfoUtil;

public class ApkStatusManager {
    private static final ApkStatusManager instance = new ApkStatusManager();

    public static ApkStatusManager getInstance() {
        return instance;
    }

    public int getStatus(Context context, String packageName) {
        return ApkInfoUtil.isAppInstalled(context, packageName) ? 1 : 0;
    }
}
