package com.ot.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.dialog.ConfigXmlParser;
import app.dialog.PaySdkManager;
import app.dialog.SettingsBundle;
import io.streams.StreamUtils;

/**
 * 支付渠道插件基类: 从 assets 读入本渠道的计费表 (文件名为 getUnitId()), 支付结果交给监听者和 PaySdkManager
 */
public abstract class AdProvider {

    public interface ResultListener {
        void onResult(SettingsBundle bundle);
    }

    private boolean shown;
    private ConfigXmlParser adSdk;
    private ResultListener listener;

    public abstract String getUnitId();

    public abstract int getAdType();

    public abstract int getPriority();

    public abstract boolean canShow(Context context);

    public abstract void loadAd(Activity activity, SettingsBundle bundle);

    /** 读入计费表, 成功返回 true */
    public boolean load(Context context) {
        try {
            adSdk = new ConfigXmlParser(new String(StreamUtils.readBytes(context.getAssets().open(getUnitId())), "UTF-8"));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** 渠道就绪 */
    public void finish() {
        shown = true;
    }

    public boolean isShown() {
        return shown;
    }

    public boolean isFinished() {
        return adSdk != null;
    }

    public String getSdkAdId() {
        return getUnitId();
    }

    public ConfigXmlParser getAdSdk() {
        return adSdk;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void dispatchResult(SettingsBundle bundle) {
        if (listener != null) {
            listener.onResult(bundle);
        }
        PaySdkManager.getInstance().saveBundle(bundle);
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onEvent(String userId, String userName, int level, String serverId, String serverName, String roleId, int vip, int balance, String extra) {
    }
}
