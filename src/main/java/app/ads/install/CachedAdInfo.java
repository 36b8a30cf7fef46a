/*
 * Holds one downloaded ad's details as plain fields, copied from a BaseAdInfo and its Parameters
 * by fromAdInfo and stored as JSON by AdInfoCache, which compares records by id and sorts them by
 * download start time. The popup timing and scene values are kept as the raw strings received.
 * Their getters parse these on each call, scale seconds by TimeUtils.ONE_SECOND and fall back to
 * fixed defaults when a value is missing, unparsable or not positive.
 */
package app.ads.install;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.util.Logger2;
import app.util.TimeUtils;

/**
 * 缓存的下载广告信息
 */
public class CachedAdInfo {

    /**
     * 广告 ID
     */
    public long id;

    /**
     * 记录下载时间
     */
    public long downloadStartTime;

    /**
     * 下载的移动应用包名
     */
    public String packageName;

    /**
     * 移动应用品牌
     */
    public String brand;

    /**
     * 移动应用iconUrl
     */
    public String iconUrl;

    /**
     * 移动应用deeplink地址
     */
    public String deeplink;

    /**
     * upId, 来源于广告信息
     */
    public String upId;

    /**
     * 下载开始的Activity Class Name
     */
    public String downloadStartActivityClassName;

    /**
     * 免弹窗样式
     */
    public String popStyle;

    /**
     * 免弹窗广告创意曝光时间, 单位秒
     */
    public String popExposedTime;

    /**
     * 免弹窗广告创意曝光间隔时间, 单位秒
     */
    public String popExposedIntervalTime;

    /**
     * 免弹窗信息缓存时间, 单位秒
     */
    public String installCacheTime;

    /**
     * 免弹窗展示场景, 有效值 0 或 1
     */
    public String popScene;

    /**
     * 接入方应用验证字段
     */
    public String validationInfo;

    /**
     * Returns null if either the ad or its parameters are null, so callers get either a fully
     * copied record or none. The download start time comes from the caller, not from adInfo.
     */
    public static CachedAdInfo fromAdInfo(BaseAdInfo adInfo , long downloadStartTime) {
        if (adInfo == null) {
            return null;
        }
        BaseAdInfo.Parameters parameters = adInfo.getParameters();
        if (parameters == null) {
            return null;
        }
        CachedAdInfo cachedAdInfo = new CachedAdInfo();
        // The id is the key AdInfoCache uses to remove duplicates and delete records, and the
        // start time is the value it sorts on.
        cachedAdInfo.setId(adInfo.getId());
        cachedAdInfo.setPackageName(adInfo.getPackageName());
        cachedAdInfo.setDownloadStartTime(downloadStartTime);

        cachedAdInfo.setBrand(adInfo.getBrand());
        cachedAdInfo.setIconUrl(adInfo.getIconUrl());
        cachedAdInfo.setDeeplink(adInfo.getDeeplink());
        cachedAdInfo.setValidationInfo(adInfo.getValidationInfo());
        cachedAdInfo.setUpId(adInfo.getUpId());
        cachedAdInfo.setDownloadStartActivityClassName(adInfo.getDownloadStartActivityClassName());

        // These five values are copied as strings without checks; the typed getters below parse
        // them later.
        cachedAdInfo.setPopStyle(parameters.popStyle);
        cachedAdInfo.setPopExposedTime(parameters.popExposedTime);
        cachedAdInfo.setPopExposedIntervalTime(parameters.popExposedIntervalTime);
        cachedAdInfo.setInstallCacheTime(parameters.installCacheTime);
        cachedAdInfo.setPopScene(parameters.popScene);

        return cachedAdInfo;
    }


    public void setUpId(String upId) {
        this.upId = upId;
    }

    public String getDownloadStartActivityClassName() {
        return downloadStartActivityClassName;
    }

