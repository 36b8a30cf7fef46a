/*
 * Reports whether the calling process or this app has been granted one permission, by checking
 * checkCallingOrSelfPermission against PERMISSION_GRANTED.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class PermissionUtil {
    public static boolean hasPermission(Context context) {
        return context.checkCallingOrSelfPermission(Base64DecryptUtils.decrypt(new byte[]{}, 143)) == PackageManager.PERMISSION_GRANTED;
    }
}
