/*
 * Loads, shows and disposes of full-screen interstitial ads from the Xiaomi mediation SDK, keyed
 * by each AdInfo's id. loadAd builds a config from the current activity and the orientation
 * setting. On success, it stores the returned ad in the ads map and marks the AdInfo loaded and
 * ready. showAd must come after that, because it looks the ad up in the same map and attaches a
 * listener that forwards shown, click, close and render-failure events to the AdInfo before
 * showing the ad after a delay. closeAd and releaseAd tear an ad down from outside that listener.
 */
package ad.feed.manager;

import android.app.Activity;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import ad.mediation.base.AdInfo;
import ad.mediation.base.OverlayManager;
import ad.mediation.base.ScriptHost;
import sdk.stats.AdStatsReporter;
import app.ads.sdk.AdManager;
import app.remote.config2.AppSettings;
import app.asset.loader.DebugLog;
import app.asset.loader.UiHandler;

public class FullScreenAdManager {

    /**
     * Holds loaded ads by AdInfo id. The load callback fills it and showAd reads it. Close, render
     * failure and releaseAd remove entries, and a second successful load for the same id replaces
     * the earlier entry.
     */
    public SparseArray<MMFullScreenInterstitialAd> ads = new SparseArray<MMFullScreenInterstitialAd>();

    // Set once the ad has been shown; a close is only reported after a show.
    public boolean closeReportPending;

    /**
     * Accepts any keys; every call returns true.
     */
    public boolean isSupported(String... keys) {
        return true;
    }

    /**
     * Marks the AdInfo released, destroys its loaded ad if one exists and records the info's
     * keyword with the overlay manager; a null info returns at once with nothing done.
     */
    public void closeAd(AdInfo info) {
        if (info == null) {
            return;
        }
        info.markReleased();
        MMFullScreenInterstitialAd ad =
                ads.get(info.getId());
        if (ad != null) {
            ad.onDestroy();
        }
        OverlayManager.obtain().recordKeyword(info.getKeyword());
    }

