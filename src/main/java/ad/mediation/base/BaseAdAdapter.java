/*
 * Routes ad requests from an AdInfo to one of several type-specific handler agents that a subclass
 * assigns to the public fields, and exposes lifecycle hooks for subclasses to override. Each entry
 * point (load, open, close, clear timeout) reads the ad type string, maps it to a small index by
 * hash code plus an equals check, and calls the matching agent. An unmatched type is reported
 * through adInfo.onError, while a null agent is skipped without any report. Loading is held back
 * until the init agent reports active, and by the configured delay if that is non-zero.
 */
package ad.mediation.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ads.base.handler.AdEventDispatcher;
import ads.base.handler.AdHandlerBase;
import ads.base.handler.AdRequestHandler;
import ads.base.handler.BannerAdHandler;
import ads.base.handler.InterstitialAdHandler;
import ads.base.handler.NativeAdHandler;
import ads.base.handler.RewardAdHandler;
import ads.view.container.AdContainerImpl;
import app.asset.loader.DebugLog;
import app.asset.loader.UiHandler;

/**
 * 广告适配器
 */
public abstract class BaseAdAdapter {
    /**
     * <h2>广告商信息</h2>
     */
    public abstract String getName();

    public AdRequestHandler baseSplashAgent; // 开屏广告代理
    public BannerAdHandler baseBannerAgent; // Banner广告代理
    /**
     * Declared as an InterstitialAdHandler, yet dispatchAction sends it native, feed, draw,
     * template and icon load calls, and clearTimeOutAd picks it for eight of its thirteen
     * recognised types.
     */
    public InterstitialAdHandler baseMsgAgent;
    public NativeAdHandler baseIntersitialAgent; // 插屏广告代理
    public RewardAdHandler baseRewardVideoAgent; // 激励视频广告代理
    public AdEventDispatcher baseInitAgent; // 初始化代理

    // 日志标签
    public String TAG = getLogTag();

    /**
     * init
     */
    public boolean init(Activity activity) {
        // Base version does nothing and reports success; subclasses that need setup override it.
        return true;
    }

    /**
     * 广告检查
     */
    public abstract void checkAD(AdInfo adInfo);

