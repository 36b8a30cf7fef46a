/*
 * Loads mediation banner ads into a bottom-centred container injected through a ScriptHost, and
 * passes their load, click, show, dismiss and failure events to the matching AdInfo. State is
 * shared through three SparseArrays keyed by each AdInfo's baseContextAttached() value. loadBanner
 * stores the MMAdBanner and its FrameLayout, and cacheAd, clearBanners or removeBanner take them
 * out again. updateBannerWidth is expected to run before loadBanner or loadBannerDelayed, because
 * the banner's pixel size comes from bannerWidth. A successful load hands the first returned ad to
 * showBanner only when the AdInfo reports READY after onLoadFinished; every other outcome goes to
 * reportError.
 */
package ad.feed.manager;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import ad.mediation.base.ScriptHost;
import ad.mediation.base.AdInfo;
import sdk.stats.AdStatsReporter;
import app.ads.sdk.AdManager;
import app.asset.loader.DebugLog;
import app.asset.loader.DeviceInfo;
import app.asset.loader.UiHandler;
import app.asset.loader.ScreenSize;
import app.update.task.ui.AdViewHelper;
import app.update.task.ui.DensityUtils;

import java.util.List;

public class TemplateBannerLoader {

    /**
     * Banner width in dp, converted with DensityUtils.dpToPx in loadBanner; it stays 0 until
     * updateBannerWidth sets it to the shorter screen side.
     */
    public int bannerWidth;

    /**
     * loadBanner adds a banner and its container under the same key, and clearBanners or
     * removeBanner drop both together.
     */
    public SparseArray<MMAdBanner> banners = new SparseArray<>();
    public SparseArray<FrameLayout> bannerLayouts = new SparseArray<>();
    /**
     * Holds AdInfo entries stored by cacheAd; onAdShow checks them against the shown banner and
     * then empties the array.
     */
    public SparseArray<AdInfo> loadedAds = new SparseArray<>();
    /**
     * Delay given to UiHandler.postDelayed2 by loadBannerDelayed; it is 0 unless set elsewhere.
     */
    public int loadDelay = 0;