    /**
     * Shows the ad loaded for info's id on the host's activity. When the host has no activity or
     * nothing is loaded for that id, it reports failure through info.reportFailure and returns
     * without attaching a listener.
     */
    public void showAd(final AdInfo info, final ScriptHost host) {
        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 255),
                Base64DecryptUtils.decrypt(new byte[]{}, 168) + info.getId());

        final MMFullScreenInterstitialAd ad = ads.get(info.getId());

        if (host.getActivity() == null) {
            DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 192),
                    HexDecryptUtils.decrypt(new byte[]{}, 222));
            info.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 194),
                    HexDecryptUtils.decrypt(new byte[]{}, 14),
                    "", "");
            return;
        }

        // The activity test repeats the one above, so only a missing ad reaches this branch.
        if (ad == null || host.getActivity() == null) {
            DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 65),
                    HexDecryptUtils.decrypt(new byte[]{}, 214));
            info.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 183),
                    HexDecryptUtils.decrypt(new byte[]{}, 30),
                    "", "");
            return;
        }

        // Reset before the listener is attached, so a close from this show is reported only if
        // onAdShown fires first.
        closeReportPending = false;
        ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {

            @Override
            public void onAdShown(MMFullScreenInterstitialAd shownAd) {
                DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 29),
                        Base64DecryptUtils.decrypt(new byte[]{}, 81) + info.getId());
                closeReportPending = true;
                info.reportShown();
                AdStatsReporter.reportAdInfo(info);
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd failedAd, int errorCode, String errorMessage) {
                DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 85),
                        HexDecryptUtils.decrypt(new byte[]{}, 139) + errorCode
                                + Base64DecryptUtils.decrypt(new byte[]{}, 121) + errorMessage);
                info.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 196), "",
                        Integer.toString(errorCode), errorMessage);
                // Dropping the failed ad from the map before destroying it makes a later showAd
                // for this id report a missing ad.
                ads.remove(info.getId());
                failedAd.onDestroy();
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd skippedAd) {
                DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 178),
                        Base64DecryptUtils.decrypt(new byte[]{}, 187));
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd completedAd) {
                DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 51),
                        HexDecryptUtils.decrypt(new byte[]{}, 92));
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd closedAd) {
                DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 114),
                        HexDecryptUtils.decrypt(new byte[]{}, 115));
                if (closeReportPending) {
                    info.reportClosed();
                }

                // The info is marked released and the ad removed and destroyed whether or not the
                // close was reported.
                info.markReleased();
                ads.remove(info.getId());
                closedAd.onDestroy();
            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd clickedAd) {
                DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 18),
                        HexDecryptUtils.decrypt(new byte[]{}, 248));
                info.reportClick();
            }
        });

        // The show runs 500 ms later through the UI handler and calls host.getActivity() again at
        // that moment, not the activity checked above.
        UiHandler.postDelayed2(new Runnable() {
            @Override
            public void run() {
                ad.showAd(host.getActivity());
            }
        }, 500L);
    }

    /**
     * Removes and destroys the ad for info's id. The exception from a null info, or from an id
     * with no loaded ad, is caught and ignored, so the call does nothing in those cases.
     */
    public void releaseAd(AdInfo info) {
        try {
            int adId = info.getId();
            MMFullScreenInterstitialAd ad = ads.get(adId);
            ads.remove(adId);
            ad.onDestroy();
        } catch (Exception e) {
        }
    }

    public void loadAd(final AdInfo info) {
        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 116),
                HexDecryptUtils.decrypt(new byte[]{}, 184) + info.getId());
        // Loading needs the app's current activity; without one it reports failure and stops
        // before any SDK object is created.
        Activity activity = AdManager.getInstance().getCurrentActivity();
        if (activity == null) {
            DebugLog.debugMessage(
                    Base64DecryptUtils.decrypt(new byte[]{}, 74),
                    HexDecryptUtils.decrypt(new byte[]{}, 218));
            info.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 210),
                    HexDecryptUtils.decrypt(new byte[]{}, 182), "", "");
            return;
        }

        MMAdConfig adInfo = new MMAdConfig();
        adInfo.supportDeeplink = true;
        adInfo.setInsertActivity(activity);
        // Orientation flag 0 selects landscape, giving a horizontal video with 1920 by 1080 image
        // and view sizes; any other value gives vertical with 1080 by 1920.
        boolean isHorizontal =
                (AppSettings.getInstance().getOrientationFlag() == 0);

        if (isHorizontal) {
            adInfo.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adInfo.imageHeight = 1080;
            adInfo.imageWidth = 1920;
            adInfo.viewWidth = 1920;
            adInfo.viewHeight = 1080;
        } else {
            adInfo.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adInfo.imageHeight = 1920;
            adInfo.imageWidth = 1080;
            adInfo.viewWidth = 1080;
            adInfo.viewHeight = 1920;
        }

        // A new loader is built on each call from the application context and the info's placement
        // id, and onCreate runs before load.
        MMAdFullScreenInterstitial interstitial =
                new MMAdFullScreenInterstitial(AdManager.getInstance().getApplication(),
                        info.getPlacementId());
        interstitial.onCreate();
        MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mCallback =
                new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {

                    @Override
                    public void onFullScreenInterstitialAdLoaded(
                            MMFullScreenInterstitialAd ad) {
                        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 217),
                                HexDecryptUtils.decrypt(new byte[]{}, 6) + info.getId());
                        // The ad is stored before notifyReady, so it is already in the map once
                        // readiness is signalled.
                        ads.put(info.getId(), ad);

                        info.markLoaded();
                        info.notifyReady();
                    }

                    @Override
                    public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 204),
                                Base64DecryptUtils.decrypt(new byte[]{}, 247) + error.errorCode
                                        + HexDecryptUtils.decrypt(new byte[]{}, 35) + error.toString()
                                        + Base64DecryptUtils.decrypt(new byte[]{}, 34) + error.errorMessage);
                        // Passes the SDK error code as the third argument, and a string joining
                        // the external error code and message as the fourth.
                        info.reportLoadFailure(Base64DecryptUtils.decrypt(new byte[]{}, 141),
                                "",
                                error.errorCode + "",
                                Base64DecryptUtils.decrypt(new byte[]{}, 213) + error.externalErrorCode
                                        + Base64DecryptUtils.decrypt(new byte[]{}, 164) + error.errorMessage);
                    }
                };
        interstitial.load(adInfo, mCallback);
    }
}
