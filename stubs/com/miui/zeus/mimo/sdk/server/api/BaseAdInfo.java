// Stand-in for the ad network SDK's ad data bean (outside SDK, not served).
package com.miui.zeus.mimo.sdk.server.api;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.miui.zeus.mimo.sdk.click.ClickEventType;

import org.json.JSONArray;
import org.json.JSONException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One ad as the ad server sends it (mapped by Gson from its JSON), plus the local state the loaders add. */
public class BaseAdInfo {

    /** Extra values of the shown ad, filled by the mediation report. */
    public static HashMap<String, String> adInfoMap = new HashMap<>();

    public static class Parameters {
        public String popStyle;
        public String popExposedTime;
        public String popExposedIntervalTime;
        public String installCacheTime;
        public String popScene;
    }

    private long id;
    private String upId;
    private String templateType;
    private String title;
    private String summary;
    private String brand;
    private String buttonName;
    private String bannerText;
    private String adMark;
    private int adStyle;
    private int targetType;
    private String iconUrl;
    private String videoUrl;
    private List<String> imgUrls;
    private List<String> appScreenshotUrls;
    private String packageName;
    private String appName;
    private String templateAppName;
    private String appDeveloper;
    private String appVersion;
    private String appPrivacy;
    private String appPermission;
    private boolean useAppElements;
    private String deeplink;
    private String landingPageUrl;
    private String actionUrl;
    private String floatCardData;
    private String jumpTargetType;
    private String validationInfo;
    private String adPassBack;
    private String downloadStartActivityClassName;
    private boolean appDownloadAd;
    private boolean aa;
    private boolean popupActivate;
    private boolean useMsaDiskLruCache;
    private boolean rewardAutoSkip;
    /** Seconds of play after which the skip button shows; 0 or less means the caller's default. */
    private int skipTime;
    private Integer skipMode;
    private JsonArray dspWeight;
    private Parameters parameters;
    private List<String> viewMonitorUrls;
    private List<String> clickMonitorUrls;
    private List<String> playMonitorUrls;
    private List<String> stopMonitorUrls;
    private List<String> finishMonitorUrls;

    private transient long refreshInterval;
    private transient int circulationMaxTime;
    private transient String imgLocalPath;
    private transient String iconLocalPath;
    private transient String videoLocalPath;
    private transient Map<String, String> appScreenshotsLocalPath;
    private transient long downloadStartTime;
    private transient ClickEventType clickEventType;
    private transient WeakReference<Activity> launchActivity;

    public long getId() { return id; }
    public String getUpId() { return upId; }
    public String getTemplateType() { return templateType; }
    public String getTitle() { return title; }
    public String getSummary() { return summary; }
    public String getBrand() { return brand; }
    public String getButtonName() { return buttonName; }
    public String getBannerText() { return bannerText; }
    public String getAdMark() { return adMark; }
    public CharSequence getAdMarkSpannable() { return adMark; }
    public int getAdStyle() { return adStyle; }
    public int getTargetType() { return targetType; }
    public String getIconUrl() { return iconUrl; }
    public String getVideoUrl() { return videoUrl; }
    public boolean isVideoAd() { return videoUrl != null && !videoUrl.isEmpty(); }
    public List<String> getImageList() { return imgUrls == null ? new ArrayList<String>() : imgUrls; }
    public String getAssetImageUrl() { return imgUrls == null || imgUrls.isEmpty() ? null : imgUrls.get(0); }
    public String getFirstAssetUrl() { return isVideoAd() ? videoUrl : getAssetImageUrl(); }
    public List<String> getAppScreenshotUrls() { return appScreenshotUrls == null ? new ArrayList<String>() : appScreenshotUrls; }
    public String getPackageName() { return packageName; }
    public String getAppName() { return appName; }
    public String getTemplateAppName() { return templateAppName; }
    public String getAppDeveloper() { return appDeveloper; }
    public String getAppVersion() { return appVersion; }
    public String getAppPrivacy() { return appPrivacy; }
    public String getAppPermission() { return appPermission; }
    public boolean isUseAppElements() { return useAppElements; }
    public String getDeeplink() { return deeplink; }
    public String getLandingPageUrl() { return landingPageUrl; }
    public String getActionUrl() { return actionUrl; }
    public String getFloatCardData() { return floatCardData; }
    public String getJumpTargetType() { return jumpTargetType; }
    public String getValidationInfo() { return validationInfo; }
    public String getAdPassBack() { return adPassBack; }
    public String getDownloadStartActivityClassName() { return downloadStartActivityClassName; }
    public boolean isAppDownloadAd() { return appDownloadAd; }
    public boolean isAA() { return aa; }
    public boolean isPopupActivate() { return popupActivate; }
    public boolean isUseMsaDiskLruCache() { return useMsaDiskLruCache; }
    public boolean rewardAutoSkip() { return rewardAutoSkip; }
    public Parameters getParameters() { return parameters; }
    public List<String> getViewMonitorUrls() { return viewMonitorUrls; }
    public List<String> getClickMonitorUrls() { return clickMonitorUrls; }
    public List<String> getPlayMonitorUrls() { return playMonitorUrls; }
    public List<String> getStopMonitorUrls() { return stopMonitorUrls; }
    public List<String> getFinishMonitorUrls() { return finishMonitorUrls; }