    public void loadBanner(final AdInfo info, final ScriptHost host) {
        Activity activity = host.getActivity();
        // With no activity no view can be built, so the failure is logged and reported, and
        // nothing is stored in the arrays.
        if (activity == null) {
            DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 55), Base64DecryptUtils.decrypt(new byte[]{}, 118));
            info.reportError(HexDecryptUtils.decrypt(new byte[]{}, 43),
                    Base64DecryptUtils.decrypt(new byte[]{}, 104), "", "");
            return;
        }
        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 196), HexDecryptUtils.decrypt(new byte[]{}, 236));
        MMAdConfig adConfig = new MMAdConfig();
        // banner广告添加到该layout上
        FrameLayout bannerLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        bannerLayout.setLayoutParams(params);

        // The container goes to the host before the SDK renders, since setBannerContainer below
        // targets this same layout.
        host.injectScript(bannerLayout, Base64DecryptUtils.decrypt(new byte[]{}, 94));
        // 设置支持deeplink
        adConfig.supportDeeplink = true;
        // 设置广告的图片宽度
        adConfig.imageWidth = 640;
        // 设置广告的图片高度
        adConfig.imageHeight = 100;
        // 设置广告的宽度
        adConfig.viewWidth = DensityUtils.dpToPx(activity, bannerWidth);
        // 设置广告的高度
        adConfig.viewHeight = (54 * adConfig.viewWidth) / 360;
        //设置容器
        adConfig.setBannerContainer(bannerLayout);
        //设置广告被加到哪个activity上面
        adConfig.setBannerActivity(activity);
        // a close of this id from an earlier showing does not apply to the banner loaded now
        loadedAds.remove(info.baseContextAttached());
        MMAdBanner bannerAd = new MMAdBanner(activity, info.getPlacementId());
        bannerAd.onCreate();
        bannerAd.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                String logMsg = Base64DecryptUtils.decrypt(new byte[]{}, 51) + mmAdError.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 99)
                        + mmAdError.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 56) + mmAdError.errorMessage;
                DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 254), logMsg);
                info.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 143), "",
                        "" + mmAdError.errorCode, Base64DecryptUtils.decrypt(new byte[]{}, 228) + mmAdError.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 19) + mmAdError.errorMessage);

            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                info.onLoadFinished();
                // onLoadFinished runs first so this check sees its effect; an AdInfo that is no
                // longer READY gets an error instead of a show, even when ads arrived.
                if (info.getState() == AdInfo.READY) {
                    if (ads != null && ads.size() > 0) {
                        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 62), HexDecryptUtils.decrypt(new byte[]{}, 87));
                        // Only the first ad in the list is shown.
                        showBanner(info, ads.get(0));
                    } else {
                        DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 38), HexDecryptUtils.decrypt(new byte[]{}, 77));
                        info.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 176), Base64DecryptUtils.decrypt(new byte[]{}, 65), "", "");

                    }
                } else {
                    info.reportError(HexDecryptUtils.decrypt(new byte[]{}, 89),
                            Base64DecryptUtils.decrypt(new byte[]{}, 209), "", "");
                }
            }
        });

        // Stored once load has been started, so a later put under the same key replaces both
        // entries.
        banners.put(info.baseContextAttached(), bannerAd);
        bannerLayouts.put(info.baseContextAttached(), bannerLayout);

    }

    public void cacheAd(final AdInfo adInfo) {
        // Every stored banner and container is cleared, not only this AdInfo's, before the entry
        // is recorded in loadedAds and its state reset.
        clearBanners();
        if (adInfo != null) {
            MMAdBanner ad = banners.get(adInfo.baseContextAttached());
            if (ad != null) {
                banners.remove(adInfo.baseContextAttached());
            }
            loadedAds.put(adInfo.baseContextAttached(), adInfo);
            adInfo.resetState();
        }
    }

    public void showAd(AdInfo adInfo) {
        // Only delegates to AdInfo.display(); the SDK banner itself is shown from onBannerAdLoaded
        // through showBanner.
        adInfo.display();
    }

    public void clearBanners() {
        // iterate backwards so removing entries does not shift the ones still to visit
        for (int i = banners.size() - 1; i >= 0; i--) {
            int adId = banners.keyAt(i);
            banners.remove(adId);
            // A banner with no stored layout is still dropped from banners; a found layout is
            // removed through AdViewHelper before its entry goes.
            FrameLayout layout = bannerLayouts.get(adId);
            if (layout != null) {
                AdViewHelper.removeView(layout);
                bannerLayouts.remove(adId);
            }
        }
    }

    public void loadBannerDelayed(final AdInfo bannerInfo, final ScriptHost handler) {
        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 25));
        // loadBanner runs inside the posted Runnable with the same AdInfo and host.
        UiHandler.postDelayed2(new Runnable() {
            @Override
            public void run() {
                loadBanner(bannerInfo, handler);
            }
        }, loadDelay);
    }

    /**
     * The arguments are not read, and the result is always true; a 392x851 screen gives
     * bannerWidth 392, and so does the same screen rotated to 851x392.
     */
    public boolean updateBannerWidth(String... strings) {
        ScreenSize screenSize = DeviceInfo.getScreenSize(AdManager.getInstance().getApplication());
        int deviceWidthInDp = screenSize.getWidth();
        // the banner is never wider than the shorter screen side
        bannerWidth = Math.min(deviceWidthInDp, screenSize.getHeight());
        return true;

    }

    public final void showBanner(final AdInfo bannerInfo, MMBannerAd ad) {

        // Each callback drives the AdInfo: a click forwards to onClicked, a dismiss resets state,
        // and a render failure reports its code and message, then resets.
        ad.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdClicked() {
                DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 149), Base64DecryptUtils.decrypt(new byte[]{}, 141));
                bannerInfo.onClicked();
            }

            @Override
            public void onAdDismissed() {
                DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 24), Base64DecryptUtils.decrypt(new byte[]{}, 156));
                bannerInfo.resetState();
            }

            @Override
            public void onAdRenderFail(int code, String msg) {
                DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 52), HexDecryptUtils.decrypt(new byte[]{}, 248));
                bannerInfo.reportError(HexDecryptUtils.decrypt(new byte[]{}, 79), "", "" + code, msg);
                bannerInfo.resetState();
            }

            @Override
            public void onAdShow() {
                // The show and its stats are recorded before loadedAds is scanned.
                bannerInfo.onShown();
                AdStatsReporter.reportAdInfo(bannerInfo);
                for (int i = 0; i < loadedAds.size(); i++) {
                    int key = loadedAds.keyAt(i);
                    AdInfo adInfo = loadedAds.get(key);
                    // For a match, cacheAd clears all containers and resets that entry; putting
                    // back the same key keeps the array size, so the index loop stays valid.
                    if (adInfo.baseContextAttached() == bannerInfo.baseContextAttached()) {
                        DebugLog.debugNote( Base64DecryptUtils.decrypt(new byte[]{}, 173),Base64DecryptUtils.decrypt(new byte[]{}, 213) + key);
                        cacheAd(adInfo);
                    }
                }
                // Emptied whether or not a match was found, so no entry carries over to the next
                // show.
                loadedAds.clear();
                // finishShow runs last, after all the state changes above.
                bannerInfo.finishShow();
            }
        });
    }

    public void removeBanner(AdInfo bannerInfo) {
        // Any exception here, including one from a null bannerInfo, is caught and ignored, so
        // removal simply stops where it failed.
        try {
            // One key serves all three arrays, so this id removes the banner, its container and
            // any stored AdInfo.
            int adId = bannerInfo.baseContextAttached();
            banners.remove(adId);
            FrameLayout layout = bannerLayouts.get(adId);
            if (layout != null) {
                AdViewHelper.removeView(layout);
                bannerLayouts.remove(adId);
            }
            loadedAds.remove(adId);
        } catch (Exception e) {
        }
    }
    
}
