/*
 * Loads a full-screen splash ad through the MMAdSplash SDK and forwards its lifecycle to an AdInfo
 * callback, or to AdInfo.reportEvent when no callback is set. start and showAd store the callback
 * and then call loadSplash. loadSplash picks an activity, builds a fresh FrameLayout container and
 * mounts it, either through a ScriptHost or over a logo overlay with a page view. Every terminal
 * outcome (no activity, dismiss, skip, SDK error) ends in finishSplash, which reports the finish
 * and releases the container. The fields live on a shared instance, so they keep their values from
 * one load to the next.
 */
package ad.feed.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import app.remote.config2.AppSettings;
import app.ads.sdk.AdManager;
import app.asset.loader.DebugLog;
import app.update.task.ui.AdViewHelper;
import ad.mediation.base.AdInfo;
import ad.mediation.core.base.LogoOverlay;
import ad.mediation.base.OverlayManager;
import ad.mediation.base.ScriptHost;
import sdk.stats.AdStatsReporter;

// 开屏 SDK
public class SplashAd2 {
    /**
     * Assigned only after an activity is found, so the no-activity path reports whatever value the
     * previous load left, which is null on the first load.
     */
    public String unitId;
    public String logTag = HexDecryptUtils.decrypt(new byte[]{}, 39);
    /**
     * When null, each event is sent to AdInfo.reportEvent with unitId instead of to callback
     * methods.
     */
    public AdInfo callback;
    /**
     * Replaced on each load that finds an activity; finishSplash passes whatever this field holds
     * to AdViewHelper.release.
     */
    public FrameLayout container;
    public View adView;
    public static SplashAd2 instance;

    public void bindCallback(AdInfo adCallback) {
    }

    /**
     * Created lazily on first call; later calls return the same object, so callback, unitId and
     * container carry over between loads.
     */
    public static SplashAd2 getInstance() {
        if (instance == null) {
            instance = new SplashAd2();
        }
        return instance;
    }

    /**
     * Passes no ScriptHost, so loadSplash takes its activity from AdManager and mounts the
     * container on the logo overlay.
     */
    public void start(AdInfo adInfo) {
        this.callback = adInfo;
        loadSplash(adInfo.getUnitId(), null);
    }

    // 加载 SDK 开屏广告
    public final void loadSplash(String unit_id, ScriptHost scriptHost) {
        Activity splashActivity;
        if (scriptHost != null) {
            splashActivity = scriptHost.getActivity();
        } else {
            splashActivity = AdManager.getInstance().getCurrentActivity();
        }
        // Without an activity no SDK request is made; the failure is reported and finishSplash
        // runs right away, so the caller still gets a finish event.
        if (splashActivity == null) {
            if (callback != null) {
                callback.onFail(Base64DecryptUtils.decrypt(new byte[]{}, 162), HexDecryptUtils.decrypt(new byte[]{}, 11), "", "");
            } else {
                AdInfo.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 53), AdInfo.AdEvent.ERROR, unitId);
            }
            finishSplash();
            return;
        }
        unitId = unit_id;
        String debugLog = logTag + Base64DecryptUtils.decrypt(new byte[]{}, 20) + unitId;
        DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 188), debugLog);

        MMAdSplash mMAdSplash = new MMAdSplash(splashActivity, unitId);
        MMAdConfig adConfig = new MMAdConfig();
        // Requests a 1080 by 1920 portrait image, allows deeplinks, and sets the SDK splash
        // timeout to 6000.
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.supportDeeplink = true;
        adConfig.splashAdTimeOut = 6000;

        adConfig.setSplashActivity(splashActivity);
        container = new FrameLayout(splashActivity);
        try {
            // The host branch hands the container to the script host; the other branch fills it
            // with the current page's view and adds it full-size to the logo overlay.
            if (scriptHost != null) {
                scriptHost.injectScript(container, HexDecryptUtils.decrypt(new byte[]{}, 68));
            } else {
                adView = AppSettings.getInstance().getView(AdManager.getInstance().getCurrentPage(), false);
                if (adView != null) {
                    container.addView(adView, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
                }
                LogoOverlay.getInstance()
                        .showImageLogo(Base64DecryptUtils.decrypt(new byte[]{}, 29))
                        .addView(container, new ViewGroup.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT));
            }
            adConfig.setSplashContainer(container);
            adConfig.sloganColor = 0xFFFFFFFF;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        String debugNote = logTag + Base64DecryptUtils.decrypt(new byte[]{}, 255);
        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 151), debugNote);

        mMAdSplash.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {

            @Override
            public void onAdShow() {
                String debugNote = logTag + Base64DecryptUtils.decrypt(new byte[]{}, 124);
                DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 29), debugNote);

                // 上报统计
                AdStatsReporter.reportAdInfo(callback);
                // onShow and onShowEnd fire back to back, so the end event does not wait for the
                // ad to leave the screen.
                if (callback != null) {
                    callback.onShow();
                    callback.onShowEnd();
                } else {
                    AdInfo.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 152), AdInfo.AdEvent.SHOW, unitId);
                    AdInfo.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 238), AdInfo.AdEvent.SHOW_END, unitId);
                }
            }

            @Override
            public void onAdDismissed() {
                String debugNote = logTag + HexDecryptUtils.decrypt(new byte[]{}, 21);
                DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 127), debugNote);

                // Dismiss and skip are handled the same way: onDismiss if a callback exists, then
                // finishSplash.
                if (callback != null) {
                    callback.onDismiss();
                }
                finishSplash();
            }

            @Override
            public void onAdSkip() {
                String debugNote = logTag + HexDecryptUtils.decrypt(new byte[]{}, 199);
                DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 5), debugNote);

                if (callback != null) {
                    callback.onDismiss();
                }
                finishSplash();
            }

            @Override
            public void onAdClicked() {
                String debugNote = logTag + HexDecryptUtils.decrypt(new byte[]{}, 3);
                DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 49), debugNote);

                // A click only reports; the splash is not finished here and waits for dismiss or
                // skip.
                if (callback != null) {
                    callback.onClick();
                } else {
                    AdInfo.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 6), AdInfo.AdEvent.CLICK, unitId);
                }
            }

            @Override
            public void onError(MMAdError error) {
                String debugNote = logTag + Base64DecryptUtils.decrypt(new byte[]{}, 34) + error.errorCode
                        + Base64DecryptUtils.decrypt(new byte[]{}, 155) + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 245) + error.errorMessage;
                DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 76), debugNote);

                // The third argument carries the SDK error code as text; the fourth joins the
                // external code and the error message.
                if (callback != null) {
                    callback.onFail(HexDecryptUtils.decrypt(new byte[]{}, 188), "",
                            String.valueOf(error.errorCode), HexDecryptUtils.decrypt(new byte[]{}, 96) + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 3) + error.errorMessage);
                } else {
                    AdInfo.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 251), AdInfo.AdEvent.ERROR, unitId);
                }
                finishSplash();
            }
        });
    }

    /**
     * Shared by every terminal path; records the ad id with OverlayManager before onFinish, so
     * that record comes first.
     */
    public final void finishSplash() {
        if (callback != null) {
            OverlayManager.obtain().recordKeyword(callback.getAdId());
            callback.onFinish();
        } else {
            AdInfo.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 156), AdInfo.AdEvent.CLOSE, unitId);
        }

        AdViewHelper.release(container);

    }

    /**
     * Same as start, but the given ScriptHost supplies the activity and mounts the container.
     */
    public void showAd(AdInfo adInfo, ScriptHost scriptHost) {
        this.callback = adInfo;
        loadSplash(adInfo.getUnitId(), scriptHost);
    }
}