    /**
     * 广告加载
     */
    public void loadAD(final AdInfo adInfo) {
        DebugLog.debugNote(TAG, HexDecryptUtils.decrypt(new byte[]{}, 34) + adInfo.getAdType());
        // The type string chooses the branch later, so it is read once here and captured by the
        // delayed Runnable below.
        String adAction = adInfo.getAdType();
        // 未初始化完成或设置了延迟时，延后重新加载
        if ((baseInitAgent != null && !baseInitAgent.active) || delayLoadAdTime != 0) {
            // Reached when the init agent exists but is not active yet, or when a load delay is
            // set.
            DebugLog.debugNote(TAG, adInfo.getAdName() + Base64DecryptUtils.decrypt(new byte[]{}, 70) + adInfo.getAdType());
            // Computed once before posting, so the Runnable acts on the state at posting time, not
            // at run time.
            final boolean waitInit = baseInitAgent != null && !baseInitAgent.active;
            // Waiting for init retries every 2000 ms; otherwise the delay is in seconds, so
            // delayLoadAdTime = 3 waits 3000 ms.
            long gap = waitInit ? 2000L : delayLoadAdTime * 1000;
            // If both conditions hold, the init wait takes priority: after 2000 ms loadAD runs
            // again, and once init is active a non-zero delay still causes one more wait of
            // delayLoadAdTime seconds before dispatch.
            UiHandler.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    // Going back through loadAD re-checks the active flag, so the load keeps being
                    // reposted every 2000 ms for as long as the init agent stays inactive.
                    if (waitInit) {
                        loadAD(adInfo);
                    } else {
                        // Calling dispatchAction directly here avoids loadAD, which would see the
                        // still non-zero delay and postpone the load again without end.
                        dispatchAction(adAction, adInfo); // 延迟已等过, 直接加载
                    }
                }
            }, gap);
        } else {
            // With init done, or no init agent, and no delay, dispatch happens straight away on
            // the caller's thread.
            dispatchAction(adAction, adInfo);
        }
    }

    /**
     * 广告开启
     */
    public void openAD(final AdInfo adInfo, ScriptHost holder) {
        DebugLog.debugNote(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 42) + adInfo.getAdType());
        String adAction = adInfo.getAdType();
        int actionIndex;
        // The hash code narrows the candidates and equals confirms the match, so a different
        // string with the same hash still ends up at -1.
        switch (adAction.hashCode()) {
            case -1643404568:
                actionIndex = adAction.equals(HexDecryptUtils.decrypt(new byte[]{}, 108)) ? 0 : -1;
                break;
            case -1396342996:
                actionIndex = adAction.equals(HexDecryptUtils.decrypt(new byte[]{}, 149)) ? 1 : -1;
                break;
            case -985760068:
                actionIndex = adAction.equals(HexDecryptUtils.decrypt(new byte[]{}, 49)) ? 2 : -1;
                break;
            case -895866265:
                actionIndex = adAction.equals(Base64DecryptUtils.decrypt(new byte[]{}, 106)) ? 3 : -1;
                break;
            case 112202875:
                actionIndex = adAction.equals(Base64DecryptUtils.decrypt(new byte[]{}, 218)) ? 4 : -1;
                break;
            case 433879839:
                actionIndex = adAction.equals(HexDecryptUtils.decrypt(new byte[]{}, 192)) ? 5 : -1;
                break;
            default:
                actionIndex = -1;
                break;
        }
        // Index 0 matches a type but does nothing. Every other index calls one method on its agent
        // if that agent is set.
        switch (actionIndex) {
            case 0:
                break;
            case 1:
                if (baseBannerAgent != null) {
                    baseBannerAgent.onAdClick(adInfo, holder);
                }
                break;
            case 2:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onNativeClose(adInfo);
                }
                break;
            case 3:
                if (baseSplashAgent != null) {
                    baseSplashAgent.onResult(adInfo, holder);
                }
                break;
            case 4:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.onRewardClose(adInfo);
                }
                break;
            case 5:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onNativeExpose(adInfo);
                }
                break;
            // Types not handled by this method are reported to the caller with an empty first
            // argument to onError.
            default:
                adInfo.onError("", HexDecryptUtils.decrypt(new byte[]{}, 94));
                break;
        }
    }

    /**
     * 广告关闭
     */
    public void closeAD(final AdInfo adInfo) {
        DebugLog.debugNote(TAG, HexDecryptUtils.decrypt(new byte[]{}, 96) + adInfo.getAdType());
        String adAction = adInfo.getAdType();
        int actionIndex;
        // Accepts five of the types openAD accepts; the type that openAD maps to index 0 is not
        // handled here and falls to the error branch.
        switch (adAction.hashCode()) {
            case -1396342996:
                actionIndex = adAction.equals(HexDecryptUtils.decrypt(new byte[]{}, 237)) ? 0 : -1;
                break;
            case -985760068:
                actionIndex = adAction.equals(HexDecryptUtils.decrypt(new byte[]{}, 28)) ? 1 : -1;
                break;
            case -895866265:
                actionIndex = adAction.equals(Base64DecryptUtils.decrypt(new byte[]{}, 125)) ? 2 : -1;
                break;
            case 112202875:
                actionIndex = adAction.equals(Base64DecryptUtils.decrypt(new byte[]{}, 49)) ? 3 : -1;
                break;
            case 433879839:
                actionIndex = adAction.equals(Base64DecryptUtils.decrypt(new byte[]{}, 105)) ? 4 : -1;
                break;
            default:
                actionIndex = -1;
                break;
        }
        // Each case forwards to the agent that owns the type; a null agent means the call is
        // dropped silently.
        switch (actionIndex) {
            case 0:
                if (baseBannerAgent != null) {
                    baseBannerAgent.onAdShow(adInfo);
                }
                break;
            case 1:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onNativeShow(adInfo);
                }
                break;
            // This case calls cancel without passing the AdInfo, unlike every other case here.
            case 2:
                if (baseSplashAgent != null) {
                    baseSplashAgent.cancel();
                }
                break;
            case 3:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.onRewardShow(adInfo);
                }
                break;
            case 4:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onNativeLoad(adInfo);
                }
                break;
            // An unknown type reaches onError here, which is how the caller learns that the close
            // had no target.
            default:
                adInfo.onError("", HexDecryptUtils.decrypt(new byte[]{}, 30));
                break;
        }
    }

    /**
     * 三方初始化
     */
    public void loadAdSource(AdConfigMap order) {
        // Only starts third-party setup while the init agent exists and is still inactive; once
        // active, later calls do nothing. Repeated calls before it becomes active dispatch again
        // each time.
        if (baseInitAgent != null && !baseInitAgent.active) {
            // The listener overrides nothing, so any callbacks go to the defaults of
            // AdEventDispatcher.Listener.
            baseInitAgent.dispatchEvent(order, new AdEventDispatcher.Listener() {
            });
        }
    }

    /**
     * 广告超时器
     */
    public void clearTimeOutAd(AdInfo adInfo) {
        DebugLog.debugNote(TAG, HexDecryptUtils.decrypt(new byte[]{}, 158) + adInfo.getAdType());
        String adType = adInfo.getAdType();
        int typeIndex;
        // Recognises thirteen types, more than any other entry point, because it covers the native
        // variants as well as the full-screen and banner types.
        switch (adType.hashCode()) {
            case -2143881299:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 187)) ? 0 : -1;
                break;
            case -1733298371:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 183)) ? 1 : -1;
                break;
            case -1396342996:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 111)) ? 2 : -1;
                break;
            case -985760068:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 14)) ? 3 : -1;
                break;
            case -895866265:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 206)) ? 4 : -1;
                break;
            case 108417:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 116)) ? 5 : -1;
                break;
            case 3091780:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 234)) ? 6 : -1;
                break;
            case 3226745:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 224)) ? 7 : -1;
                break;
            case 112202875:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 207)) ? 8 : -1;
                break;
            case 115328330:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 218)) ? 9 : -1;
                break;
            case 433879839:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 59)) ? 10 : -1;
                break;
            case 797318756:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 215)) ? 11 : -1;
                break;
            case 2027751386:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 230)) ? 12 : -1;
                break;
            default:
                typeIndex = -1;
                break;
        }
        AdHandlerBase agent;
        // Several type indices share one agent; the agent is held as the common AdHandlerBase so
        // that a single fail call below serves all of them.
        switch (typeIndex) {
            case 0:
            case 1:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12:
                // Indices 0, 1, 5, 6, 7, 9, 11 and 12 are all handled by baseMsgAgent.
                agent = baseMsgAgent;
                break;
            case 2:
                agent = baseBannerAgent;
                break;
            case 3:
            case 10:
                agent = baseIntersitialAgent;
                break;
            case 4:
                agent = baseSplashAgent;
                break;
            case 8:
                agent = baseRewardVideoAgent;
                break;
            // Returning here keeps an unknown type from reaching the null check and fail call.
            default:
                adInfo.onError("", Base64DecryptUtils.decrypt(new byte[]{}, 113));
                return;
        }
        // A recognised type whose agent the subclass never set is ignored without any error
        // report.
        if (agent == null) {
            return;
        }
        // Only the ad id is passed, so the agent must find the pending request by id alone.
        agent.fail(adInfo.getId());
    }


    /**
     * 获取原生广告
     */
    public AdContainerImpl getNativeAd(AdInfo adInfo) {
        // Base version has no native ad; subclasses that can supply one override this.
        return null;
    }

    /**
     * No-op in the base class; subclasses that support a combined load-and-show override it.
     */
    public void loadAndShowAD(AdInfo adInfo) {

    }

    /**
     * dispatchAction 事件分发
     */
    private void dispatchAction(String action, AdInfo adInfo) {
        int actionIndex;
        // Eleven types are recognised for loading. Both indices 6 and 10 lead to loadTemplateAd,
        // so two type strings share one loader.
        switch (action.hashCode()) {
            case -1643404568:
                actionIndex = action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 222)) ? 0 : -1;
                break;
            case -1396342996:
                actionIndex = action.equals(HexDecryptUtils.decrypt(new byte[]{}, 149)) ? 1 : -1;
                break;
            case -985760068:
                actionIndex = action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 48)) ? 2 : -1;
                break;
            case -895866265:
                actionIndex = action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 191)) ? 3 : -1;
                break;
            case 108417:
                actionIndex = action.equals(HexDecryptUtils.decrypt(new byte[]{}, 7)) ? 4 : -1;
                break;
            case 3091780:
                actionIndex = action.equals(HexDecryptUtils.decrypt(new byte[]{}, 194)) ? 5 : -1;
                break;
            case 3226745:
                actionIndex = action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 175)) ? 6 : -1;
                break;
            case 112202875:
                actionIndex = action.equals(HexDecryptUtils.decrypt(new byte[]{}, 16)) ? 7 : -1;
                break;
            case 115328330:
                actionIndex = action.equals(HexDecryptUtils.decrypt(new byte[]{}, 227)) ? 8 : -1;
                break;
            case 433879839:
                actionIndex = action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 2)) ? 9 : -1;
                break;
            case 797318756:
                actionIndex = action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 225)) ? 10 : -1;
                break;
            default:
                actionIndex = -1;
                break;
        }
        // Most native-style types share baseMsgAgent but call different load methods, so adding a
        // new type means changing both the hash switch and this switch.
        switch (actionIndex) {
            case 0:
                if (baseMsgAgent != null) {
                    baseMsgAgent.loadNativeAd(adInfo);
                }
                break;
            case 1:
                if (baseBannerAgent != null) {
                    baseBannerAgent.onAdLoad(adInfo);
                }
                break;
            case 2:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.loadAd(adInfo);
                }
                break;
            case 3:
                if (baseSplashAgent != null) {
                    baseSplashAgent.loadAd(adInfo);
                }
                break;
            case 4:
                if (baseMsgAgent != null) {
                    baseMsgAgent.loadFeedAd(adInfo);
                }
                break;
            case 5:
                if (baseMsgAgent != null) {
                    baseMsgAgent.loadDrawAd(adInfo);
                }
                break;
            // Two type strings fall through to the same template load.
            case 6:
            case 10:
                if (baseMsgAgent != null) {
                    baseMsgAgent.loadTemplateAd(adInfo);
                }
                break;
            case 7:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.onRewardLoad(adInfo);
                }
                break;
            case 8:
                if (baseMsgAgent != null) {
                    baseMsgAgent.loadIconAd(adInfo);
                }
                break;
            case 9:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.loadExpressAd(adInfo);
                }
                break;
            // Reached for any type without a loader here, including types that clearTimeOutAd
            // accepts, so the caller gets onError instead of a silent drop.
            default:
                adInfo.onError("", HexDecryptUtils.decrypt(new byte[]{}, 122));
                break;
        }
    }

    /**
     * 获取日志标签
     */
    public String getLogTag() {
        // The tag is always the base class's simple name unless a subclass overrides this method.
        return BaseAdAdapter.class.getSimpleName();
    }

    /**
     * 延迟加载广告的时间（秒）
     */
    private int delayLoadAdTime = 0;

    /**
     * Value is in seconds; loadAD multiplies it by 1000 to get the post delay in milliseconds.
     */
    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    /**
     * Zero turns the delay off; any non-zero value, including a negative one, sends loads through
     * the delayed path in loadAD.
     */
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }

    /**
     * 开屏广告
     */
    public void openSplash(String splashPosID, String adManagerName, String apkChannelType, String apkFrom) {
        if (baseSplashAgent != null) {
            // The init agent is attached as listener before the request, so splash results reach
            // it; if baseInitAgent is null, the listener is set to null.
            baseSplashAgent.listener = baseInitAgent;
            baseSplashAgent.requestAd(splashPosID, adManagerName, apkChannelType, apkFrom);
        } else {
            // Without a splash agent the request is only logged, and the caller gets no error
            // callback.
            DebugLog.debugDetail(TAG, HexDecryptUtils.decrypt(new byte[]{}, 96));
        }
    }

    /**
     * 返回键
     */
    public boolean onBackPressed() {
        // Base version returns false and does nothing else; subclasses override it to handle the
        // back key themselves.
        return false;
    }

    /**
     * Empty lifecycle hooks; a subclass overrides only the ones its ad SDK needs.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * Empty Application-level hooks; a subclass overrides these for work that has to run during
     * the application's attachBaseContext and onCreate.
     */
    public void applicationAttachBaseContext(Application application, Context base) {

    }

    public void applicationOnCreate(Application application) {

    }
}
