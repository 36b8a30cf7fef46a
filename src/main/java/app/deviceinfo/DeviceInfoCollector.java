package app.deviceinfo;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.clientinfo.AdvertisingIdHelper;

import app.device.id2.DeviceInfo;
import app.net.util.NetworkUtils;
import app.util.AppContext;
import app.util.Logger2;
import app.util.RemoteConfig;
import app.util.TokenUtils;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 设备信息采集器
 */
public final class DeviceInfoCollector {

    /**
     * 收集设备基本信息（屏幕、型号、系统版本等）
     */
    public static JSONObject collectDeviceInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 52), DeviceInfo.getMinScreenSize(context));
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 202), DeviceInfo.getMaxScreenSize(context));
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 66), (int) DeviceInfo.getDensity(context));
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 159), Build.MODEL);
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 40), Build.DEVICE);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 245), DeviceInfo.getOsVersion(context));
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 138), DeviceInfo.getOsIncremental());
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 217), DeviceInfo.getStoredCustomId());
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 198), RemoteConfig.getChannelValue());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 190), Build.MANUFACTURER.toLowerCase(Locale.US));

            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 253), RemoteConfig.isSecondSwitchOn());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 46), HexDecryptUtils.decrypt(new byte[]{}, 115));
            if (RemoteConfig.isSecondSwitchOn()) {
                json.put(Base64DecryptUtils.decrypt(new byte[]{}, 110), DeviceInfo.getStoredString());
                json.put(HexDecryptUtils.decrypt(new byte[]{}, 224), DeviceInfo.getStoredToken());
            }
        } catch (Exception e) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 117),
                    Base64DecryptUtils.decrypt(new byte[]{}, 165), e);
        }
        return json;
    }

    /**
     * 收集应用基本信息
     * @param context 上下文
     * @param packageName 包名
     */
    public static JSONObject collectAppInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 130), DeviceInfo.getDeviceFlag());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 219), packageName);
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 120), DeviceInfo.getVersionCodeOf(context, packageName));
        } catch (Exception e) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 97),
                    Base64DecryptUtils.decrypt(new byte[]{}, 138), e);
        }
        return json;
    }

    /**
     * 收集当前应用信息
     */
    public static JSONObject collectCurrentAppInfo(Context context) {
        if (context == null) return null;
        return collectAppInfo(context, context.getPackageName());
    }

    /**
     * 收集扩展设备信息（地区、语言、网络、各种标识等）
     */
    public static JSONObject collectExtendedInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 53), DeviceInfo.getLocaleString());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 122), DeviceInfo.getLanguage2());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 254), DeviceInfo.getCountryCode());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 200), DeviceInfo.getStoredSecret());
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 116), NetworkUtils.getNetworkType3(context));
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 32), NetworkUtils.getNetStateName(context));
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 108), NetworkUtils.getOperatorCode(context));
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 79), TokenUtils.newToken());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 21), AppContext.getAppInfo());

            boolean secondOn = RemoteConfig.isSecondSwitchOn();
            if (secondOn) {
                json.put(Base64DecryptUtils.decrypt(new byte[]{}, 209), AdvertisingIdHelper.d().c());
                json.put(Base64DecryptUtils.decrypt(new byte[]{}, 127), RemoteConfig.readBooleanFromClass(context));
            } else {
                json.put(HexDecryptUtils.decrypt(new byte[]{}, 251), DeviceInfo.getHashedImei(context));
                json.put(HexDecryptUtils.decrypt(new byte[]{}, 128), DeviceInfo.getHashedDeviceId(context));
                json.put(HexDecryptUtils.decrypt(new byte[]{}, 194), RemoteConfig.readStringFromClass(context));
                json.put(Base64DecryptUtils.decrypt(new byte[]{}, 87), DeviceInfo.getAndroidId(context));
                json.put(Base64DecryptUtils.decrypt(new byte[]{}, 246), NetworkUtils.getEncodedIp());
                json.put(HexDecryptUtils.decrypt(new byte[]{}, 29), RemoteConfig.getSecondaryProviderValue(context));
                json.put(Base64DecryptUtils.decrypt(new byte[]{}, 90), RemoteConfig.getPrimaryProviderValue(context));
                json.put(Base64DecryptUtils.decrypt(new byte[]{}, 218), RemoteConfig.getTertiaryProviderValue(context));
            }
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 20), DeviceInfo.getUserAgent());
        } catch (Exception e) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 17),
                    Base64DecryptUtils.decrypt(new byte[]{}, 169), e);
        }
        return json;
    }
}
