package com.xiaomi.onetrack.util;

import android.content.Context;

/**
 * Facts about the running app that each event carries.
 */
public class ProcessInfo {
    private final Context context;

    public ProcessInfo(Context context) {
        this.context = context;
    }

    public long getInstallTime() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            return 0;
        }
    }
}