    public void setDownloadStartActivityClassName(String downloadStartActivityClassName) {
        this.downloadStartActivityClassName = downloadStartActivityClassName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getUpId() {
        return upId;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public String getValidationInfo() {
        return validationInfo;
    }

    public void setValidationInfo(String validationInfo) {
        this.validationInfo = validationInfo;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setPopStyle(String popStyle) {
        this.popStyle = popStyle;
    }

    public void setPopExposedTime(String popExposedTime) {
        this.popExposedTime = popExposedTime;
    }

    public void setPopExposedIntervalTime(String popExposedIntervalTime) {
        this.popExposedIntervalTime = popExposedIntervalTime;
    }

    public void setInstallCacheTime(String installCacheTime) {
        this.installCacheTime = installCacheTime;
    }

    public void setPopScene(String popScene) {
        this.popScene = popScene;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getDownloadStartTime() {
        return downloadStartTime;
    }

    public void setDownloadStartTime(long downloadStartTime) {
        this.downloadStartTime = downloadStartTime;
    }

    public String getPopStyle() {
        return popStyle;
    }

    /**
     * Parses a whole number of seconds and scales it by TimeUtils.ONE_SECOND. Example: "3" gives 3
     * * ONE_SECOND, while "0", "-2" or "abc" leave val not positive and fall through to the
     * default; a parse failure is also logged.
     */
    public long getPopExposedTime() {
        String data = popExposedTime;
        if (!TextUtils.isEmpty(data)) {
            // -1 stands for no usable value, so a failed parse reaches the default below.
            long val = -1;
            try {
                long v = Long.parseLong(data);
                val = TimeUtils.ONE_SECOND * v;
            } catch (Exception e) {
                Logger2.logErrorText(Base64DecryptUtils.decrypt(new byte[]{}, 230), e.getMessage());
            }
            if (val > 0) {
                return val;
            }
        }
        // Five seconds is used when no usable value is stored.
        return TimeUtils.ONE_SECOND * 5;
    }

    /**
     * Parses the same way as getPopExposedTime: "20" gives 20 * ONE_SECOND, and anything empty,
     * unparsable or not positive gives 15 seconds.
     */
    public long getPopExposedIntervalTime() {
        String data = popExposedIntervalTime;
        if (!TextUtils.isEmpty(data)) {
            long val = -1;
            try {
                long v = Long.parseLong(data);
                val = TimeUtils.ONE_SECOND * v;
            } catch (Exception e) {
                Logger2.logErrorText(HexDecryptUtils.decrypt(new byte[]{}, 140), e.getMessage());
            }
            if (val > 0) {
                return val;
            }
        }
        return TimeUtils.ONE_SECOND * 15;
    }

    /**
     * Parses the same way again, with one day as the fallback: "600" gives 600 * ONE_SECOND, and
     * "" gives TimeUtils.ONE_DAY.
     */
    public long getInstallCacheTime() {
        String data = installCacheTime;
        if (!TextUtils.isEmpty(data)) {
            long val = -1;
            try {
                long v = Long.parseLong(data);
                val = TimeUtils.ONE_SECOND * v;
            } catch (Exception e) {
                Logger2.logErrorText(HexDecryptUtils.decrypt(new byte[]{}, 146), e.getMessage());
            }
            if (val > 0) {
                return val;
            }
        }
        return TimeUtils.ONE_DAY;
    }

    /**
     * Only 0 or 1 is ever returned. Example: "1" gives 1, "2" or "-1" are out of range and give 0,
     * and "x" fails to parse, leaves temp at -1 and also gives 0.
     */
    public int getPopScene() {
        String data = popScene;
        if (TextUtils.isEmpty(data)) {
            return 0;
        }
        // 有效其实是 0 1
        int temp = -1;
        try {
            int v = Integer.parseInt(data);
            temp = v;
        } catch (Exception e) {
            Logger2.logErrorText(Base64DecryptUtils.decrypt(new byte[]{}, 163), e.getMessage());
        }
        if (temp < 0 || temp > 1) {
            return 0;
        }
        return temp;
    }

}