    public JSONArray getDspWeight() {
        if (dspWeight == null) {
            return null;
        }
        try {
            return new JSONArray(dspWeight.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    /** The ad's skip mode (0 = skippable), or the given default when the server sent none. */
    public static int getSkipMode(BaseAdInfo info, int defaultMode) {
        return info == null || info.skipMode == null ? defaultMode : info.skipMode;
    }

    /** Skip shows once the video played the ad's skip time (or the given default seconds), or when forced. */
    public boolean isShowSkipButton(long position, long duration, int defaultSeconds, boolean force) {
        int seconds = skipTime > 0 ? skipTime : defaultSeconds;
        return force || position >= Math.min(duration, seconds * 1000L);
    }

    public boolean isShowSkipButton(long position, long duration, int defaultSeconds, int maxSeconds, boolean force) {
        int seconds = Math.min(skipTime > 0 ? skipTime : defaultSeconds, maxSeconds);
        return isShowSkipButton(position, duration, seconds, force);
    }

    public long getRefreshInterval() { return refreshInterval; }
    public void setRefreshInterval(long refreshInterval) { this.refreshInterval = refreshInterval; }
    public int getCirculationMaxTime() { return circulationMaxTime; }
    public void setCirculationMaxTime(int circulationMaxTime) { this.circulationMaxTime = circulationMaxTime; }
    public String getImgLocalPath() { return imgLocalPath; }
    public void setImgLocalPath(String imgLocalPath) { this.imgLocalPath = imgLocalPath; }
    public String getIconLocalPath() { return iconLocalPath; }
    public void setIconLocalPath(String iconLocalPath) { this.iconLocalPath = iconLocalPath; }
    public String getVideoLocalPath() { return videoLocalPath; }
    public void setVideoLocalPath(String videoLocalPath) { this.videoLocalPath = videoLocalPath; }
    public void setAppScreenshotsLocalPath(Map<String, String> paths) { this.appScreenshotsLocalPath = new HashMap<>(paths); }
    public long getDownloadStartTime() { return downloadStartTime; }
    public void setDownloadStartTime(long downloadStartTime) { this.downloadStartTime = downloadStartTime; }
    public void setClickEventType(ClickEventType clickEventType) { this.clickEventType = clickEventType; }
    public void setLaunchActivity(Activity activity) { this.launchActivity = new WeakReference<>(activity); }

    /** A copy made through the JSON form: server fields only, local state left behind. */
    public BaseAdInfo cloneByJson() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), BaseAdInfo.class);
    }
}
