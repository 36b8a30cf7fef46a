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

import com.settings.SettingsStore;

import app.asset.loader.DebugLog;
import app.lifecycle.ActivityHelper;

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

    // The platform services below (notice, rank, feedback, account, game login report, word filter)
    // have no implementation in the program; the calls are logged only.

    private void unsupported(String what) {
        DebugLog.debugMessage(TAG, what + " not available");
    }

    public void showNotice() {
        unsupported("notice");
    }

    public void openPage() {
        unsupported("page");
    }

    public void openRank() {
        unsupported("rank");
    }

    public void openPrivacyPolicy() {
        unsupported("privacy policy");
    }

    public void openUserAgreement() {
        unsupported("user agreement");
    }

    public void openFeedback(String tag, String content) {
        unsupported("feedback");
    }

    public void fetchLoginNotice() {
        unsupported("login notice");
    }

    public void refreshConfig() {
        unsupported("config refresh");
    }

    public void initGameConfig(int config) {
        unsupported("game config");
    }

    public void closeAccount() {
        unsupported("close account");
    }

    public void logout() {
        unsupported("logout");
    }

    public void gameSystemBind(String sdkUid, String openId, String nickName, String userAvatar, String channel, int ts) {
        unsupported("bind");
    }

    public void gameSystemLogin(int level, String userId, String prePay, String createTime, String nickName, int lastLogin,
                                int vip, int roomCard, int gold, String platform, String pid,
                                String channel, String channel2) {
        unsupported("login report");
    }

    public void gameSystemReport(int level, String pid, int score, int roomCard, int coin, String platform,
                                 String tag, String userId) {
        unsupported("report");
    }

    public void reportSystemEvent(int type, String server, int battleValue, int vip, int gold, String name, String roleId,
                                  String extra) {
        unsupported("system event");
    }

    public void reportLogin(int type, String account, String pwd, String didAndParentCode, String server, int battleValue,
                            int vip, int gold1, int gold2, String name, String accountId, String loginTime,
                            String loginResult) {
        unsupported("login");
    }

    /** no word list is held: the text is returned as it is */
    public String filterWord(String text) {
        return text;
    }

    public void reloadWordFilter() {
        unsupported("word filter");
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
        unsupported("black list");
    }

    public void requestNoticeConfig() {
        unsupported("notice config");
    }

    public void requestLoginNotice() {
        fetchLoginNotice();
    }

    public void requestMailConfig(String config) {
        unsupported("mail");
    }

    public void reportUserData() {
        unsupported("user data");
    }

    public void sendUserInfo(String info) {
        unsupported("user info");
    }

    public void loadDhmInfo(String args) {
        unsupported("redeem code info");
    }
}
