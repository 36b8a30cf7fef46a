/*
 * Loads a rewarded video through the mediation SDK and shows it later. A successful load stores
 * the ad in adCache under the integer from adInfo.baseContextAttached(). A later show looks it up
 * by the same key, so loadRewardVideo must finish before showRewardVideo can find anything. While
 * the ad plays, the SDK listener sets the shared rewarded flag. On close, finishAd turns that flag
 * into either onRewarded or a show error, then removes the cache entry. Every outcome is passed
 * back through AdInfo callbacks.
 */
package ad.feed.manager;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import app.ads.sdk.AdManager;
import app.remote.config2.AppSettings;
import app.asset.loader.DebugLog;
import ad.mediation.base.AdInfo;
import ad.mediation.base.ScriptHost;
import sdk.stats.AdStatsReporter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RewardVideoAdManager {
    /**
     * Prefix put in front of every log message this class writes.
     */
    public String logTag = HexDecryptUtils.decrypt(new byte[]{}, 168);
    /**
     * Holds one ad per key. The load callback fills it, showRewardVideo reads it, finishAd removes
     * the entry and destroyAd sets it to null. Loading twice with the same key replaces the
     * earlier ad.
     */
    public HashMap<Integer, MMRewardVideoAd> adCache = new HashMap<>();
    /**
     * Reset before each show, set by the reward or video-complete callbacks, and read by finishAd
     * when the ad closes.
     */
    public boolean rewarded; //是否奖励
    public RewardVideoAdManager(){
    }

    /**
     * Returns true for any arguments; the permissions passed in are never checked.
     */
    public boolean isPermissionGranted(String... permissions){
        return true;
    }

    /**
     * Checks for a current activity before looking at the cache, so a missing activity reports a
     * show error even when an ad is cached.
     */
    public void showRewardVideo(final AdInfo adInfo, final ScriptHost host) {
        MMRewardVideoAd ad = adCache.get(adInfo.baseContextAttached());
        Activity activity = AdManager.getInstance().getCurrentActivity();
        if (activity == null) {
            String message = logTag + HexDecryptUtils.decrypt(new byte[]{}, 19);
            DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 25), message);
            adInfo.onShowError(HexDecryptUtils.decrypt(new byte[]{}, 48), Base64DecryptUtils.decrypt(new byte[]{}, 89), "", "");
            return;
        }
        if (ad != null) {
            // Cleared before the listener is set so a reward from an earlier show cannot carry
            // over to this one.
            rewarded = false;
            // Maps each SDK event onto the matching AdInfo callback or onto the rewarded flag.
            ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                    String message = logTag + HexDecryptUtils.decrypt(new byte[]{}, 241);
                    DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 59), message);
                    adInfo.onClicked();
                }

                @Override
                public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                    String message = logTag + HexDecryptUtils.decrypt(new byte[]{}, 19);
                    DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 196), message);
                    // Closing goes through finishAd, which decides between reward and error from
                    // the flag.
                    finishAd(adInfo);
                }

                @Override
                public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                    String message = logTag + HexDecryptUtils.decrypt(new byte[]{}, 195) + mmAdError.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 78) + mmAdError.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 159) + mmAdError.errorMessage;
                    DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 161), message);
                    // The SDK error code is turned into a string with "" +, and the external code
                    // and message are joined into the last argument.
                    adInfo.onShowError(Base64DecryptUtils.decrypt(new byte[]{}, 136), "", "" + mmAdError.errorCode, Base64DecryptUtils.decrypt(new byte[]{}, 24) + mmAdError.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 195) + mmAdError.errorMessage);
                }

                @Override
                public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                    String message = logTag + Base64DecryptUtils.decrypt(new byte[]{}, 128);
                    DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 136), message);
                    // Only sets the flag; onRewarded is not called until the ad closes.
                    rewarded = true;
                }

                @Override
                public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                    String message = logTag + HexDecryptUtils.decrypt(new byte[]{}, 255);
                    DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 180), message);
                    adInfo.onShown();
                    // A shown ad both notifies AdInfo and is sent to the stats reporter.
                    AdStatsReporter.reportAdInfo(adInfo);
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                    String message = logTag + Base64DecryptUtils.decrypt(new byte[]{}, 84);
                    DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 208), message);
                    // A finished video also counts as rewarded, so either this event or onAdReward
                    // is enough.
                    rewarded = true;
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                    String message = logTag + Base64DecryptUtils.decrypt(new byte[]{}, 21);
                    // Skipping only logs and leaves the flag as it is, so a reward recorded before
                    // the skip still pays out on close.
                    DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 222), message);
                }
            });
            ad.showAd(activity);
        } else {
            // Reached when no load has stored an ad under this key, or when the entry was already
            // removed or set to null.
            String message = logTag + HexDecryptUtils.decrypt(new byte[]{}, 43);
            DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 14), message);
            adInfo.onShowError(HexDecryptUtils.decrypt(new byte[]{}, 17), Base64DecryptUtils.decrypt(new byte[]{}, 38), "", "");
        }
    }

    /**
     * Uses the host activity, not the current activity that showRewardVideo uses. If it is
     * missing, the failure goes to onShowError and nothing is loaded.
     */
    public void loadRewardVideo(final AdInfo adInfo) {
        Activity activity = AdManager.getInstance().getHostActivity();

        if(activity == null){
            String message = logTag + Base64DecryptUtils.decrypt(new byte[]{}, 86);
            DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 151), message);
            adInfo.onShowError(HexDecryptUtils.decrypt(new byte[]{}, 235), HexDecryptUtils.decrypt(new byte[]{}, 133), "", "");
            return;
        }

        // The ad object is built from the application context and the unit id of this AdInfo.
        MMAdRewardVideo mAdRewardVideo = new MMAdRewardVideo(activity.getApplication(), adInfo.getAdUnitId());
        String message = logTag + HexDecryptUtils.decrypt(new byte[]{}, 100);
        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 11), message);

        MMAdConfig mAdConfig = new MMAdConfig();
        // These portrait sizes and the reward count of 5 are defaults; the orientation branch
        // below sets the sizes again.
        mAdConfig.imageWidth = 1080;
        mAdConfig.imageHeight = 1920;
        mAdConfig.rewardCount = 5;
        mAdConfig.rewardName = Base64DecryptUtils.decrypt(new byte[]{}, 169);
        mAdConfig.userId = Base64DecryptUtils.decrypt(new byte[]{}, 8);
        // Only an orientation value of 0 counts as landscape, giving a horizontal video with
        // 1920x1080 image and view. Any other value gives a vertical video at 1080x1920.
        boolean isLandscape = AppSettings.getInstance().getScreenOrientation() == 0;
        if (isLandscape) {
            mAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            mAdConfig.imageHeight = 1080;
            mAdConfig.imageWidth = 1920;
            mAdConfig.viewWidth = 1920;
            mAdConfig.viewHeight = 1080;
        } else {
            mAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            mAdConfig.imageHeight = 1920;
            mAdConfig.imageWidth = 1080;
            mAdConfig.viewWidth = 1080;
            mAdConfig.viewHeight = 1920;
        }
        mAdConfig.setRewardVideoActivity(activity);
        mAdRewardVideo.load(mAdConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mAdRewardVideoWrap) {
                String message = logTag + Base64DecryptUtils.decrypt(new byte[]{}, 118);
                DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 59), message);
                // The ad is cached before onLoaded and onReady run, so a show started from those
                // callbacks already finds it.
                adCache.put(adInfo.baseContextAttached(), mAdRewardVideoWrap);
                adInfo.onLoaded();
                adInfo.onReady();
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                String message = logTag + HexDecryptUtils.decrypt(new byte[]{}, 166) + mmAdError.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 255) + mmAdError.externalErrorCode +
                        HexDecryptUtils.decrypt(new byte[]{}, 102) + mmAdError.errorMessage;
                DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 149), message);
                // Load failures use the same argument split as show failures but go to
                // onLoadError.
                adInfo.onLoadError(HexDecryptUtils.decrypt(new byte[]{}, 131), "", "" + mmAdError.errorCode, Base64DecryptUtils.decrypt(new byte[]{}, 22) + mmAdError.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 11) + mmAdError.errorMessage);
            }
        });

    }
    


    // Reports the reward (or its absence) when the ad closes, then drops the cached ad
    public void finishAd(AdInfo adInfo) {
        // A null adInfo skips everything, including the cache cleanup.
        if (adInfo != null) {
            // Without a reward the close is reported as a show error; onClosed follows in both
            // cases.
            if (rewarded) {
                adInfo.onRewarded();
            } else {
                adInfo.onShowError(HexDecryptUtils.decrypt(new byte[]{}, 216), Base64DecryptUtils.decrypt(new byte[]{}, 190), "", "");
            }
            String message = logTag + HexDecryptUtils.decrypt(new byte[]{}, 17) + rewarded;
            DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 201), message);
            adInfo.onClosed();
            // Removes entries through the iterator so the map can change while it is being walked.
            // The Integer key is unboxed, so == compares values.
            if (adCache != null && adCache.size() > 0)
                for (Iterator<Map.Entry<Integer, MMRewardVideoAd>> it = adCache.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<Integer, MMRewardVideoAd> item = it.next();
                    if (item.getKey() == adInfo.baseContextAttached()) {
                        it.remove();
                    }
                }
        }
    }


    /**
     * Sets the entry to null instead of removing it, so a later show finds null and reports an
     * error. Any exception, including one from a null adInfo, is caught and ignored.
     */
    public void destroyAd(AdInfo adInfo) {
        try {
            int adId = adInfo.baseContextAttached();
            MMRewardVideoAd ad = adCache.get(adId);
            if (ad != null) {
                adCache.put(adId, null);
                ad.destroy();
            }
        }
        catch (Exception e)
        {}
    }
}
