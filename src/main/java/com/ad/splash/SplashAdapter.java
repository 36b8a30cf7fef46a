/*
 * Adapts splash ad calls from the BaseAdAdapter contract onto the ActionDispatcher singleton,
 * forwarding each override's arguments to one dispatcher method. loadAdSource starts a fetch from
 * the config's secondary value, reads a settings switch into the static isAcBackOpen flag, then
 * reports daily activity. Lifecycle hooks run the base class first, except onDestroy, which
 * releases the dispatcher against the AdManager activity before the base teardown.
 */
package com.ad.splash;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.settings.SettingsStore;

import app.asset.loader.DebugLog;
import ad.mediation.base.AdConfigMap;
import app.ads.sdk.AdManager;
import ad.mediation.base.AdInfo;
import ad.mediation.base.BaseAdAdapter;
import ad.mediation.base.ScriptHost;
import ad.feed.manager.ActionDispatcher;
import sdk.stats.AdStatsReporter;

/**
 * 广告管理类,主要封装一些广告事件
 */
public class SplashAdapter extends BaseAdAdapter {


    /**
     * 暂停管理和数据采集
     */
    @Override
    public void onPause() {
        super.onPause();

        // Writes a debug entry only after the base pause handling has finished; tag and message
        // both come from decrypt calls with fixed keys.
        DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 94), HexDecryptUtils.decrypt(new byte[]{}, 95));
    }

    /**
     * 解除挂载管理
     */
    @Override
    public void onDestroy() {
        // The release targets whatever activity AdManager holds at this moment, and runs before
        // super.onDestroy.
        ActionDispatcher.getInstance().release(AdManager.getInstance().getActivity());
        super.onDestroy();
    }

    /**
     * 开启广告
     */
    @Override
    public void openAD(AdInfo adInfo, ScriptHost scriptHost) {
        // The script host goes along with the ad so the dispatcher can act in that context; the
        // adapter keeps nothing itself.
        ActionDispatcher.getInstance().dispatchWithContext(adInfo, scriptHost);
    }


    /**
     * 当前是否还有未看的广告 未做标记
     */
    @Override
    public void checkAD(AdInfo adInfo) {

    }

    /**
     * 加载广告
     */
    @Override
    public void loadAD(AdInfo adInfo) {
        // Loading is handed wholly to the dispatcher; this adapter holds no per-ad state.
        ActionDispatcher.getInstance().storeOrDispatch(adInfo);
    }

    /**
     * 打开开屏广告
     */
    public void openSplash(AdInfo adInfo, String from) {
        // The from string is passed through untouched with the ad.
        ActionDispatcher.getInstance().enqueueItem(adInfo, from);
    }

    /**
     * 获取adapter
     */
    @Override
    public String getName() {
        // Computed on every call rather than read from adapterName, and uses a different key from
        // that field.
        return HexDecryptUtils.decrypt(new byte[]{}, 230);
    }

    /**
     * 卸载广告
     */
    @Override
    public void closeAD(AdInfo info) {
        ActionDispatcher.getInstance().processItem(info);
    }

    /**
     * 移除超时广告
     */
    @Override
    public void clearTimeOutAd(AdInfo adInfo) {
        ActionDispatcher.getInstance().trackItem(adInfo);
    }

    /**
     * Only this four-string overload overrides the base class; the AdInfo overload above is
     * declared here alone.
     */
    @Override
    public void openSplash(String scene, String pageName, String data, String slot) {
        ActionDispatcher.getInstance().reportEvent(scene, pageName, data, slot);
    }

    /**
     * 初始化
     */
    @Override
    public boolean init(Activity activity) {
        super.init(activity);
        // Logs after the base init so the message follows the base setup.
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 82));
        // Returns true whatever the base init did.
        return true;
    }

    @Override
    public void loadAdSource(AdConfigMap iAdConfigMap) {
        // The fetch starts before the switch is read, so it never depends on isAcBackOpen.
        ActionDispatcher.getInstance().startFetch(iAdConfigMap.getSecondaryValue());
        // 读取开关配置
        isAcBackOpen = SettingsStore.resolveValue(Base64DecryptUtils.decrypt(new byte[]{}, 143)).equals(HexDecryptUtils.decrypt(new byte[]{}, 178));

        // Sends a daily-active report on every call to loadAdSource, not once per day.
        AdStatsReporter.reportDailyActive();
    }

    /**
     * Static, so one value is shared by all instances; it stays false until loadAdSource runs.
     */
    public static boolean isAcBackOpen = false;

    public static final String adapterName = HexDecryptUtils.decrypt(new byte[]{}, 103);

    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 27);

    public boolean isinitBH = false;

}
