/*
 * Clamps a requested ad size, in dp, to the device screen: it logs a warning for unexpected
 * dimensions, uses the full screen width when the width is not positive, floors the height at
 * zero, then caps each side at the screen size and returns (width, height).
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.util.GDTLogger;

public class AdSizeUtil {
    public static Pair<Integer, Integer> clampAdSize(ADSize adSize, Context context) {
        // 负值不合法
        if (adSize.getWidth() <= 0 && adSize.getWidth() != -1) {
            GDTLogger.w(HexDecryptUtils.decrypt(new byte[]{}, 187), null);
        }
        if (adSize.getHeight() <= 0 && adSize.getHeight() != -2) {
            GDTLogger.w(HexDecryptUtils.decrypt(new byte[]{}, 33), null);
        }
        int screenWidthDp = app.device.id2.DeviceInfo.pxToDp(context, app.device.id2.DeviceInfo.getScreenWidth(context));
        int screenHeightDp = app.device.id2.DeviceInfo.pxToDp(context, app.device.id2.DeviceInfo.getScreenHeight(context));

        // Any non-positive width, including -1, becomes the screen width; for example, -1 on a 360
        // dp wide screen gives 360.
        int width = adSize.getWidth() <= 0 ? screenWidthDp : adSize.getWidth();// 适应屏幕的宽度
        // A negative height such as -2 becomes 0, so the height is only ever capped, never widened
        // to fill the screen.
        int height = Math.max(adSize.getHeight(), 0);

        width = width <= screenWidthDp ? width : screenWidthDp; // 不能超过最大屏幕宽度，下同
        height = height <= screenHeightDp ? height : screenHeightDp;

        return new Pair<>(width, height);

    }
}
