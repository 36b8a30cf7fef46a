package app.ads.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.mediation.base.AdInfo;
import ad.mediation.base.ScriptHost;
import ads.view.container.AdContainer;

import com.platform.sdk.PlatformServices;
import com.settings.SettingsStore;

import app.asset.loader.DebugLog;
import app.lifecycle.ActivityHelper;
import app.remote.config.RemoteConfig;

/**
 * 宿主状态中心: Application, Context, 当前 Activity, 启动状态; 游戏桥的平台调用从这里转交
 */
public class AdManager {

    private static final String TAG = "AdManager";
    private static final AdManager INSTANCE = new AdManager();

    private Application application;
    private Activity activity;
    private boolean started;
    private boolean forceRefresh;
    private StepListener stepListener;
    private Object adConfig;
    private Object providerName;
    private Object providerId;
    private final SparseArray<AdContainer> containers = new SparseArray<>();

    public interface StepListener {
        void onStep(int step);
    }

    /** set once at start from Application.onCreate */
    public static void init(Application app) {
        INSTANCE.application = app;
        app.registerActivityLifecycleCallbacks(ActivityHelper.getInstance());
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public static AdManager getManager() {
        return INSTANCE;
    }

    public static AdManager instance() {
        return INSTANCE;
    }

    public static ActivityHelper getAppContextHolder() {
        return ActivityHelper.getInstance();
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public Context getAppContext() {
        return application;
    }

    public Context getEventContext() {
        return application;
    }

    public Context getEventId() {
        return application;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        Activity top = ActivityHelper.getInstance().getTopActivity();
        return top != null ? top : activity;
    }

    public Activity getCurrentActivity() {
        return getActivity();
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public Activity getTopActivity() {
        return getActivity();
    }

    public Activity getCurrentPage() {
        return getActivity();
    }

    public void start() {
        started = true;
        if (stepListener != null) {
            stepListener.onStep(1);
        }
    }

    public boolean isReady() {
        return started;
    }

    public void setStepListener(StepListener listener) {
        stepListener = listener;
    }

    public void setForceRefresh(boolean force) {
        forceRefresh = force;
    }

    public void applyForceRefresh(boolean force) {
        setForceRefresh(force);
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    /** shows a loaded ad view on the current page when no script host takes it */
    public void notifyAdLoaded(View view, String adId) {
        Activity current = getActivity();
        if (current == null || view == null || view.getParent() != null) {
            DebugLog.debugMessage(TAG, "no page for ad " + adId);
            return;
        }
        current.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    // ---------- native ad data handed in by the host, by request id ----------

    public void putContainer(AdContainer container) {
        if (container.getRequest() != null) {
            containers.put(container.getRequest().getId(), container);
        }
    }

    public void removeContainer(AdContainer container) {
        int index = containers.indexOfValue(container);
        if (index >= 0) {
            containers.removeAt(index);
        }
    }

    public AdContainer findContainer(AdInfo adInfo) {
        return adInfo == null ? null : containers.get(adInfo.getId());
    }

    public AdInfo findAdById(int id) {
        AdContainer container = containers.get(id);
        return container == null ? null : container.getRequest();
    }

    public List<AdInfo> findAdsByGroup(String group) {
        List<AdInfo> ads = new ArrayList<>();
        for (int i = 0; i < containers.size(); i++) {
            AdInfo adInfo = containers.valueAt(i).getRequest();
            if (adInfo != null && adInfo.isInGroup(group)) {
                ads.add(adInfo);
            }
        }
        return ads;
    }

    /** show params of a request: its view goes on the current page */
    public ScriptHost buildConfig(AdInfo adInfo) {
        return new ScriptHost() {
            @Override
            public Activity getActivity() {
                return AdManager.this.getActivity();
            }

            @Override
            public void injectScript(View container, String tag) {
                notifyAdLoaded(container, tag);
            }
        };
    }

    public Object getAdConfig() {
        return adConfig;
    }

    public Object getProviderName() {
        return providerName;
    }

    public Object getProviderId() {
        return providerId;
    }

    // ---------- pages opened for the game ----------

    private void view(String url) {
        Context context = getActivity() != null ? getActivity() : application;
        if (context == null || TextUtils.isEmpty(url)) {
            DebugLog.debugMessage(TAG, "no page to open");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            DebugLog.debugMessage(TAG, "open failed: " + url);
        }
    }

    public void openWeb(String actId, String url) {
        view(url);
    }

    public void openDialogWeb(String actId, String url) {
        view(url);
    }

    public void openMarketPlus(String actId, String url) {
        view(url);
    }

    public void openInnerUrl(String url) {
        view(url);
    }

    public void openUrl(String url) {
        view(url);
    }

    public void openClient(String title, String url, boolean isDark) {
        view(url);
    }

    public void downloadApp(String url) {
        view(url);
    }

    /** the privacy policy of company 0 (AgeTipsActivity's default) from RemoteConfig, on the current page */
    public void openPrivacyPolicy() {
        RemoteConfig.obtainInstance().reportDefaultChannel(getActivity(), 0);
    }

    /** the user agreement of company 0 (AgeTipsActivity's default) from RemoteConfig, on the current page */
    public void openUserAgreement() {
        RemoteConfig.obtainInstance().reportChannel(getActivity(), 0);
    }

    // ---------- the publisher platform's services: its stand-in ----------

    public void showNotice() {
        PlatformServices.getInstance().showNotice();
    }

    public void openPage() {
        PlatformServices.getInstance().openPage();
    }

    public void openRank() {
        PlatformServices.getInstance().openRank();
    }

    public void openFeedback(String tag, String content) {
        PlatformServices.getInstance().openFeedback(tag, content);
    }

    public void fetchLoginNotice() {
        PlatformServices.getInstance().fetchLoginNotice();
    }

    public void refreshConfig() {
        PlatformServices.getInstance().refreshConfig();
    }

    public void initGameConfig(int config) {
        PlatformServices.getInstance().initGameConfig(config);
    }

    public void closeAccount() {
        PlatformServices.getInstance().closeAccount();
    }

    public void logout() {
        PlatformServices.getInstance().logout();
    }

    public void gameSystemBind(String sdkUid, String openId, String nickName, String userAvatar, String channel, int ts) {
        PlatformServices.getInstance().gameSystemBind(sdkUid, openId, nickName, userAvatar, channel, ts);
    }

    public void gameSystemLogin(int level, String userId, String prePay, String createTime, String nickName, int lastLogin,
                                int vip, int roomCard, int gold, String platform, String pid,
                                String channel, String channel2) {
        PlatformServices.getInstance().gameSystemLogin(level, userId, prePay, createTime, nickName, lastLogin, vip,
                roomCard, gold, platform, pid, channel, channel2);
    }

    public void gameSystemReport(int level, String pid, int score, int roomCard, int coin, String platform,
                                 String tag, String userId) {
        PlatformServices.getInstance().gameSystemReport(level, pid, score, roomCard, coin, platform, tag, userId);
    }

    public void reportSystemEvent(int type, String server, int battleValue, int vip, int gold, String name, String roleId,
                                  String extra) {
        PlatformServices.getInstance().reportSystemEvent(type, server, battleValue, vip, gold, name, roleId, extra);
    }

    public void reportLogin(int type, String account, String pwd, String didAndParentCode, String server, int battleValue,
                            int vip, int gold1, int gold2, String name, String accountId, String loginTime,
                            String loginResult) {
        PlatformServices.getInstance().reportLogin(type, account, pwd, didAndParentCode, server, battleValue, vip,
                gold1, gold2, name, accountId, loginTime, loginResult);
    }

    public String filterWord(String text) {
        return PlatformServices.getInstance().filterWord(text);
    }

    public void reloadWordFilter() {
        PlatformServices.getInstance().reloadWordFilter();
    }

    // ---------- config and ads by name, for the game bridge ----------

    public Context baseContextAttached() {
        return getContext();
    }

    public String getConfigValue(String key) {
        return SettingsStore.getConfigValue(key);
    }

    public String getVigameValue(String key) {
        return SettingsStore.getString(key);
    }

    /** the loaded ad of an ad name or position, null when none is loaded */
    public AdContainer getAdContainer(String key) {
        for (int i = 0; i < containers.size(); i++) {
            AdInfo adInfo = containers.valueAt(i).getRequest();
            if (adInfo != null && !TextUtils.isEmpty(key) && (key.equals(adInfo.getName()) || key.equals(adInfo.getPosId()))) {
                return containers.valueAt(i);
            }
        }
        return null;
    }

    public AdInfo getAdInfo(String name) {
        AdContainer container = getAdContainer(name);
        return container == null ? null : container.getRequest();
    }

    public String getAbTestValue(String key) {
        return SettingsStore.getString(key);
    }

    public void setBlackConfig(String config) {
        PlatformServices.getInstance().setBlackConfig(config);
    }

    public void requestNoticeConfig() {
        PlatformServices.getInstance().requestNoticeConfig();
    }

    public void requestLoginNotice() {
        fetchLoginNotice();
    }

    public void requestMailConfig(String config) {
        PlatformServices.getInstance().requestMailConfig(config);
    }

    public void reportUserData() {
        PlatformServices.getInstance().reportUserData();
    }

    public void sendUserInfo(String info) {
        PlatformServices.getInstance().sendUserInfo(info);
    }

    public void loadDhmInfo(String args) {
        PlatformServices.getInstance().loadDhmInfo(args);
    }
}
