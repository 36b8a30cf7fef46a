/*
 * Supplies device information by delegating ID lookup to DeviceIdLoader, and checks whether two
 * system properties are set.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.DeviceUtil;

public class DeviceInfoProvider extends DeviceInfoSource {

    /**
     * @return true if both looked-up values are non-empty
     */
    public static boolean hasRequiredIds() {
        // Both properties must be non-empty, and TextUtils.isEmpty counts null the same as an
        // empty string.
        return !TextUtils.isEmpty(DeviceUtil.getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 189)))
                && !TextUtils.isEmpty(
                DeviceUtil.getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 165)));
    }

    @Override
    public String getDeviceId(Context context) {
        return DeviceIdLoader.getDeviceId(context);
    }
}
