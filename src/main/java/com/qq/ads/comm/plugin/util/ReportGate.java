/*
 * Config-driven switches for reporting and traffic. dispatch sends a GET through WebLoader for the
 * URL returned by a_2.a().a(reportUrl), after passing the context and a configured string to
 * a_2.a().b. Each traffic check reads its own integer key with a default of 0 and returns true
 * only when the value is 0, so an absent key means allowed.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.tencent.ams.a.a.a.a_2;

public class ReportGate {
    /**
     * reportUrl发送策略
     *
     * @param reportUrl 上报地址
     */
    public static void dispatch(final String reportUrl) {
        // The switch defaults to 1, so dispatch sends unless config sets it to 0; a null or empty
        // URL is ignored.
        int mtrType = SdkContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 2), 1);
        if (mtrType != 0) {
            if (!TextUtils.isEmpty(reportUrl)) {
                // b(...) runs on every dispatch and before a(reportUrl), so the value handed to
                // sendGet comes from a_2.a() after it has received the context and the configured
                // string.
                a_2.a().b(SdkContext.getInstance().getContext(), SdkContext.getInstance().getConfig().getString(Base64DecryptUtils.decrypt(new byte[]{}, 216)));
                WebLoader.sendGet(a_2.a().a(reportUrl));
            }
        }
    }

    /**
     * 读取开关配置
     *
     * @return 开关值 == 0
     */
    public static boolean isTrafficAllowed() {
        return SdkContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 206), 0) == 0;
    }

    /**
     * 读取开关配置，0 为打开
     *
     * @return 开关值== 0
     */
    public static boolean isTrafficAllowedForMode() {
        return SdkContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 125), 0) == 0;
    }

    /**
     * 读取开关配置
     *
     * @return 开关值 == 0
     */
    public static boolean isTrafficAllowedForCache() {
        return SdkContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 90), 0) == 0;
    }
}
