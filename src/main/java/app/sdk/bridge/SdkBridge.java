/*
 * Bridges a game's calls into ad display, payment, analytics, social login, push, survey, invite
 * and cash-out modules, mostly by passing arguments on to static managers, and sends results back
 * to the game as ReportCallback or TaskRecord objects posted on the default EventBus. SdkBridge is
 * a lazily created singleton that also observes an Android Lifecycle. onCreate starts the optional
 * modules held in AdProviderHolder, and each onResume runs initsdk, which calls the one-time init
 * and restarts the handler timers. onPause stops those timers, and onDestroy cancels modules and
 * detaches the observer. initContext must run before init and before any method that uses context,
 * and shared state includes mHandler's message loop, the natMap cache of native ad containers, the
 * keyTime countdown flags and the last payment bundle.
 */
package app.sdk.bridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import ad.mediation.base.AdConfigManager;
import ad.mediation.base.OverlayManager;
import app.usage.sdk.core.ads.AdProviderHolder;
import app.common.NoticeManager2;
import app.core2.MessageDispatcher;
import app.asset.loader.DebugLog;
import app.asset.loader.UiHandler;
import app.dialog.SettingsBundle;
import app.ads.sdk.AdManager;
import app.remote.config.UpdateChecker;
import java.util.HashMap;
import java.util.Map;
import app.util.MainThreadRunner;
import android.app.ActivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import com.evtelin.plugin.PluginTrackingManager;
import com.seltevan.EventBridge;
import com.telvirix.NativeBridge;
import ad.mediation.base.AdInfo;
import app.lifecycle.ActivityHelper;
import app.database.DatabaseHelper;
import app.sdk.core.common.module.ModuleHub;
import app.sdk.core.asset.feature.FeatureRegistry;
import app.update.task.api.TaskWorker;
import app.usage.sdk.core.ads.AdProviderHolder.TaskModule;
import app.usage.sdk.core.ads.AdProviderHolder.ModuleInitializer;
import app.usage.sdk.core.ads.AdProviderHolder.StartModule;
import app.usage.sdk.core.ads.AdProviderHolder.CallbackModule;
import app.usage.sdk.core.ads.AdProviderHolder.IntegralWrapper;
import app.usage.sdk.core.ads.AdProviderHolder.ClickAreas;
import app.usage.sdk.core.ads.AdProviderHolder.IntegralProvider;
import app.usage.sdk.core.ads.AdProviderHolder.OrderProvider;
import app.usage.sdk.core.ads.AdProviderHolder.OrderProviderV3;
import app.usage.sdk.core.ads.AdProviderHolder.QuestionProvider;
import com.settings.SettingsStore;
import com.reyun.tracking.utils.az;
import com.position.AutoPosManager;
import app.asset.loader.MmkvStore;
import app.dialog.PayManager;
import app.common.ReportClient;
import app.remote.config2.AppSettings;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import com.ixbelia.social.SocialLoginManager;
import com.adrules.AdRules;
import com.ot.ads.AdProvider;
import com.invite.InviteManager;
import com.melvenia.NativeKeys;
import app.sdk.core.common.module.ModuleHub;
import app.asset.loader.PermissionUtils;
import app.asset.loader.PrefsStore;
import app.ads.sdk.ActivityTracker;
import app.dialog.ConfigXmlParser;
import app.dialog.PaySdkManager;
import app.core.DetailCallback;
import app.core.ReportConfig;
import app.common.IdCardValidator;
import java.io.BufferedInputStream;
import android.content.res.AssetManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import ads.view.container.AdContainer;
import app.settings2.SettingsManager;
import app.dialog.UrlReporter;
import com.eventreport.KafkaReporter;
import com.netcash.NetCashBridge;
import java.io.IOException;
import com.pvp.PvpManager;
import com.adkey.AdKeyUtils;
import android.os.Vibrator;
import com.purchase.PurchaseManager;
import com.survey.SurveyManager;
import app.sdk.core.net.state.DownloadState;
import app.update.task.api.TaskCallback;
import app.update.task.api.TaskConfig;
import app.update.task.api.TaskResult;
import android.widget.Toast;
import com.adsdk.AdStatus;
import app.module.OrderCallbacks;
import java.util.Objects;
import app.message.callback.MessageCallback;
import app.message.request.Detail;
import app.message.request.Request;
import android.content.pm.ConfigurationInfo;
import com.invite.InviteApi;
import com.adposition.AdPositionTool;
import app.asset.loader.AssetUtils;
import app.asset.loader.NetIpCityUtils;
import app.update.task.api.callback.PathCallback;
import app.update.task.ui.DensityUtils;
import android.content.Intent;
import android.net.Uri;
import com.braratra.shell.WebShellActivity;
import com.tcxx.game.hbwq.ug.mig.R;
import com.adrouter.AdRouter;
import app.sdk.core.asset.feature.FeatureRegistry;
import org.json.JSONException;
import com.xwwyqq.luosdr;
import ad.mediation.base.AdRequestInfo;
import ad.mediation.base.AdEventType;

public class SdkBridge implements LifecycleObserver {
    /**
     * Backing field for getInstance. It is public and non-final, so assigning it from outside
     * replaces the instance that getInstance, the notice callback in setJniCallBack and the
     * eight-argument orderPay reach.
     */
    public static SdkBridge gameManager;
    /**
     * Set only through initContext. shockPhone, shockPhoneTime, getOpenGLVersion and the asset
     * scan in isExistModule call methods on it directly, so they throw NullPointerException until
     * initContext has run.
     */
    public Context context;
    /**
     * Becomes true only when the what-3 countdown in mHandler reaches zero, and nothing in this
     * class sets it back to false; read through isKey().
     */
    public boolean isKey;
    /**
     * Holds the last JSON passed to setNodeInfo and is returned unchanged by getAutoNodeInfo; it
     * stays null until setNodeInfo is first called.
     */
    public String nodeInfo;
    /**
     * Holds the last value passed to setSceneName and is returned by getAutoSceneName; it stays
     * null until first set.
     */
    public String sceneName;
    /**
     * One-way flag, checked and set at the top of init so that setup runs once per instance.
     * onResume also reads it to choose between calling initsdk directly and posting it to
     * UiHandler.
     */
    public boolean isInit = false;
    public final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 17);
    //banner广告计数
    public int bannerCount = 0;
    //设置开始不能领取
    public boolean keyEnabled = false;
    /**
     * Seconds left before isKey and keyEnabled turn true. Each what-3 message subtracts one and
     * re-posts itself one second later until the value reaches zero. Starting from 6 with no
     * pause, the sixth tick leaves 0, clamps it there and sets both flags, after which initsdk and
     * onPause leave the countdown alone.
     */
    public int keyTime = 6;
    //判断红包模块是否存在，默认是不存在
    public boolean isRedPacketModuleExist = false;
    private final String TASK_DATA = Base64DecryptUtils.decrypt(new byte[]{}, 112);
    /**
     * Stored by reference in setDeeplinkParams and handed back by getDeeplinkParams.
     * getLaunchOption serialises it to JSON and returns an empty string while it is null.
     */
    private HashMap<String, String> mDeeplinkParams;
    /**
     * Created on the first openCDKeyDialog call and reused afterwards, so it keeps the context
     * that was current at that first call.
     */
    private InputDialog mCDKeyDialog;
    /**
     * Set by openAd(String) when the requested name equals one fixed name, and cleared by closeAd
     * for another fixed name. adConfigLoaded reads it to reopen that ad once the ad configuration
     * has loaded, clearing it first so one load causes at most one reopen.
     */
    private boolean isOpenBanner;
    /**
     * Invoked by applicationExit right before System.exit; it is null until setExitCallBack is
     * called.
     */
    private ExitCallback exitCallBack = null;
    /**
     * One-shot listener. getLoginNoticeConfig(listener) stores it, and CallNoticeConfigListener
     * invokes it once and then sets it back to null.
     */
    private NoticeConfigListener noticeConfigListener = null;
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Removing pending what-0 messages before re-posting keeps at most one in the
                    // queue. The many sendEmptyMessage(0) calls from the ad methods therefore
                    // restart the 30-second cycle instead of stacking parallel cycles.
                    mHandler.removeMessages(0);
                    OverlayManager.obtain().closeOverlay();
                    // 30 * 1000 is 30000 ms. onPause and onDestroy remove this message, and
                    // initsdk starts the cycle again on the next resume.
                    mHandler.sendEmptyMessageDelayed(0, 30 * 1000);
                    break;
                case 3:
                    // Clearing pending what-3 messages first means a tick queued by onCreate and
                    // one queued by initsdk collapse into a single countdown instead of
                    // decrementing twice per second.
                    mHandler.removeMessages(3);
                    keyTime--;
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 129),
                            Base64DecryptUtils.decrypt(new byte[]{}, 85) + keyTime + Base64DecryptUtils.decrypt(new byte[]{}, 231)
                            + keyEnabled);
                    // When the counter reaches zero the message stops re-posting itself. Clamping
                    // to 0 matters because initsdk and onPause test keyTime > 0 to decide whether
                    // to touch the countdown.
                    if (keyTime <= 0) {
                        keyTime = 0;
                        isKey = true;
                        keyEnabled = true;
                    } else {
                        // Otherwise one more tick is scheduled 1000 ms later. For example, keyTime
                        // going from 6 to 5 schedules the tick that will take it to 4.
                        mHandler.sendEmptyMessageDelayed(3, 1000);
                    }
                    break;
                case 2:
                    // Unlike what 0, this close is not rescheduled. openAd(String) sends it after
                    // a successful show, and setAdCallback sends it 3 seconds after registration
                    // when an ad config already exists.
                    mHandler.removeMessages(2);
                    OverlayManager.obtain().closeOverlay();
                    break;
            }
        }
    };
    /**
     * Cache of native ad containers. showMsgAD and getNativeData add entries keyed by the position
     * or node id they were given, and closeMSGAD and isSameAdParam read them. The failure path in
     * onMessageProgress removes the entry whose key equals the ad's request id.
     */
    private Map<String, Object> natMap = new HashMap<>();

    /**
     * Last SettingsBundle delivered by either payment callback registered in initPay.
     * showPayFailDialog uses it and does nothing while it is still null.
     */
    private SettingsBundle mPayParams;

    /**
     * Runs from the load listener installed by setAdCallback once the ad configuration has loaded.
     * It closes the overlay, and if isOpenBanner shows a pending fixed ad, it clears the flag and
     * then reopens that ad.
     */
    private void adConfigLoaded(){
        OverlayManager.obtain().closeOverlay();

        if(isOpenBanner){
            isOpenBanner = false;
            openAd(HexDecryptUtils.decrypt(new byte[]{}, 201));
        }
    }

    /**
     * Lazily creates the shared instance on the first call. Lifecycle owners, the notice callback
     * and the eight-argument orderPay all reach the same object through it.
     */
    public static SdkBridge getInstance() {
        if (gameManager == null) {
            gameManager = new SdkBridge();
        }
        return gameManager;
    }

    /**
     * Runs the optional shopPage module's init with the given context, and skips it when
     * AdProviderHolder holds no such module.
     */
    private void initAppLaunch(Context context) {
        if (null != AdProviderHolder.shopPage) {
            // 注册应用启动事件
            AdProviderHolder.shopPage.init(context);
        }
    }

    /**
     * Three seconds after init, asks for the login notice configuration with a listener that
     * getLoginNoticeConfig stores. When the native notice callback later calls
     * CallNoticeConfigListener, state 0 reaches onClosed with true and any other state reaches
     * onFailure with false. Only onClosed with true passes the message on, to the NoticeManager2
     * in app.ads.bridge.model, which is a different class from the imported
     * app.common.NoticeManager2.
     */
    private void initNotice() {
        UiHandler.postDelayed2(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().getLoginNoticeConfig(new NoticeConfigListener() {
                    @Override
                    public void onFailure(boolean isNeedNotice, String message) {
                        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 76), HexDecryptUtils.decrypt(new byte[]{}, 97) + isNeedNotice + Base64DecryptUtils.decrypt(new byte[]{}, 255) + message);
                    }

                    @Override
                    public void onClosed(boolean isNeedNotice, String message) {
                        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 105), HexDecryptUtils.decrypt(new byte[]{}, 113) + isNeedNotice + HexDecryptUtils.decrypt(new byte[]{}, 180) + message);
                        if(isNeedNotice){
                            app.ads.bridge.model.NoticeManager2.getInstance().handleResponse(message);
                        }
                    }
                });
            }
        }, 3000);
    }

    /**
     * Defers the optional push module's init by 3000 ms on MessageDispatcher. The context is
     * captured now, but the module is read from AdProviderHolder only when the delay ends.
     */
    private void initOppoPush(Context context) {
        MessageDispatcher.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 125), HexDecryptUtils.decrypt(new byte[]{}, 55));
                if (null != AdProviderHolder.oppoPush) {
                    AdProviderHolder.oppoPush.init(context);
                }
            }
        }, 3000);
    }

    /**
     * Unlike the deferred push module above, this one starts immediately during init, and a
     * missing module is only logged.
     */
    private void initVivoPush(Context context) {
        if (null != AdProviderHolder.vivoPush) {
            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 220), Base64DecryptUtils.decrypt(new byte[]{}, 41));
            AdProviderHolder.vivoPush.init(context);
        } else {
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 80));
        }
    }

    /**
     * Runs on every onResume. init returns at once after the first time, so later resumes only
     * repeat the report call, restart the what-3 countdown while keyTime is still above zero, and
     * restart the 30-second what-0 overlay close that onPause stopped.
     */
    private void initsdk() {
        DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 222), Base64DecryptUtils.decrypt(new byte[]{}, 158));
        init();

        //广告统计模块
        if (null != AdProviderHolder.reportListener) {
            AdProviderHolder.reportListener.report();
        }

        // The removeMessages call before each send keeps one pending message per kind, even when
        // initsdk runs on several resumes in quick succession.
        if (this.keyTime > 0 && this.mHandler != null) {
            this.mHandler.removeMessages(3);
            this.mHandler.sendEmptyMessageDelayed(3, 1000);
        }
        if (mHandler != null) {
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 30 * 1000);
        }
    }

    /**
     * Shows the splash on the current top activity only when AdConfigManager's submitReport
     * returns true.
     */
    private void startSplash(){
        if(AdConfigManager.getManager().submitReport()){
            StartupManager.getInstance().showSplash(AdManager.getAppContextHolder().getTopActivity());
        }
    }

    /**
     * Reports whether the CD key feature is available by reading UpdateChecker.isUpdateEnabled.
     * openCDKeyDialog and useCDKey do not check it themselves.
     */
    public boolean CDKeyIsSupport(){
        return UpdateChecker.isUpdateEnabled();
    }

    /**
     * Callback pair used by getLoginNoticeConfig(listener). CallNoticeConfigListener passes true
     * to onClosed and false to onFailure, so the flag mirrors which method is called.
     */
    public interface NoticeConfigListener{
        void onFailure(boolean isNeedNotice, String message);
        void onClosed(boolean isNeedNotice, String data);
    }

    /**
     * Called by applicationExit just before the process ends, so any work in onExit must finish
     * synchronously.
     */
    public interface ExitCallback {
        void onExit();
    }


    /**
     * Delivers the native notice result to the pending listener; handleName is not used.
     * setJniCallBack calls this with (msg, sn, clientId), so the state is the sn value and the
     * text handed to the listener is the clientId argument. For example, state 0 with "abc" calls
     * onClosed(true, "abc"), and state 5 calls onFailure(false, ...). The listener is cleared
     * afterwards, so a second result with no new request is dropped.
     */
    public void CallNoticeConfigListener(String handleName, int state, String message){
        if(null != noticeConfigListener){
            if(state == 0){
                noticeConfigListener.onClosed(true, message);
            }else{
                noticeConfigListener.onFailure(false, message);
            }
            noticeConfigListener = null;
        }
    }

    /**
     * Opens the web game on the current top activity through adConfigManager. The JSON is passed
     * along unparsed, and nothing happens when that manager is absent.
     */
    public void OpenWebGLGame(String json) {
        if(AdProviderHolder.adConfigManager != null){
            Activity activity = AdManager.getAppContextHolder().getTopActivity();
            AdProviderHolder.adConfigManager.openWebGame(activity, json);
        }
    }

    /**
     * Builds one flat analytics event for a payment and sends it through PluginTrackingManager.
     * Fixed keys are filled from two static values, selected entries of params and the four extra
     * arguments. reportPayResult calls it with its status text in orderId, foreignFlag in
     * handlerCode, and the order id or an empty string in tag. A custom-info entry of params is
     * parsed as a string map and merged last when it is non-empty.
     */
    public void TjPayCharge(HashMap<String, String> params, String orderId, int handlerCode,
                              String tag, int productType) {
        HashMap event = new HashMap<>();
        event.put(HexDecryptUtils.decrypt(new byte[]{}, 159), az.swvh());
        event.put(Base64DecryptUtils.decrypt(new byte[]{}, 216), az.OSGBcPgRWxKbXk());
        event.put(Base64DecryptUtils.decrypt(new byte[]{}, 52), params.get(HexDecryptUtils.decrypt(new byte[]{}, 199)));
        event.put(Base64DecryptUtils.decrypt(new byte[]{}, 57), params.get(HexDecryptUtils.decrypt(new byte[]{}, 22)));
        event.put(Base64DecryptUtils.decrypt(new byte[]{}, 247), params.get(Base64DecryptUtils.decrypt(new byte[]{}, 53)));
        event.put(Base64DecryptUtils.decrypt(new byte[]{}, 203), params.get(HexDecryptUtils.decrypt(new byte[]{}, 234)));
        // Prefixing with "" turns a missing entry into the text "null", whereas the plain
        // params.get entries above stay null when absent.
        event.put(Base64DecryptUtils.decrypt(new byte[]{}, 11), "" + params.get(Base64DecryptUtils.decrypt(new byte[]{}, 134)));
        event.put(Base64DecryptUtils.decrypt(new byte[]{}, 158), "" + params.get(Base64DecryptUtils.decrypt(new byte[]{}, 77)));
        event.put(Base64DecryptUtils.decrypt(new byte[]{}, 200), "" + params.get(Base64DecryptUtils.decrypt(new byte[]{}, 78)));
        event.put(HexDecryptUtils.decrypt(new byte[]{}, 221), "" + orderId);
        event.put(HexDecryptUtils.decrypt(new byte[]{}, 171), "" + handlerCode);
        event.put(Base64DecryptUtils.decrypt(new byte[]{}, 157), tag);
        event.put(HexDecryptUtils.decrypt(new byte[]{}, 28), params.get(Base64DecryptUtils.decrypt(new byte[]{}, 29)));
        event.put(HexDecryptUtils.decrypt(new byte[]{}, 89), "" + productType);

        String customInfo = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 17));
        if (customInfo != null && customInfo.length() > 0) {
            try {
                // putAll runs after every fixed key is set, so custom-info entries overwrite fixed
                // keys of the same name. A parse failure is only logged, and the event is still
                // sent without those entries.
                event.putAll(PrefsStore.parseStringMap(customInfo));
            } catch (Exception e) {
                DebugLog.e(HexDecryptUtils.decrypt(new byte[]{}, 167),
                        HexDecryptUtils.decrypt(new byte[]{}, 199) + e.toString());
            }
        }
        PluginTrackingManager.getInstance().event(AdManager.getInstance().getEventContext(),
                HexDecryptUtils.decrypt(new byte[]{}, 46), event);
    }

    /**
     * Ends the app by closing its tasks, finishing the current activity from ActivityHelper,
     * running the exit callback and finally calling System.exit(0), so no code after this call
     * runs. initPay registers this method as PayManager's game-exit action.
     */
    public void applicationExit() {
        Activity context = ActivityHelper.getInstance().getCurrentActivity();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 58));

        //版本不小于21时结束所有任务
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
            if (tasks != null) {
                for (ActivityManager.AppTask task : tasks) {
                    DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 87),
                            HexDecryptUtils.decrypt(new byte[]{}, 120) + task.getTaskInfo());
                    // finishAndRemoveTask also removes the task from the recent-apps list, which
                    // finishing the activity alone would not do.
                    task.finishAndRemoveTask();
                }
            }
        }
        if (context != null && !context.isFinishing()) {
            context.finish();
        }

        if (exitCallBack != null) {
            exitCallBack.onExit();
        }
        // System.exit(0) ends the whole process, so the exit callback above is the last app code
        // that runs.
        System.exit(0);
    }

    /**
     * Maps the stored auth setting to 0 when it is empty or equals one fixed value, and to 1 for
     * any other value.
     */
    public int authState() {
        String authStateStr = SettingsStore.resolveValue(HexDecryptUtils.decrypt(new byte[]{}, 1));
        if (TextUtils.isEmpty(authStateStr) || authStateStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 56))) {
            return 0;
        } else {
            return 1;
        }
    }

    public void bonus(double coin,int source) {
        //流水事件
        PluginTrackingManager.getInstance().bonus(coin,source);
    }

    public void buy(String item,int amount,double price) {
        //购买事件
        PluginTrackingManager.getInstance().buy(item,amount,price);
    }



    public void cashMoney(int type, String userId, String orderNo,float failMoney,int nativeStatus) {
        EventBridge.cashMoney(type,userId,orderNo,failMoney,nativeStatus);
    }


    /**
     * Queries a record for the name and ID number through ReportClient and posts the result text
     * as ReportCallback code 24; the result code is ignored. Any Throwable, including one from
     * getInstance, is caught and only logged, so the caller gets no failure signal.
     */
    public void certification(String name, String idNumber) {
        try {

            ReportClient reportClient = ReportClient.getInstance();
            if (reportClient != null) {
                reportClient.queryRecordAndNotify(name, idNumber, new ReportClient.ResultCallback() {
                    @Override
                    public void onResult(String result, int code) {
                        EventBus.getDefault().post(new ReportCallback(24, result));
                    }
                });
            } else {
                DebugLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 255),
                        Base64DecryptUtils.decrypt(new byte[]{}, 154));
            }
        } catch (Throwable e) {
            DebugLog.e(HexDecryptUtils.decrypt(new byte[]{}, 187),
                    Base64DecryptUtils.decrypt(new byte[]{}, 226));
        }
    }

    public void checkOrderId(String orderId) {
        PayManager.getInstance().checkOrderId(orderId);
    }

    public void closeAccount() {
        AdManager.getInstance().closeAccount();
    }

    /**
     * Compares json against fixed ad names rather than parsing it. One name clears isOpenBanner so
     * adConfigLoaded will not reopen that ad, and recordKeyword runs for every name. Two other
     * names reset bannerCount to 0 and drop pending what-1 messages, so the next banner request
     * through openAd(type, ...) again only notifies the handler.
     */
    public void closeAd(String json) {
        if (json.equals(HexDecryptUtils.decrypt(new byte[]{}, 33))) {
            isOpenBanner = false;
        }
        DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 97),
                HexDecryptUtils.decrypt(new byte[]{}, 252) + isOpenBanner);
        OverlayManager.obtain().recordKeyword(json);
        if (json.equals(Base64DecryptUtils.decrypt(new byte[]{}, 36))
                || json.equals(HexDecryptUtils.decrypt(new byte[]{}, 125))) {
            bannerCount = 0;//广告关闭清除计数器
            mHandler.removeMessages(1);
        }
    }

    /**
     * 关闭自动定位
     */
    public void closeAutoPos(String text){
        AutoPosManager.closeAutoPos(text);
    }

    /**
     * Destroys a cached native ad on the main thread; the local natMap is the same map as the
     * field. The container is not removed from natMap here, so showMsgAD still finds it under the
     * same position id.
     */
    public void closeMSGAD(String name) {
        Map<String, Object> natMap = this.natMap;
        if (natMap != null && !natMap.isEmpty()) {
            AdContainer holder = (AdContainer) this.natMap.get(name);
            if (holder != null) {
                AdContainer nativeAd = holder;
                // 在主线程中销毁原生广告
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        OverlayManager.obtain().destroyNativeAd(nativeAd);
                    }
                });
            }
        }
    }

    /**
     * Returns whatever PayManager.consumeOrderLocked gives for the product id.
     */
    public String consumePayOrder(String productId) {
        return PayManager.getInstance().consumeOrderLocked(productId);
    }

    /**
     * 调用传入的方法
     *
     * @param methodName 要调用的方法名
     * @param params     要传递的参数
     * @return 方法的返回值，调用失败时为 null
     */
    public Object doMethod(String methodName, List<Map> params) {
        // Each map in params describes one argument: a Class under one fixed key and the value
        // under another. An empty list looks up a no-argument method, and a null list throws
        // NullPointerException here. For example, one map holding String.class and "hi" with
        // methodName "showToast" resolves showToast(String) and calls it with "hi". A type entry
        // that is not a Class throws ClassCastException, which the catch below does not cover.
        Integer size = params.size();
        Class[] paramTypes = new Class[0];
        Object[] paramValues = new Object[0];
        Method method;
        Object invokeResult = null;

        try {
            if (size.intValue() > 0) {
                paramTypes = new Class[size.intValue()];
                paramValues = new Object[size.intValue()];

                for (int i = 0; i < size.intValue(); ++i) {
                    paramTypes[i] = (Class) params.get(i).get(HexDecryptUtils.decrypt(new byte[]{}, 121));
                    paramValues[i] = params.get(i).get(Base64DecryptUtils.decrypt(new byte[]{}, 133));
                }
            }
            // getMethod finds only public methods and needs the exact parameter classes. Primitive
            // parameters must therefore be given as int.class and similar, and the type array
            // chooses among overloads such as the many orderPay variants.
            method = this.getClass().getMethod(methodName, paramTypes);//找到具体方法
            DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 204),
                    Base64DecryptUtils.decrypt(new byte[]{}, 24) + method.getName());
            // Returns the target's result, or null for void methods. Exceptions thrown by the
            // target arrive wrapped in InvocationTargetException and, like lookup failures, are
            // printed and become a null return, so a null result can mean either a void method or
            // a failure.
            invokeResult = method.invoke(this, paramValues);//调用当前实例中的method
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }

        return invokeResult;//实例中的method执行后返回的值
    }

    public void downloadApp(String url) {
        AdManager.getInstance().downloadApp(url);
    }

    public void exposure(String adName, String from) {
        NativeBridge.exposure(adName, from);
    }

    public void failLevel(String levelName, String cause) {
        PluginTrackingManager.getInstance().failLevel(levelName,cause);
    }

    public void finishLevel(String levelName, String levelCost) {
        PluginTrackingManager.getInstance().finishLevel(levelName,levelCost);
    }

    /**
     * Calls gameHolidays on app.common.NoticeManager2. A null instance and any Throwable are only
     * logged.
     */
    public void gameHolidays() {
        try {
            NoticeManager2 noticeManager = NoticeManager2.getInstance();
            Log.v(Base64DecryptUtils.decrypt(new byte[]{}, 141),
                    Base64DecryptUtils.decrypt(new byte[]{}, 25));
            if (noticeManager != null) {
                noticeManager.gameHolidays();
            } else {
                DebugLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 214),
                        Base64DecryptUtils.decrypt(new byte[]{}, 24));
            }
        } catch (Throwable e) {
            DebugLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 216),
                    HexDecryptUtils.decrypt(new byte[]{}, 138));
        }
    }

    public void gameSystemBind(String sdkUid, String openId, String nickName, String userAvatar, String channel, int ts) {

        AdManager.getInstance().gameSystemBind(sdkUid, openId, nickName, userAvatar, channel, ts);
    }

    /**
     * Serialises platform to JSON, replaces one fixed substring in that text and sends it with the
     * other login fields; a null platform is sent as an empty string.
     */
    public void gameSystemLogin(int level, String userId, String prePay, String createTime, String nickName, int lastLogin, int vip, int RoomCard, int gold, HashMap<String, String> platform, String pid, String channel, String channel2) {
        String jsonObject = "";
        if (platform != null){
            jsonObject = new JSONObject(platform).toString().replace(HexDecryptUtils.decrypt(new byte[]{}, 38),
                    Base64DecryptUtils.decrypt(new byte[]{}, 9));
        }

        // 开启时用本地存储的值代替传入的 pid
        if (AppSettings.getInstance().useStoredValue()){
            String szLevel = MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 17), "");
            AdManager.getInstance().gameSystemLogin(level, userId, prePay, createTime, nickName, lastLogin, vip, RoomCard, gold, jsonObject, szLevel, channel, channel2);
        }else {
            AdManager.getInstance().gameSystemLogin(level, userId, prePay, createTime, nickName, lastLogin, vip, RoomCard, gold, jsonObject, pid, channel, channel2);
        }
    }

    /**
     * Serialises platform the same way as gameSystemLogin, replaces one fixed substring in each of
     * tag and userId, and sends everything to AdManager.gameSystemReport.
     */
    public void gameSystemReport(int level, String pid, int score, int roomCard, int coin, HashMap<String, String> platform, String tag, String userId) {

        String jsonObject = "";
        if (platform != null) {
            jsonObject = new JSONObject(platform).toString().replace(HexDecryptUtils.decrypt(new byte[]{}, 151),
                    Base64DecryptUtils.decrypt(new byte[]{}, 246));
        }
        if (tag != "") {
            tag = tag.replace(Base64DecryptUtils.decrypt(new byte[]{}, 21), HexDecryptUtils.decrypt(new byte[]{}, 231));
        }
        if (userId != "") {
            userId = userId.replace(Base64DecryptUtils.decrypt(new byte[]{}, 246), HexDecryptUtils.decrypt(new byte[]{}, 203));
        }
        AdManager.getInstance().gameSystemReport(level, pid, score, roomCard, coin, jsonObject, tag, userId);
    }

    /**
     * Returns the value from NativeKeys.getSignature after logging it, or an empty string when
     * that call throws an Exception.
     */
    public String getSignature() {
        DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[0], 253), HexDecryptUtils.decrypt(new byte[0], 74));
        try {
            String str = NativeKeys.getSignature();
            DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[0], 155), Base64DecryptUtils.decrypt(new byte[0], 26) + str);
            return str;
        } catch (Exception e) {
            DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[0], 210), Base64DecryptUtils.decrypt(new byte[0], 217) + e.toString());
            return "";
        }
    }

    /**
     * Reads the stream in 512-byte chunks and decodes each chunk separately with the platform
     * default charset. The loop continues only while a read fills the whole buffer. Reads
     * returning 512, 512 and then 76 bytes stop after the third read with 1100 bytes, and a
     * 1024-byte stream needs a third read that returns -1. A null stream gives an empty string,
     * and an exception keeps the text read so far.
     */
    public String getStrFromBufferInputSteam(BufferedInputStream bufferedInputStream) {
        if (bufferedInputStream == null) {
            return "";
        }
        byte[] bArr = new byte[512];
        StringBuilder sb = new StringBuilder();
        try {
            int read;
            // keep reading while the buffer comes back full
            do {
                read = bufferedInputStream.read(bArr);
                if (read > 0) {
                    sb.append(new String(bArr, 0, read));
                }
            } while (read >= 512);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Returns the survey module's state, or 3 when no survey module is registered in ModuleHub.
     */
    public int getSurveyResState() {
        ModuleHub.SurveyModule surveyModule = ModuleHub.surveyModule;
        if (surveyModule != null) {
            return surveyModule.getState();
        }
        return 3;
    }

    public void getSurveyVerForNet() {
        ModuleHub.SurveyModule surveyModule = ModuleHub.surveyModule;
        if (surveyModule != null) {
            surveyModule.getVerForNet();
        }
    }

    public void getSurveyWinConfig() {
        ModuleHub.SurveyModule surveyModule = ModuleHub.surveyModule;
        if (surveyModule != null) {
            surveyModule.getWinConfig();
        }
    }

    /**
     * Returns a stored string under a fixed key, or an empty string when nothing is stored.
     */
    public String getTasksActvitys() {
        return MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[0], 98), "");
    }

    public String getUnshippedOrderList() {
        return PayManager.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        PayManager.getInstance().getUnshippedOrderListInThread();
    }

    public String getUpdateInfo() {
        return NativeBridge.getCachedSessionId();
    }

    /**
     * In local mode, answers at once on the calling thread with success true and a one-entry JSON
     * built from a stored value. Otherwise it asks SocialLoginManager for user info: success is
     * true when the returned config's count is 0, its params become the JSON, and a null config
     * gives (false, ""). A null callback makes both paths do nothing.
     */
    public void getUserInfo(int i, final BoolStringCallback boolStringCallback) {
        if (AppSettings.getInstance().isLocalMode()) {
            String string = MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[0], 170), "");
            HashMap hashMap = new HashMap();
            hashMap.put(Base64DecryptUtils.decrypt(new byte[0], 157), string);
            if (boolStringCallback != null) {
                boolStringCallback.onResult(true, new JSONObject(hashMap).toString());
                return;
            }
            return;
        }
        SocialLoginManager.getInstance().updateUserInfo(i, new DetailCallback() {
            @Override
            public void onDetail(ReportConfig reportConfig) {
                BoolStringCallback boolStringCallback2 = boolStringCallback;
                if (boolStringCallback2 != null) {
                    if (reportConfig != null) {
                        HashMap<String, String> params = new HashMap<>();
                        reportConfig.loadParams(params);
                        boolStringCallback2.onResult(reportConfig.getCount() == 0, new JSONObject(params).toString());
                        return;
                    }
                    boolStringCallback2.onResult(false, "");
                }
            }
        });
    }

    /**
     * Passes the call on only after onCreate has set isRedPacketModuleExist, which happens once
     * payModule.init has returned normally.
     */
    public void getUserSysInfo(String str) {
        if (this.isRedPacketModuleExist) {
            ModuleHub.redPacketModule.getUserSysInfo(str);
        }
    }

    public String getUuid() {
        return az.vpxTfespFE();
    }

    public void getVerForNet() {
        ModuleHub.UpdateModule updateModule = ModuleHub.updateModule;
        if (updateModule != null) {
            updateModule.getVerForNet();
        }
    }

    public String getVerName() {
        return az.VjQmbn();
    }

    public int getVideoLimitOpenNum() {
        return AdRules.getVideoLimitOpenNum();
    }

    /**
     * Guarded by the same isRedPacketModuleExist flag as getUserSysInfo.
     */
    public void getWeChatInfo(int i) {
        if (this.isRedPacketModuleExist) {
            ModuleHub.redPacketModule.getWeChatInfo(i);
        }
    }

    public String getWifiSSID() {
        return az.BpxpMJeNjnLJQRZ();
    }

    public String getXyxConfigString() {
        return AdController.getInstance().getConfigString();
    }

    /**
     * Delegates to PermissionUtils with the context from initContext.
     */
    public boolean grantedPermission(String str) {
        return PermissionUtils.hasPermission(this.context, str);
    }

    public void hideUpdateWin() {
        NativeBridge.hideUpdateWin();
    }

    /**
     * True only when the validator's result string equals one fixed value; any other result counts
     * as invalid.
     */
    public boolean identityCardVerification(String str) {
        return IdCardValidator.validateIdCard(str).equals(Base64DecryptUtils.decrypt(new byte[0], 118));
    }

    public boolean isAdBeOpenInLevel(String str, int i) {
        return AdRules.isAdBeOpenInLevel(str, i);
    }

    /**
     * One fixed name counts as ready without asking OverlayManager; any other name is checked with
     * isValidTarget.
     */
    public boolean isAdReady(String str) {
        if (str.equals(HexDecryptUtils.decrypt(new byte[0], 169))) {
            return true;
        }
        return OverlayManager.obtain().isValidTarget(str);
    }

    public boolean isAdTypeExist(String str) {
        return AdRules.isAdTypeExist(str);
    }

    /**
     * Looks up only decimal integer ids. "12" looks for item 12 in the default fee config, while
     * "abc" or null makes Integer.valueOf throw NumberFormatException and returns false. The
     * result is also false when there is no default fee config or no item with that id.
     */
    public boolean isBillingPointExist(String str) {
        boolean z = false;
        try {
            Integer.valueOf(str);
        } catch (Exception unused) {
            return z;
        }
        ConfigXmlParser defaultFeeInfo = PayManager.getInstance().getDefaultFeeInfo();
        if (defaultFeeInfo != null && defaultFeeInfo.findItemById(Integer.parseInt(str)) != null) {
            z = true;
        }
        return z;
    }

    /**
     * One-time setup run from initsdk, and it needs context from initContext. It registers the
     * integral, ad, native and survey callbacks, then configures and starts ActivityTracker and
     * wires the payment callbacks. After that it marks AdRules as initialised, starts AdManager,
     * starts the optional launch, push, splash and qbSdk modules, and schedules the notice
     * request.
     */
    public void init() {
        if (this.isInit) {
            return;
        }
        this.isInit = true;
        // true when the app is a debuggable build
        boolean z = false;
        try {
            // Flag bit 2 is ApplicationInfo.FLAG_DEBUGGABLE, so z is true for debuggable builds.
            // If reading the flags throws, for example because context is still null, z is also
            // treated as true.
            if (this.context.getApplicationInfo() != null && (this.context.getApplicationInfo().flags & 2) != 0) {
                z = true;
            }
        } catch (Exception unused) {
            z = true;
        }
        DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[0], 154), HexDecryptUtils.decrypt(new byte[0], 206));
        az.fvDyhjEoyDdOC();
        setIntegralCallBack();
        setAdCallback();
        setJniCallBack();
        setSurveyCallBack();
        setSurveyProductCallBack();
        app.ads.sdk.ReportCallback.Builder builder = new app.ads.sdk.ReportCallback.Builder();
        builder.disableRetry();
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 130), HexDecryptUtils.decrypt(new byte[0], 120) + z);
        // The debuggable result decides setForceRefresh, while retry and redirect following are
        // turned off for every build.
        builder.setForceRefresh(z);
        builder.disableFollowRedirect();
        ActivityTracker.init(this.context, builder.build());
        initPay();
        // Marked done before AdManager.start and the module starts that follow it.
        AdRules.setInitDone(true);
        AdManager.getInstance().start();
        initAppLaunch(this.context);
        initOppoPush(this.context);
        initVivoPush(this.context);
        startSplash();
        initQbSdk(this.context);
        initNotice();
    }

    /**
     * Must be called before init and the other methods that use context; the reference is kept for
     * the singleton's lifetime.
     */
    public void initContext(Context context) {
        this.context = context;
    }

    public void initGameConfig(int i) {
        AdManager.getInstance().initGameConfig(i);
    }

    /**
     * Connects payment results to the game. PayManager's result callback and PaySdkManager's order
     * callback both store the bundle for showPayFailDialog and map exit codes 0, 1 and 2 to
     * foreignFlag 1, 2 and 3 for reportPayResult. They differ in the payType they report, 0 and 1,
     * and in the order callback's extra success check. Other exit codes are ignored once the
     * bundle is stored, and unshipped-order results are posted as ReportCallback code 26.
     */
    public void initPay() {
        PayManager.getInstance().setGameExitCallback(new Runnable() {
            @Override
            public void run() {
                SdkBridge.this.applicationExit();
            }
        });
        PayManager.getInstance().setPayResultCallback(new PaySdkManager.PaymentListener() {
            @Override
            public void onPayResult(SettingsBundle settingsBundle) {
                // The bundle's subtitle serves as the order id and its priority as the status.
                // maxSize, note and subtitle go into ReportCallback code 11 next to a fixed status
                // string chosen by exit code. For example, exitCode 1 calls
                // reportPayResult(subtitle, priority, 2, 0).
                int maxSize = settingsBundle.getMaxSize();
                String note = settingsBundle.getNote();
                String subtitle = settingsBundle.getSubtitle();
                SdkBridge.this.mPayParams = settingsBundle;
                int exitCode = settingsBundle.getExitCode();
                if (exitCode != 0) {
                    if (exitCode != 1) {
                        if (exitCode != 2) {
                            return;
                        }
                        SdkBridge.this.reportPayResult(subtitle, settingsBundle.getPriority(), 3, 0);
                        EventBus.getDefault().post(new ReportCallback(11, Base64DecryptUtils.decrypt(new byte[0], 53), maxSize, note, subtitle));
                        return;
                    }
                    SdkBridge.this.reportPayResult(subtitle, settingsBundle.getPriority(), 2, 0);
                    EventBus.getDefault().post(new ReportCallback(11, Base64DecryptUtils.decrypt(new byte[0], 97), maxSize, note, subtitle));
                    return;
                }
                SdkBridge.this.reportPayResult(subtitle, settingsBundle.getPriority(), 1, 0);
                EventBus.getDefault().post(new ReportCallback(11, HexDecryptUtils.decrypt(new byte[0], 58), maxSize, note, subtitle));
            }

            @Override
            public void onProvider(AdProvider gm) {
            }
        });
        PaySdkManager.getInstance().setOrderListener(new PaySdkManager.OrderListener() {
            @Override
            public void onOrderResult(SettingsBundle settingsBundle) {
                int maxSize = settingsBundle.getMaxSize();
                String note = settingsBundle.getNote();
                String subtitle = settingsBundle.getSubtitle();
                SdkBridge.this.mPayParams = settingsBundle;
                int exitCode = settingsBundle.getExitCode();
                if (exitCode == 0) {
                    SdkBridge.this.reportPayResult(subtitle, settingsBundle.getPriority(), 1, 1);
                    // A successful order whose subtitle already appears in a stored list goes to
                    // TJChargeResult instead of posting code 11. The check is a substring match,
                    // so an empty subtitle matches any stored text.
                    String string = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[0], 99), Base64DecryptUtils.decrypt(new byte[0], 19), "");
                    DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 73), Base64DecryptUtils.decrypt(new byte[0], 227) + string + HexDecryptUtils.decrypt(new byte[0], 215) + subtitle);
                    if (string.contains(subtitle)) {
                        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 158), HexDecryptUtils.decrypt(new byte[0], 46));
                        SdkBridge.this.TJChargeResult(subtitle);
                        return;
                    }
                    EventBus.getDefault().post(new ReportCallback(11, Base64DecryptUtils.decrypt(new byte[0], 19), maxSize, note, subtitle));
                } else if (exitCode == 1) {
                    SdkBridge.this.reportPayResult(subtitle, settingsBundle.getPriority(), 2, 1);
                    EventBus.getDefault().post(new ReportCallback(11, HexDecryptUtils.decrypt(new byte[0], 198), maxSize, note, subtitle));
                } else if (exitCode != 2) {
                } else {
                    SdkBridge.this.reportPayResult(subtitle, settingsBundle.getPriority(), 3, 1);
                    EventBus.getDefault().post(new ReportCallback(11, Base64DecryptUtils.decrypt(new byte[0], 156), maxSize, note, subtitle));
                }
            }
        });
        PayManager.getInstance().setUnshippedCallback(new PayManager.UnshippedCallback() {
            @Override
            public void onUnshippedResult(int i, String str) {
                // The int result is sent as decimal text next to the string.
                EventBus.getDefault().post(new ReportCallback(26, "" + i, str));
            }
        });
    }

    /**
     * Starts the optional qbSdk module from ModuleHub with the given context; it is skipped when
     * no module is registered.
     */
    public void initQbSdk(Context context) {
        ModuleHub.QbSdkModule adLogger2 = ModuleHub.qbSdkModule;
        if (adLogger2 != null) {
            adLogger2.init(context);
        }
    }

    /**
     * The invite methods below pass their arguments unchanged to static InviteManager calls and
     * return nothing.
     */
    public void inviteADReport(int i) {
        InviteManager.adReport(i);
    }

    public void inviteBindWX(String str, String str2, String str3, String str4) {
        InviteManager.bindWX(str, str2, str3, str4);
    }

    public void inviteGetRankInfo() {
        InviteManager.getRankInfo();
    }

    public void inviteLogin() {
        InviteManager.login();
    }

    public void invitePassReport(int i) {
        InviteManager.passReport(i);
    }

    public void inviteShare() {
        InviteManager.share();
    }

    public void inviteVisit() {
        InviteManager.visit();
    }

    public void inviteWithDraw(int i, float f) {
        InviteManager.withDraw(i, f);
    }

    /**
     * 自定义布尔值 + 字符串回调接口
     */
    public interface BoolStringCallback {
        void onResult(boolean success, String data);
    }

    /**
     * Checks the module first against the stored setting, then against the asset list.
     */
    public boolean isExistModule(String string) {
        // Checks only names that contain one fixed marker; any other name returns false. The name
        // is split on a fixed separator to build the setting key, a two-part key for two pieces
        // and a three-part key otherwise. The setting and the asset file names are both compared
        // with the normalised name that replaceAll produces.
        boolean contains = string.contains(Base64DecryptUtils.decrypt(new byte[0], 51));
        boolean below = false;
        if (contains) {
            // String.split and replaceAll both treat the fixed separator and pattern as regular
            // expressions.
            String[] split = string.split(Base64DecryptUtils.decrypt(new byte[0], 97));
            String replaceAll = string.replaceAll(Base64DecryptUtils.decrypt(new byte[0], 89), Base64DecryptUtils.decrypt(new byte[0], 31));
            String readSetting = split.length == 2
                    ? SettingsManager.instance().readSetting(split[0] + HexDecryptUtils.decrypt(new byte[0], 4) + split[1], false)
                    : SettingsManager.instance().readSetting(split[0] + HexDecryptUtils.decrypt(new byte[0], 15) + split[1] + HexDecryptUtils.decrypt(new byte[0], 141)
                    + split[2], true);
            DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[0], 234), replaceAll + Base64DecryptUtils.decrypt(new byte[0], 196) + readSetting);

            // A non-empty setting that differs from the normalised name returns true. An empty
            // setting, or one equal to that name, falls through to the asset check.
            if (!TextUtils.isEmpty(readSetting)) {
                if (!readSetting.equals(replaceAll)) {
                    return true;
                }
            }
            // Lists one fixed asset directory and returns true if any file name contains the
            // normalised name. An empty or missing listing, or an IOException, ends in false.
            AssetManager assets = this.context.getAssets();
            try {
                String[] list = assets.list(Base64DecryptUtils.decrypt(new byte[0], 254));
                if (list != null && list.length > 0) {
                    int length = list.length;
                    below = false;
                    for (int i = 0; i < length; i++) {
                        String str = list[i];
                        DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[0], 131), HexDecryptUtils.decrypt(new byte[0], 206) + str);
                        if (str.contains(replaceAll)) {
                            below = true;
                        }
                    }
                    return below;
                }
            } catch (IOException unused) {
            }
        }
        return false;
    }

    public boolean isKey() {
        return this.isKey;
    }

    public boolean isMoreGameBtn() {
        return PayManager.getInstance().isMoreGame();
    }

    public boolean isNewWbVer() {
        return UrlReporter.getInstance().isNewVersion();
    }

    /**
     * Ready only when the default fee config exists and has more than one item: one item gives
     * false, two give true.
     */
    public boolean isPayReady() {
        ConfigXmlParser defaultFeeInfo = PayManager.getInstance().getDefaultFeeInfo();
        if (defaultFeeInfo == null || defaultFeeInfo.getItemCount() <= 1) {
            return false;
        }
        return true;
    }

    /**
     * True when any cached container's request id equals the ad's id, compared with ==; an empty
     * or null cache gives false. onMessageProgress uses it to decide whether a failed native ad
     * belongs to this cache.
     */
    public boolean isSameAdParam(AdInfo adInfo) {
        Map<String, Object> map = this.natMap;
        if (map == null || map.isEmpty()) {
            return false;
        }
        for (Object obj : this.natMap.values()) {
            AdContainer adContainer = (AdContainer) obj;
            if (adContainer != null && adInfo.getId() == adContainer.getRequest().getId()) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportExit() {
        return PayManager.getInstance().isExitGame();
    }

    public boolean isSupportSocialAgent(int id) {
        return SocialLoginManager.getInstance().isSupportSocialAgent(id);
    }

    public void kafkaReport(int count, String event) {
        KafkaReporter.TDlWKEGhnp(count, event);
    }

    /**
     * Success is true when the returned config's count is 0, and its params become the JSON text.
     * A null config gives (false, ""), and a null callback drops the result.
     */
    public void login(int id, BoolStringCallback callback) {
        SocialLoginManager.getInstance().login(id, new DetailCallback() {

            @Override
            public void onDetail(ReportConfig info) {
                if (callback != null) {
                    if (info != null) {
                        HashMap<String, String> params = new HashMap<>();
                        info.loadParams(params);
                        callback.onResult(info.getCount() == 0, new JSONObject(params).toString());
                        return;
                    }
                    callback.onResult(false, "");
                }
            }
        });
    }

    /**
     * Uses the same SocialLoginManager.login call and the same result mapping as login.
     */
    public void loginAndGetUserInfo(int social, BoolStringCallback callback) {
        SocialLoginManager.getInstance().login(social, new DetailCallback() {

            @Override
            public void onDetail(ReportConfig info) {
                if (info != null && callback != null) {
                    HashMap<String, String> params = new HashMap<>();
                    info.loadParams(params);
                    callback.onResult(info.getCount() == 0, new JSONObject(params).toString());
                    return;
                }
                if (callback != null) {
                    callback.onResult(false, "");
                }
            }
        });
    }

    public String nativeGetConfigString() {
        return NativeBridge.dvEgmYs();
    }

    /**
     * Each netCash method passes its arguments unchanged to one NetCashBridge static method and
     * returns nothing; no checks are made here.
     */
    public void netCashAwardCoins(int i) {
        NetCashBridge.uRzyKqtvxGSsTQH(i);
    }

    public void netCashBindAL(String str) {
        NetCashBridge.vrkVdUTTz(str);
    }

    public void netCashBindWX(String str, String str2, String str3, String str4) {
        NetCashBridge.qMGlUzqRDioqPGoYlDwU(str, str2, str3, str4);
    }

    public void netCashCustomWithDraw(String str, float f) {
        NetCashBridge.IwGVeD(str, f);
    }

    public void netCashEnterWallet() {
        NetCashBridge.uljJdA();
    }

    public void netCashGetCoins() {
        NetCashBridge.qTNMnHdMzIFLvXSp();
    }

    public void netCashGetNewWithDraw(String str, String str2, float f) {
        NetCashBridge.oyeieLYI(str, str2, f);
    }

    public void netCashGetPiggly() {
        NetCashBridge.BwDdzjZWVpON();
    }

    public void netCashGetPigglyInfo() {
        NetCashBridge.dfkHrBl();
    }

    public void netCashGetRecordRequire(String str) {
        NetCashBridge.JhQW(str);
    }

    public void netCashGetRequireWithDraw(String str, String str2, float f) {
        NetCashBridge.oRBwzdDrOCWnul(str, str2, f);
    }

    public void netCashGetUserInfo(String str, String str2) {
        NetCashBridge.IttbjBM(str, str2);
    }

    public void netCashGetWithDrawConfig() {
        NetCashBridge.qpgLQpkOqlzSJqS();
    }

    public void netCashLimitWithdraw(String str, int i, float f) {
        NetCashBridge.MobzQupRQExEfrcvTnp(str, i, f);
    }

    public void netCashLogin() {
        NetCashBridge.nydMxuZEDVVlDDfmxG();
    }

    public void netCashQuickAward(int i, String str, int i2) {
        NetCashBridge.rvBrIiMcoduC(i, str, i2);
    }

    public void netCashWXLogin(String str, String str2, String str3, String str4) {
        NetCashBridge.BZTrIEBteqIj(str, str2, str3, str4);
    }

    public void netCashWithDrawCoins(String str, int i, float f) {
        NetCashBridge.rFytXi(str, i, f);
    }

    public void netCashWithdraw(String str, int i, float f) {
        NetCashBridge.RWYYgkPwQ(str, i, f);
    }

    /**
     * Starts the optional modules from AdProviderHolder in a fixed order and logs each missing
     * one. Only payModule's init is wrapped in try, and isRedPacketModuleExist becomes true only
     * after that init returns normally, which enables the methods guarded by that flag. Finally it
     * queues the first keyTime countdown tick one second later.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner owner) {
        DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[0], 2), HexDecryptUtils.decrypt(new byte[0], 32));
        TaskModule taskModule = AdProviderHolder.taskModule;
        if (taskModule != null) {
            taskModule.init();
        } else {
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 8), HexDecryptUtils.decrypt(new byte[0], 154));
        }
        TaskModule layoutModule = AdProviderHolder.layoutModule;
        if (layoutModule != null) {
            layoutModule.init();
        } else {
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 103), Base64DecryptUtils.decrypt(new byte[0], 241));
        }
        ModuleInitializer moduleInitializer = AdProviderHolder.moduleInitializer;
        if (moduleInitializer != null) {
            moduleInitializer.init();
        } else {
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 147), HexDecryptUtils.decrypt(new byte[0], 15));
        }
        try {
            StartModule payModule = AdProviderHolder.payModule;
            if (payModule != null) {
                payModule.init();
                this.isRedPacketModuleExist = true;
            } else {
                DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 224), Base64DecryptUtils.decrypt(new byte[0], 249));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        StartModule runner = AdProviderHolder.runner;
        if (runner != null) {
            runner.init();
        } else {
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 62), HexDecryptUtils.decrypt(new byte[0], 205));
        }
        StartModule terminator = AdProviderHolder.terminator;
        if (terminator != null) {
            terminator.init();
        } else {
            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[0], 225), HexDecryptUtils.decrypt(new byte[0], 77));
        }
        Handler mHandler = this.mHandler;
        if (mHandler != null) {
            // This send does not clear earlier what-3 messages; the tick handler removes
            // duplicates when it runs.
            mHandler.sendEmptyMessageDelayed(3, 1000);
        }
        if (!TextUtils.isEmpty(az.UmzdDco())) {
            HexDecryptUtils.decrypt(new byte[0], 195);
        }
    }

    /**
     * Clears every pending mHandler message, cancels the task, layout and module-initializer
     * modules, and removes this observer from the owner's lifecycle. A new owner must add it again
     * to receive events.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[0], 64), HexDecryptUtils.decrypt(new byte[0], 152));
        Handler mHandler = this.mHandler;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        TaskModule taskModule = AdProviderHolder.taskModule;
        if (taskModule != null) {
            taskModule.cancel();
        }
        if (owner != null) {
            owner.getLifecycle().removeObserver(this);
        }
        TaskModule layoutModule = AdProviderHolder.layoutModule;
        if (layoutModule != null) {
            layoutModule.cancel();
        }
        ModuleInitializer moduleInitializer = AdProviderHolder.moduleInitializer;
        if (moduleInitializer != null) {
            moduleInitializer.cancel();
        }
    }

    public void onPageEnd(String str) {
        PluginTrackingManager.getInstance().onPageEnd(str);
    }

    public void onPageStart(String str) {
        PluginTrackingManager.getInstance().onPageStart(str);
    }

    /**
     * Stops the countdown and the 30-second overlay close while paused, and initsdk restarts both
     * on the next resume. The countdown removal is guarded by keyTime > 0 because at 0 the
     * countdown no longer re-posts itself.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(LifecycleOwner owner) {
        DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[0], 34), Base64DecryptUtils.decrypt(new byte[0], 239));
        if (this.keyTime > 0 && this.mHandler != null) {
            this.mHandler.removeMessages(3);
        }
        if (this.mHandler != null) {
            this.mHandler.removeMessages(0);
        }
    }

    /**
     * The first resume before init posts initsdk to UiHandler with a 1 ms delay, so onResume
     * returns before the setup runs. Later resumes call initsdk directly, and each call restarts
     * the handler timers.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(LifecycleOwner owner) {
        DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[0], 52), HexDecryptUtils.decrypt(new byte[0], 64));
        if (this.isInit) {
            initsdk();
        } else {
            UiHandler.postDelayed2(new Runnable() {

                @Override
                public void run() {
                    initsdk();
                }
            }, 1l);
        }
    }

    /**
     * Only logs; onStop does the same.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner owner) {
        DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[0], 118), Base64DecryptUtils.decrypt(new byte[0], 206));
    }

    /**
     * 浮窗広告
     *
     * @param adKey 広告ID
     */
    public void openYsAd(final String adKey, final int offsetX, final int offsetY, final int offsetZ) {
        // The show runs later on UiHandler's handler, so this call returns before the ad appears.
        // The boolean result is posted as ReportCallback code 20 with the key, and what 0 then
        // closes the overlay and restarts the 30-second close cycle.
        Log.i(HexDecryptUtils.decrypt(new byte[]{}, 150),
                HexDecryptUtils.decrypt(new byte[]{}, 93) + adKey);
        UiHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                boolean showResult = OverlayManager.obtain().showWithOffsets(adKey, offsetX, offsetY, offsetZ);
                EventBus.getDefault().post(new ReportCallback(20, showResult, adKey));
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 用间平台广告，限制区域
     *
     * @param adKey 广告对应的key
     */
    public void openYsAdLimitSize(final String adKey, int top, int right, int bottom, int marginHeight, int widthType) {
        // Unlike openYsAd, this runs on the calling thread. When AdManager has a container,
        // merge-mode keys are closed first and the area is shown, with widthType 0 or less passing
        // 0 instead of bottom, so widthType 0 with bottom 120 shows with bottom 0. Without a
        // container, only two fixed unit ids or one fixed key are still shown, keeping bottom.
        // Anything else is only logged and posts no event.
        Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 160),
                Base64DecryptUtils.decrypt(new byte[]{}, 212) + adKey
                + Base64DecryptUtils.decrypt(new byte[]{}, 160)
                + top + HexDecryptUtils.decrypt(new byte[]{}, 165) + right
                + HexDecryptUtils.decrypt(new byte[]{}, 61) + bottom
                + HexDecryptUtils.decrypt(new byte[]{}, 50) + marginHeight
                + HexDecryptUtils.decrypt(new byte[]{}, 72) + widthType);
        AdContainer adContainer = AdManager.getInstance().getAdContainer(adKey);

        if (AdKeyUtils.isMergeMode(adKey) && null != adContainer) {
            closeAd(adKey);
        }

        if (null != adContainer) {
            boolean showResult = widthType >= 1 ?
                    OverlayManager.obtain().showWithArea(adKey, top, right, bottom, marginHeight)
                    : OverlayManager.obtain().showWithArea(adKey, top, right, 0, marginHeight);

            EventBus.getDefault().post(new ReportCallback(20, showResult, adKey));
            mHandler.sendEmptyMessage(0);
        } else {
            String unionId = AdKeyUtils.getAdUnitId(adKey);
            if (HexDecryptUtils.decrypt(new byte[]{}, 57).equals(unionId)
                    || HexDecryptUtils.decrypt(new byte[]{}, 135).equals(unionId)
                    || adKey.equals(HexDecryptUtils.decrypt(new byte[]{}, 151))) {
                boolean showResult = OverlayManager.obtain().showWithArea(adKey, top, right, bottom, marginHeight);
                EventBus.getDefault().post(new ReportCallback(20, showResult, adKey));
                mHandler.sendEmptyMessage(0);
                return;
            }
            Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 28),
                    HexDecryptUtils.decrypt(new byte[]{}, 83) + AdKeyUtils.getAdUnitId(adKey));
        }
    }

    /**
     * 下單
     *
     * @param giftId giftId
     */
    public void orderPay(final int giftId) {
        // Orders by gift id through PayManager; results arrive through the callbacks set in
        // initPay.
        PayManager.getInstance().orderPay(giftId);
    }

    public void orderPayWithType(int payType, int payChannel, final int giftId, String goodsTag) {
        PayManager.getInstance().orderPay(payType, payChannel, giftId, goodsTag);
    }

    /**
     * 登录账号
     *
     * @param accountId 账号ID
     */
    public void profileSignIn(String accountId, String cardInfo) {
        PluginTrackingManager.getInstance().profileSignIn(accountId, cardInfo);
    }

    /**
     * 登出账号
     */
    public void profileSignOff() {
        PluginTrackingManager.getInstance().profileSignOff();
    }

    /**
     * 拉取小程序
     */
    public void pullLaunchAppList(String appList) {
        // Passes the list to launchAppListCallback only when one is registered.
        if (AdProviderHolder.launchAppListCallback != null) {
            AdProviderHolder.launchAppListCallback.onPullLaunchAppList(appList);
        }
    }

    /**
     * PVP 拉取广告上报
     */
    public void pvpAdReport(int scene) {
        PvpManager.adReport(scene);
    }

    /**
     * PVP 绑定微信
     */
    public void pvpBindWX(String code, String nickName, String platformName) {
        PvpManager.bindWx(code, nickName, platformName);
    }

    /**
     * PVP 对局开始
     */
    public void pvpGameStart(String gameId) {
        PvpManager.gameStart(gameId);
    }

    /**
     * PVP 账号登陆
     */
    public void pvpLogin(String userId, String channel, String cardCode) {
        PvpManager.login(userId, channel, cardCode);
    }

    /**
     * PVP 领取奖励
     */
    public void pvpReceiveAward(String awardId) {
        PvpManager.receiveAward(awardId);
    }

    /**
     * PVP 申请赛事券
     */
    public void pvpTicketReport(int scene, int from) {
        PvpManager.ticketReport(scene, from);
    }

    /**
     * PVP 提现
     */
    public void pvpWithDraw(String awardId) {
        PvpManager.withdraw(awardId);
    }

    /**
     * PVP 拉取提现信息
     */
    public void pvpWithDrawList(int pageSize, int pageIndex) {
        PvpManager.withdrawList(pageSize, pageIndex);
    }

    /**
     * False unless integralCallback is registered and the stored switch equals one fixed value;
     * the result is logged before it is returned.
     */
    public boolean redeemEnable() {
        boolean result = false;
        if (AdProviderHolder.integralCallback != null) {
            String value = SettingsStore.resolveValue(Base64DecryptUtils.decrypt(new byte[]{}, 246));
            if (!TextUtils.isEmpty(value)) {
                result = value.equals(Base64DecryptUtils.decrypt(new byte[]{}, 30));
            }
        }
        DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 38),
                Base64DecryptUtils.decrypt(new byte[]{}, 43) + result);
        return result;
    }

    public void replenishmentPayOrder() {
        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 183),
                Base64DecryptUtils.decrypt(new byte[]{}, 152));
        UrlReporter.getInstance().replenishOrder();
    }

    /**
     * Reads the A/B test value for the event and, only when it is non-null and non-empty, sets it
     * under one fixed key as a common tracking parameter.
     */
    public void reportAbTestAction(String eventId) {
        String abTestValueV = AdManager.getInstance().getAbTestValue(eventId);
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 125),
                Base64DecryptUtils.decrypt(new byte[]{}, 0) + abTestValueV);
        if (null != abTestValueV && !abTestValueV.isEmpty()) {
            HashMap<String, Object> params = new HashMap<>();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 155), abTestValueV);
            PluginTrackingManager.getInstance().trackCommonParameter(params);
        }
    }

    public void reportBalance(int scene, int balance) {
        EventBridge.reportBalance(scene, balance);
    }

    /**
     * 上报积分
     */
    public void reportIntegral(String timeValue) {
        // Passes the value on only when an integral callback is registered.
        if (AdProviderHolder.integralCallback != null) {
            AdProviderHolder.integralCallback.onReportIntegral(timeValue);
        }
    }

    /**
     * Reports a payment outcome through TjPayCharge along one of two paths. Without an order id,
     * it reports PayManager's temporary order info with the current time added under a fixed key,
     * then clears that info so it is reported once. With an order id, it fetches the gift
     * parameters (asking with true when foreignFlag is 2 or 3) and stops when they are null, empty
     * or carry one fixed key. Otherwise it adds payType, foreignFlag and a fixed entry, saves the
     * map back when foreignFlag is 1, and reports it.
     */
    public void reportPayResult(String orderId, int status, int foreignFlag, int payType) {
        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 17),
                HexDecryptUtils.decrypt(new byte[]{}, 28));
        if (null == orderId || orderId.length() <= 0) {
            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 238),
                    Base64DecryptUtils.decrypt(new byte[]{}, 83));
            HashMap<String, String> orderTempInfo = PayManager.getInstance().getOrderTempInfo();
            DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 97),
                    HexDecryptUtils.decrypt(new byte[]{}, 248)
                    + orderTempInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 46)));
            if (null == orderTempInfo || orderTempInfo.isEmpty()) {
                DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 50),
                        Base64DecryptUtils.decrypt(new byte[]{}, 44));
                return;
            }
            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 152),
                    HexDecryptUtils.decrypt(new byte[]{}, 1));
            orderTempInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 126), String.valueOf(System.currentTimeMillis()));
            // The arguments shift against TjPayCharge's parameter names: the status text fills
            // orderId, foreignFlag fills handlerCode and the empty string fills tag.
            TjPayCharge(orderTempInfo, status + "", foreignFlag, "", payType);

            PayManager.getInstance().clearOrderTempInfo();
            return;
        }

        HashMap<String, String> payMap = PayManager.getInstance().getPayGiftParam(orderId,
                foreignFlag == 2 || foreignFlag == 3);
        // A second fixed key only adds an extra log line before the same early return.
        if (null == payMap || payMap.isEmpty() || payMap.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 130))) {
            if (null != payMap && !payMap.isEmpty()
                    && payMap.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 196))) {
                DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 203),
                        Base64DecryptUtils.decrypt(new byte[]{}, 211));
            }
            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 38),
                    Base64DecryptUtils.decrypt(new byte[]{}, 141));
            return;
        }

        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 229),
                Base64DecryptUtils.decrypt(new byte[]{}, 160));
        payMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 216), payType + "");
        payMap.put(HexDecryptUtils.decrypt(new byte[]{}, 237), foreignFlag + "");

        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 68),
                HexDecryptUtils.decrypt(new byte[]{}, 79));
        payMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 153),
                Base64DecryptUtils.decrypt(new byte[]{}, 48));
        if (foreignFlag == 1) {
            // Only foreignFlag 1, which initPay uses for exit code 0, stores the enriched map back
            // into PayManager before reporting.
            PayManager.getInstance().putPayMap(orderId, payMap);
        }
        // The arguments shift the same way as in the no-order path, with the real order id landing
        // in TjPayCharge's tag.
        TjPayCharge(payMap, status + "", foreignFlag, orderId, payType);
    }

    /**
     * Replaces one fixed substring in info and sends the result to AdManager.sendUserInfo.
     */
    public void reportUserData(String info) {
        String user_data_v = info;
        if (user_data_v != "")
            user_data_v = user_data_v.replace(HexDecryptUtils.decrypt(new byte[]{}, 250),
                    Base64DecryptUtils.decrypt(new byte[]{}, 188));
        AdManager.getInstance().sendUserInfo(user_data_v);
    }

    public void reportUserGameInfo(String userId, String userNickName, int userLevel, String serverId,
                                   String vip, String guildName, int xiaojinbiNumber, int yuanbaoNumber,
                                   String other) {
        PaySdkManager.getInstance().reportGameInfo(userId, userNickName, userLevel, serverId,
                vip, guildName, xiaojinbiNumber, yuanbaoNumber, other);
    }

    public void requestPermissions(String str) {
        // split treats the fixed separator as a regular expression, and an empty string yields one
        // empty permission name. The request uses AdManager's activity, not the stored context.
        String[] permStr = str.split(Base64DecryptUtils.decrypt(new byte[]{}, 157));
        PermissionUtils.requestPermissions(AdManager.getInstance().getActivity(), permStr);
    }

    public void requestXyxConfig(String adProviderType) {
        // Passes the stored context and the provider type to AdController.showAd.
        AdController.getInstance().showAd(context, adProviderType);
    }

    public void setALiYunUpData(String json) {
        if (AdProviderHolder.aliYunCallback != null) {
            AdProviderHolder.aliYunCallback.onUpData(json);
        }
    }

    public void setAccountId(String accountId) {
        PluginTrackingManager trackingManager = PluginTrackingManager.getInstance();
        trackingManager.setAccountId(accountId);
    }

    /**
     *  设置日志开关
     * @param open
     */
    public void setLogFlag(boolean open){
        // The boolean is converted to 1 or 0 for NativeBridge.
        NativeBridge.setLogFlag(open?1:0);
    }

    /**
     * 设置域名类型
     *
     * @param type
     */
    public void setDomainType(int type)
    {
        EventBridge.setDomainType(type);
    }

    /**
     * 是否强制更新
     */
    public void setForceUpdate(boolean open){
        // Passes the flag to NativeBridge.setDebugEnabled.
        NativeBridge.setDebugEnabled(open);
    }


    /**
     * 是否隐藏广告
     */
    public void setHideAdFlag(int value){
        // Written as an int under fixed store and key names; getHideAdFlag reads an int with
        // default 0.
        PrefsStore.putInt(HexDecryptUtils.decrypt(new byte[]{},175),Base64DecryptUtils.decrypt(new byte[]{},226),value);
    }

    /**
     * 订单消费开关，仅记录日志
     */

    public void setConsumeOrderSwitch(boolean open){
        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{},28),Base64DecryptUtils.decrypt(new byte[]{},79));
    }

    /**
     * 设置游戏系统的链接
     */
    public void setGameSystemUrl(String gameurl){
        DownloadState.getInstance().setGameSystemUrl(gameurl);
    }

    /**
     * 设置游戏名称
     */
    public void setGameName(String gamename){
        NativeBridge.setGameName(gamename);
    }

    /**
     * 是否开启监听key事件 带延迟响应
     */
    public void setKeyEnable(final boolean enable, long delayTime)
    {
        // The change is applied later on UiHandler, and the what-3 countdown can also set
        // keyEnabled to true, so whichever runs last wins. For example, setKeyEnable(false, 0)
        // called two seconds after onCreate is overridden when the six-second countdown ends and
        // sets keyEnabled to true.
        DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{},95),HexDecryptUtils.decrypt(new byte[]{},194)+enable+Base64DecryptUtils.decrypt(new byte[]{},255)+keyEnabled);
        UiHandler.postDelayed2(new Runnable()
        {
            @Override
            public void run()
            {
                keyEnabled = enable;
                DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{},37),Base64DecryptUtils.decrypt(new byte[]{},228)+keyEnabled);
            }
        }, delayTime);
    }

    /**
     * 设置退出回调
     */
    public void setExitCallBack(ExitCallback callback)
    {
        DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{},162),Base64DecryptUtils.decrypt(new byte[]{},223));
        // Replaces any earlier callback; only one is kept.
        exitCallBack = callback;
    }


    /**
     * 显示消息广告
     */
    public void showMsgAD(final String positionId,final String tagValue) {
        // Sends what 0 first, which closes the overlay and restarts the 30-second cycle. A cached
        // container for the position id is shown directly. Otherwise AdManager is asked for one,
        // which is cached only when non-null, and nothing is shown when none is available. The
        // show itself is posted to UiHandler.
        mHandler.sendEmptyMessage(0);
        //先从已获取到的广告中查找广告
        if (this.natMap == null || this.natMap.isEmpty() || this.natMap.get(positionId) == null) {
            //读取广告
            final AdContainer adContainer = AdManager.getInstance().getAdContainer(positionId);
            if(adContainer != null) {
                //记录获取到的广告
                this.natMap.put(positionId, adContainer);
                UiHandler.post2(new Runnable() {
                    @Override
                    public void run() {
                        //显示广告
                        OverlayManager.obtain().showWithListener(adContainer, tagValue);
                    }
                });
            }
        } else {
            //已获取到广告，直接显示
            UiHandler.post2(new Runnable() {
                @Override
                public void run() {
                    // The container is looked up again when the runnable runs, so the map entry at
                    // that moment is what gets shown.
                    OverlayManager.obtain().showWithListener((AdContainer) natMap.get(positionId), tagValue);
                }
            });
        }
    }

    /**
     * 设置通用统计参数
     * @param param json形式的参数
     */
    public void setCommonParameter(String param){
        // A null or empty param is skipped. The parsed string map is copied into an Object-valued
        // HashMap, the type trackCommonParameter receives here and in reportAbTestAction.
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{},67),HexDecryptUtils.decrypt(new byte[]{},219)+param);
        if(param != null && !param.isEmpty()){
            HashMap<String,String> paramMap = PrefsStore.parseStringMap(param);
            PluginTrackingManager.getInstance().trackCommonParameter(new HashMap<String, Object>(paramMap));
        }
    }

    /**
     * 设置自定义统计参数
     * @param param
     */

    public void setTjParameter(String param){
        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{},218),HexDecryptUtils.decrypt(new byte[]{},227)+param);
        // Passes the text through unparsed, unlike setCommonParameter.
        PluginTrackingManager.getInstance().trackCustomParameter(param);
    }

    /**
     * setTrackArtifact: 设置自定义参数，与已保存的参数合并后保存并上报
     * @param deviceValue  内容是自定义JSON格式
     */

    public void setTrackArtifact(String deviceValue){
        // Empty input does nothing. New keys override stored ones because value1 is added after
        // value2: stored {a:1, b:2} merged with {b:3} gives {a:1, b:3}. The merged JSON is saved
        // without the fixed prefix and suffix, which are added only for the tracking call.
        if(deviceValue.length() > 0) {
            String value = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{},57),Base64DecryptUtils.decrypt(new byte[]{},173),"");
            if(value.length() > 0){
                HashMap<String,String> value1 =  PrefsStore.parseStringMap(deviceValue);
                HashMap<String,String> value2 =  PrefsStore.parseStringMap(value);
                Map<String,String> value3 = new HashMap<>();
                value3.putAll(value2);
                value3.putAll(value1);
                deviceValue = new JSONObject(value3).toString();
            }
            PrefsStore.putString(Base64DecryptUtils.decrypt(new byte[]{},35), Base64DecryptUtils.decrypt(new byte[]{},25),deviceValue);
            deviceValue = Base64DecryptUtils.decrypt(new byte[]{},211) + deviceValue + Base64DecryptUtils.decrypt(new byte[]{},239);
            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{},247), HexDecryptUtils.decrypt(new byte[]{},137) + deviceValue);
            PluginTrackingManager.getInstance().trackCustomParameter(deviceValue);
        }
    }

    /**
     * Passes the flag to app.common.NoticeManager2.setReady. A null instance and any Throwable are
     * only logged.
     */
    public void setAuthForceClose(boolean closeStatus){
        try {
            NoticeManager2 googlePayManager = NoticeManager2.getInstance();
            if(googlePayManager != null){
                googlePayManager.setReady(closeStatus);
            }else{
                DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{},138),HexDecryptUtils.decrypt(new byte[]{},23));
            }
        } catch (Throwable e) {
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{},70),Base64DecryptUtils.decrypt(new byte[]{},117));
        }
    }

    /**
     * 设置deeplink参数
     * @param paramDic 参数
     */
    public void setDeeplinkParams(HashMap<String,String> paramDic) {
        // The map is kept by reference, so later changes by the caller show up in
        // getDeeplinkParams and getLaunchOption.
        mDeeplinkParams = paramDic;
    }

    /**
     * 设置节点信息并通知
     */
    public void setNodeInfo(String nodeJson){
        // The event is posted before the field is updated, so a subscriber delivered during post
        // that calls getAutoNodeInfo still sees the previous value.
        ReportCallback argBundle = new ReportCallback(19,nodeJson);
        EventBus.getDefault().post(argBundle);
        nodeInfo = nodeJson;
    }

    /**
     * 设置场景
     */
    public void setSceneName(String scene) {
        // Follows the same order as setNodeInfo with code 10, so subscribers run before sceneName
        // changes.
        ReportCallback argBundle = new ReportCallback(10,scene);
        EventBus.getDefault().post(argBundle);
        sceneName = scene;
    }

    /**
     * 设置支付宝优先
     */
    public void setPayZfbFirst() {
        // Stores 1 under fixed store and key names; setPayWxFirst stores 0.
        PrefsStore.putInt(Base64DecryptUtils.decrypt(new byte[]{},170),Base64DecryptUtils.decrypt(new byte[]{},130), 1);
    }

    /**
     * 设置微信优先
     */
    public void setPayWxFirst() {
        PrefsStore.putInt(HexDecryptUtils.decrypt(new byte[]{},245),Base64DecryptUtils.decrypt(new byte[]{},128), 0);
    }


    /**
     * 分享接口
     * @param paramsMap 分享参数
     */
    public void share(HashMap<String, String> paramsMap) {
      SocialLoginManager.getInstance().share(paramsMap);
    }

    /**
     * 带参数的震动接口
     * @param time 震动时间，单位毫秒
     */
    public void shockPhoneTime(final long time) {
        // Vibrator.vibrate(long) takes milliseconds, and the service is looked up through the
        // stored context on each call.
        final Vibrator vibrator = (Vibrator) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{},139));
        vibrator.vibrate(time);
    }

    /**
     * 设置固定时间（ 100 毫秒）震动一次
     */
    public void shockPhone() {
        final Vibrator vibrator = (Vibrator) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{},120));
        vibrator.vibrate(100L);
    }


    /**
     * 调查回调接口
     */
    public void setSurveyCallBack()
    {
        // Installs a callback on moduleRunner that only logs success and failure messages;
        // setQuestionnaire_survey installs an identical one.
        CallbackModule surveyWrapper = AdProviderHolder.moduleRunner;
        if (surveyWrapper != null)
        {
            surveyWrapper.setCallback(new TaskWorker()
            {
                @Override
                public void onSuccess(String message)
                {
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{},187),HexDecryptUtils.decrypt(new byte[]{},173)+ message);
                }

                @Override
                public void onFailure(String message)
                {
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{},187),Base64DecryptUtils.decrypt(new byte[]{},191) + message);
                }
            });
        }
        else
        {
        }
    }

    /**
     * 积分回调接口
     */
    public void setIntegralCallBack()
    {
        // Installs a log-only callback on integralWrapper; nothing is passed on to the game.
        IntegralWrapper integralWrapper = AdProviderHolder.integralWrapper;
        if (integralWrapper != null)
        {
            integralWrapper.setCallback(new TaskConfig()
            {
                @Override
                public void onSuccess(String obj)
                {
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{},87),HexDecryptUtils.decrypt(new byte[]{},141) + obj+Base64DecryptUtils.decrypt(new byte[]{},221));
                }

                @Override
                public void onFailure(String record)
                {
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{},193),Base64DecryptUtils.decrypt(new byte[]{},179) + record+Base64DecryptUtils.decrypt(new byte[]{},153));
                }
            });
        }
        else
        {
        }
    }

    /**
     * 调查设置参数，注册调查回调
     *
     * @param answerId 参数
     * @param surveyId
     */
    public void setQuestionnaire_survey(String answerId, String surveyId)
    {
        // Ignores answerId and surveyId and registers the same log-only callback on moduleRunner
        // as setSurveyCallBack.
        CallbackModule surveyWrapper = AdProviderHolder.moduleRunner;
        if (surveyWrapper != null)
        {
            surveyWrapper.setCallback(new TaskWorker()
            {
                @Override
                public void onSuccess(String message)
                {
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{},187),HexDecryptUtils.decrypt(new byte[]{},173)+ message);
                }

                @Override
                public void onFailure(String message)
                {
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{},187),Base64DecryptUtils.decrypt(new byte[]{},191) + message);
                }
            });
        }
    }


    /**
     * 调查回调接口
     */
    public void setSurveyProductCallBack()
    {
        // Follows the same log-only pattern as setSurveyCallBack, but on moduleTerminator.
        CallbackModule surveyWrapper = AdProviderHolder.moduleTerminator;
        if (surveyWrapper != null)
        {
            surveyWrapper.setCallback(new TaskWorker()
            {
                @Override
                public void onSuccess(String message)
                {
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{},187),Base64DecryptUtils.decrypt(new byte[]{},180)+ message);
                }

                @Override
                public void onFailure(String message)
                {
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{},187),Base64DecryptUtils.decrypt(new byte[]{},246)+ message);
                }
            });
        }
        else
        {
        }
    }



    /**
     * Wires native, download-state, toggle and update callbacks to EventBus. Each posts a
     * ReportCallback whose first argument is a code: 27 toggle, 4 error, 5 domain change, 7
     * purchase, 8 survey, 12 log, 15 PVP, 17 response, 23 notice and 14 update. AdController
     * results use CallBackMode constants instead. Some callbacks reorder their arguments, and
     * clickAreas and moduleInitializer get log-only callbacks.
     */
    public void setJniCallBack()
    {
        AdController.getInstance().setCallback(new AdController.AdCallback(){

               @Override
               public void onResultLoadingChange(String source, int serviceId, int loadStatus) {
                   EventBus.getDefault().post(new ReportCallback(CallBackMode.CNT_NATMEDIA_RESULT_CALLBACK, loadStatus, serviceId, source));
               }

               @Override
               public void onErrorLoadingChange(String error, int errorCode) {
                   EventBus.getDefault().post(new ReportCallback(CallBackMode.CNT_NATMEDIA_ERROR_CALLBACK, error, errorCode));
               }
        });

        ToggleManager.getInstance().setListener(new ToggleManager.ToggleListener() {
            @Override
            public void onToggle(boolean isEnable) {
                EventBus.getDefault().post(new ReportCallback(27,isEnable));
            }
        });

        DownloadState.getInstance().setErrorCallback(new NativeBridge.ErrorCallback() {

            @Override
            public void onError(String error, int errorCode) {
                EventBus.getDefault().post(new ReportCallback(4,error,errorCode));
            }
        });

        DownloadState.getInstance().setDomainChangeCallback(new EventBridge.EventBridgeListener() {

            @Override
            public void onEvent(String host, int base, int id) {
                // The arguments are reordered to id, base, host.
                EventBus.getDefault().post(new ReportCallback(5, id, base, host));
            }
        });

        DownloadState.getInstance().setPurchaseCallback(new PurchaseManager.Listener() {

            @Override
            public void onEvent(int type, String productId, String receipt) {
                EventBus.getDefault().post(new ReportCallback(7, type, productId, receipt));
            }
        });

        DownloadState.getInstance().setSurveyCallback(new SurveyManager.Listener() {

            @Override
            public void onEvent(int id, String params1, String params2) {
                EventBus.getDefault().post(new ReportCallback(8, id, params1, params2));
            }
        });

        DownloadState.getInstance().setLogCallback(new NativeBridge.LogCallback() {

            @Override
            public void onLog(int level, String tag, String msg) {
                EventBus.getDefault().post(new ReportCallback(12, level, tag, msg));
            }
        });

        DownloadState.getInstance().setPvpCallback(new PvpManager.Listener() {

            @Override
            public void onEvent(int id, String params1, String params2) {
                EventBus.getDefault().post(new ReportCallback(15, id, params1, params2));
            }
        });
        DownloadState.getInstance().setResponseCallback(new NativeBridge.ResponseCallback() {

            @Override
            public void onResponse(String message) {
                EventBus.getDefault().post(new ReportCallback(17,message));
            }
        });
        DownloadState.getInstance().setNoticeCallback(new NativeBridge.EventCallback(){
            @Override
            public void onEvent(String msg, int sn, String clientId) {
                // The one-shot notice listener is served before the event is posted, so both
                // receive the same result.
                SdkBridge.getInstance().CallNoticeConfigListener(msg,sn,clientId);
                EventBus.getDefault().post(new ReportCallback(23,msg,sn,clientId));
            }
        });

        UpdateChecker.setListener(new UpdateChecker.UpdateCallback() {

            @Override
            public void onUpdateResult(String onUpdateResult, String clientId, String downUrl) {
                // clientId is moved ahead of the result text. useCDKey also posts code 14, but
                // with a single Object array, so subscribers see two payload shapes under this
                // code.
                EventBus.getDefault().post(new ReportCallback(14, clientId, onUpdateResult, downUrl));
            }
        });


        ClickAreas surveyCode = AdProviderHolder.clickAreas;
        if (surveyCode != null)
        {
            surveyCode.setCallback(new TaskCallback()
            {
                @Override
                public void onSuccess(String message)
                {
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{},187),Base64DecryptUtils.decrypt(new byte[]{},207) + message);
                }

                @Override
                public void onFailure(String message)
                {
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{},187),Base64DecryptUtils.decrypt(new byte[]{},230)+ message);
                }
            });
        }
        // The initializer's status and messages are only logged and are not passed to the game.
        ModuleInitializer googlePay = AdProviderHolder.moduleInitializer;
        if (googlePay != null)
        {
            googlePay.setCallback(new TaskResult()
            {
                @Override
                public void onSuccess(String status,String message)
                {
                    DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{},88),Base64DecryptUtils.decrypt(new byte[]{},180)+ status);
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{},100),HexDecryptUtils.decrypt(new byte[]{},118)+ message);
                }

                @Override
                public void onFailure(String message)
                {
                    DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{},88),Base64DecryptUtils.decrypt(new byte[]{},198)+ message);
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{},100),HexDecryptUtils.decrypt(new byte[]{},203)+ message);
                }
            });
        }

    }


    public void closeBanner() {
    }
    public void updateADCfg() {
        AdManager.getInstance().refreshConfig();
    }

    /**
     * Passes the state on only when OrderCallbacks has a listener registered; updateOrderStateV3
     * does the same for the V3 listener.
     */
    public void updateOrderState(String state) {
        OrderCallbacks.OrderStateListener listener = OrderCallbacks.orderStateListener;
        if (listener != null) {
            listener.onOrderState(state);
        }
    }
    public void updateOrderStateV3(String state) {
        OrderCallbacks.OrderStateListenerV3 listener = OrderCallbacks.orderStateListenerV3;
        if (listener != null) {
            listener.onOrderState(state);
        }
    }


    public void startLevel(String level) {
        PluginTrackingManager.getInstance().startLevel(level);
    }
    public void use(String itemId, int amount, double price) {
        PluginTrackingManager.getInstance().use(itemId, amount, price);
    }
    public void bonus(String itemId, int amount, double price, int type) {
        PluginTrackingManager.getInstance().bonus(itemId, amount, price, type);
    }
    /**
     * These overloads and TJCustomEvent(String) send events with the stored context, whereas the
     * payment events use AdManager's context.
     */
    public void TJCustomEvent(String eventId, String label) {
        PluginTrackingManager.getInstance().event(context, eventId, label);
    }
    public void TJCustomEvent(String eventId, HashMap<String, String> params) {
        PluginTrackingManager.getInstance().event(context, eventId, params);
    }
    public void sumbitRankData(String rank, int level, int vip, int score, int phase) {

    }


    /**
     * Unlike the overload that takes a listener, this calls fetchLoginNotice and leaves
     * noticeConfigListener untouched.
     */
    public void getLoginNoticeConfig() {
        AdManager.getInstance().fetchLoginNotice();
    }


    public void openFeedback(String tag) {
        AdManager.getInstance().openFeedback(tag, "");
    }
    public void openFeedback(String tag, String content) {
        AdManager.getInstance().openFeedback(tag, content);
    }

    public String wordFilter(String text) {
        return AdManager.getInstance().filterWord(text);
    }
    public void wordFilterUpdate() {
        AdManager.getInstance().reloadWordFilter();
    }

    public int getButtonType(int Mode) {
        return 0;
    }
    public int getGiftCtrlFlagUse(int resType) {
        return -1;
    }

    public void notifyNotification(int id, String content, long time, int type, HashMap<String, String> extras) {

    }

    public void openMiniProgram(String appId, String path) {

    }
    public void xyxAdClickExposure(boolean isHide, String adType) {
        AdController.getInstance().notifyResult(isHide, adType);
    }

    /**
     * Posts to mHandler, so the dialog is built on the thread that owns that handler's Looper.
     * Nothing happens until a payment callback from initPay has stored mPayParams.
     */
    public void showPayFailDialog() {
        if(mHandler != null) {
            mHandler.post(new Runnable() {
                public void run() {
                    if (SdkBridge.this.mPayParams != null) {
                        PayManager instance = PayManager.getInstance();
                        SdkBridge bridge = SdkBridge.this;
                        instance.showPayFailDialog(bridge.context, bridge.mPayParams);
                    }
                }
            });
        }
    }
    public void showToast(String str) {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.context, str, 0).show();
    }


    public void orderPay(int type, int price) {
        PayManager.getInstance().orderPay(type, price);
    }
    public void orderPay(int type, String orderName) {
        PayManager.getInstance().orderPay(type, orderName);
    }
    public void orderPay(int type, int payType, String orderName) {
        PayManager.getInstance().orderPay(type, payType, orderName);
    }
    public void orderPay(int type, int price, int quantity, String orderName) {
        PayManager.getInstance().orderPay(type, price, quantity, orderName);
    }
    /**
     * Parses paramsJSON into a string map and, when one fixed key is absent, adds the default pay
     * type as text under a fixed key. It then orders with mode 1 for fast pay and 0 otherwise. A
     * parse failure or any other Exception is logged, and no order is placed.
     */
    public void orderPay(boolean isFastPay, String paramsJSON) {
        try {
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 129),
                    Base64DecryptUtils.decrypt(new byte[]{}, 167) + paramsJSON);

            HashMap<String, String> parsedMap = PrefsStore.parseStringMap(paramsJSON);

            if (!parsedMap.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 14))) {
                int currentPayType = getDefaultPayType();
                parsedMap.put(HexDecryptUtils.decrypt(new byte[]{}, 4), currentPayType + "");
            }

            if (isFastPay) {
                PayManager.getInstance().orderPay(1, parsedMap);
            } else {
                PayManager.getInstance().orderPay(0, parsedMap);
            }
        } catch (Exception e) {
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 210),
                    HexDecryptUtils.decrypt(new byte[]{}, 244) + e.toString());
        }
    }

    /**
     * Prepares the map the same way as the boolean overload, but takes the mode from the JSON. The
     * mode is 1 when one of its entries equals a fixed value, and 0 otherwise, including when that
     * entry is missing, since Objects.equals accepts null.
     */
    public void orderPay(String paramsJSON) {
        try {
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 81),
                    HexDecryptUtils.decrypt(new byte[]{}, 227) + paramsJSON);

            HashMap<String, String> parsedMap = PrefsStore.parseStringMap(paramsJSON);

            if (!parsedMap.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 162))) {
                int currentPayType = getDefaultPayType();
                parsedMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 234), currentPayType + "");
            }

            // Encrypted key of the entry that picks orderPay(1, ...) instead of orderPay(0, ...)
            byte[] modeKey = new byte[]{117, 56, 105, 100, 55, 111, 118, 73, 112, 56, 109, 118, 120, 113, 69, 61, 10};
            if (Objects.equals(parsedMap.get(Base64DecryptUtils.decrypt(modeKey, 210)),
                    Base64DecryptUtils.decrypt(new byte[]{}, 252))) {
                DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 36),
                        HexDecryptUtils.decrypt(new byte[]{}, 207));
                PayManager.getInstance().orderPay(1, parsedMap);
            } else {
                DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 146),
                        HexDecryptUtils.decrypt(new byte[]{}, 147));
                PayManager.getInstance().orderPay(0, parsedMap);
            }
        } catch (Exception e) {
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 23),
                    Base64DecryptUtils.decrypt(new byte[]{}, 125) + e.toString());
        }
    }

    /**
     * Adds the default pay type straight into the caller's map when a fixed key is missing, so the
     * caller sees the added entry, and orders with mode 0.
     */
    public void orderPay(HashMap<String, String> params) {
        if (!params.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 53))) {
            int currentPayType = getDefaultPayType();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 197), currentPayType + "");
        }

        PayManager.getInstance().orderPay(0, params);
    }
    /**
     * Works like the single-map overload, but passes operatorId to PayManager as the mode.
     */
    public void orderPay(int operatorId, HashMap<String, String> params) {
        if (!params.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 136))) {
            int currentPayType = getDefaultPayType();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 48), currentPayType + "");
        }

        PayManager.getInstance().orderPay(operatorId, params);
    }


    /**
     * Moves to the main thread and calls the nine-argument orderPay through getInstance. type,
     * price, imgbase64, productName, fairPrice, bgBase64Img, borderBase64Img and apppassword map
     * in order onto feeType, fakePrice, currencyCodeCDS, moneyCondition, quantity, summary,
     * userExt1 and orderName, with a fixed string as extraPayValue.
     */
    public void orderPay(final int type, final int price, final String imgbase64, final String productName, final int fairPrice, final String bgBase64Img, final String borderBase64Img, final String apppassword) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(type,price,imgbase64,productName,fairPrice, bgBase64Img,borderBase64Img,apppassword,
                        Base64DecryptUtils.decrypt(new byte[]{}, 9));
            }
        });
    }


    /**
     * Replaces one fixed substring in each of name, roleId and extra when non-null, then sends all
     * fields to AdManager.reportSystemEvent.
     */
    public void gameSystemReport(int type, String server, int battleValue, int vip, int gold, String name, String roleId,
                                 String extra) {
        if (name != null) {
            name = name.replace(Base64DecryptUtils.decrypt(new byte[]{}, 213), HexDecryptUtils.decrypt(new byte[]{}, 250));
        }
        if (roleId != null) {
            roleId = roleId.replace(HexDecryptUtils.decrypt(new byte[]{}, 221), Base64DecryptUtils.decrypt(new byte[]{}, 75));
        }
        if (extra != null) {
            extra = extra.replace(HexDecryptUtils.decrypt(new byte[]{}, 128), Base64DecryptUtils.decrypt(new byte[]{}, 47));
        }
        AdManager.getInstance().reportSystemEvent(type, server, battleValue, vip, gold, name, roleId, extra);
    }


    /**
     * After the name substitution, roleId is sent as the account id, unless login notices are
     * enabled in AppSettings. In that case a stored value, empty by default, is sent instead.
     */
    public void gameSystemLogin(int type, String account, String pwd, String didAndParentCode, String server, int battleValue, int vip, int gold1, int gold2, String name, String roleId, String loginTime, String loginResult) {
        if (name != null) {
            name = name.replace(HexDecryptUtils.decrypt(new byte[]{}, 196), HexDecryptUtils.decrypt(new byte[]{}, 179));
        }
        String accountID = roleId;
        if (AppSettings.getInstance().isLoginNoticeEnabled()) {
            accountID = MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 82), "");
        }
        AdManager.getInstance().reportLogin(type,account,pwd,didAndParentCode, server,  battleValue, vip, gold1,gold2, name, accountID, loginTime, loginResult);
    }


    /**
     * The price sent comes from the fee item's count, not from fakePrice: feeType 5 with an item
     * count of 600 orders at 600. The pay type comes from getDefaultPayType. Nothing happens when
     * there is no default fee config or no item for feeType.
     */
    public void orderPay(int feeType, int fakePrice, String currencyCodeCDS, String moneyCondition, int quantity, String summary, String userExt1, String orderName, String extraPayValue) {
        ConfigXmlParser feeInfoConfig = PayManager.getInstance().getDefaultFeeInfo();
        if (feeInfoConfig != null) {
            ConfigXmlParser.ConfigItem item = feeInfoConfig.findItemById(feeType);
            if (item != null) {
                int price = item.getCount();
                int currentPayType = getDefaultPayType();
                PayManager.getInstance().orderPay(feeType, price, currentPayType, currencyCodeCDS, moneyCondition, quantity, summary, userExt1, orderName, extraPayValue);
            }
        }
    }


    /**
     * Runs on UiHandler's handler, and an ad that is already open is closed first. For one fixed
     * type, a request while bannerCount is 0 or less only raises bannerCount to 1 and sends what
     * 1. So after a reset by closeAd, the first call shows nothing and the second call shows the
     * ad. Otherwise the show result is posted as ReportCallback code 20, and what 0 restarts the
     * overlay close cycle.
     */
    public void openAd(final String type, final int blocking, final int viewX, final int viewY, final int deviation) {
        DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 236),
                Base64DecryptUtils.decrypt(new byte[]{}, 205) + type);
        UiHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (AdStatus.isOpen(type)) {
                    closeAd(type);
                }
                // The first banner request only notifies the handler
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 158))) {
                    if (bannerCount <= 0) {
                        bannerCount += 1;
                        mHandler.sendEmptyMessage(1);
                        return;
                    }
                }

                boolean isDuolline = OverlayManager.obtain().showWithOffsets(type, viewX, viewY, deviation);
                EventBus.getDefault().post(new ReportCallback(20, isDuolline, type));
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Fetches info for the key through UpdateChecker. On the main thread, it shows the title as a
     * toast and posts ReportCallback code 14 with downloadUrl, content and title in one Object
     * array.
     */
    public void useCDKey(String param) {
        UpdateChecker.fetchUpdateInfo(param, new UpdateChecker.UpdateInfoCallback() {
            @Override
            public void onUpdateInfo(final UpdateChecker.UpdateInfo info) {
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(HexDecryptUtils.decrypt(new byte[]{}, 108), HexDecryptUtils.decrypt(new byte[]{}, 181));
                        SdkBridge.this.showToast(info.title);
                        EventBus.getDefault().post(new ReportCallback(14, new Object[]{info.downloadUrl, info.content, info.title}));
                    }
                });
            }
        });
    }

    /**
     * Reports a completed charge at most once per pay code. When UrlReporter is enabled, the code
     * is sent with retry and the reply is only logged. The stored record is then checked: a code
     * already in it returns early, otherwise the code is appended and the record is saved before
     * the event is built.
     */
    public void TJChargeResult(final String payCode) {
        if (UrlReporter.getInstance().isEnabled()) {
            UrlReporter.getInstance().sendWithRetry(payCode, new MessageCallback() {
                @Override
                public void onResult(Request request, Detail detail) {
                    DebugLog.debugDetail(
                            Base64DecryptUtils.decrypt(new byte[]{}, 86),
                            Base64DecryptUtils.decrypt(new byte[]{}, 70) + request.toString()
                    );
                    DebugLog.debugDetail(
                            Base64DecryptUtils.decrypt(new byte[]{}, 76),
                            HexDecryptUtils.decrypt(new byte[]{},
                                    237) + detail.toString()
                    );
                }
            });
        }

        DebugLog.debugDetail(
                HexDecryptUtils.decrypt(new byte[]{}, 77),
                Base64DecryptUtils.decrypt(new byte[]{}, 43) + payCode
        );
        // Pay codes already reported are appended to a stored record
        String recordData = PrefsStore.getString(
                Base64DecryptUtils.decrypt(new byte[]{}, 208),
                Base64DecryptUtils.decrypt(new byte[]{}, 72),
                ""
        );
        // Matching is by substring, and codes are appended with no separator. After "P1" is saved
        // the record is "P1", and a second call with "P1" returns here without sending an event.
        if (recordData.contains(payCode)) {
            DebugLog.debugDetail(
                    Base64DecryptUtils.decrypt(new byte[]{}, 87),
                    Base64DecryptUtils.decrypt(new byte[]{},
                            94) + payCode
            );
            return;
        }

        recordData += payCode;
        PrefsStore.saveString(
                Base64DecryptUtils.decrypt(new byte[]{}, 113),
                Base64DecryptUtils.decrypt(new byte[]{}, 236),
                recordData
        );
        DebugLog.debugDetail(
                Base64DecryptUtils.decrypt(new byte[]{}, 165),
                HexDecryptUtils.decrypt(new byte[]{}, 59) + recordData
        );

        // When gift parameters exist, a full charge event is sent with selected entries copied
        // under fixed keys and an extra JSON entry merged last. Without them, a smaller event
        // carrying only the pay code is sent under a different fixed event name.
        HashMap iapParams =
                PayManager.getInstance().getPayGiftParam(payCode, true);
        if (iapParams != null && !iapParams.isEmpty()) {
            HashMap reyunParams = new HashMap<>();
            reyunParams.put(
                    HexDecryptUtils.decrypt(new byte[]{},
                            123),
                    az.swvh());
            reyunParams.put(
                    HexDecryptUtils.decrypt(new byte[]{},
                            54),
                    az.OSGBcPgRWxKbXk());

            reyunParams.put(
                    HexDecryptUtils.decrypt(new byte[]{},
                            24),
                    iapParams.get(HexDecryptUtils.decrypt(new byte[]{}, 148))
            );
            reyunParams.put(
                    HexDecryptUtils.decrypt(new byte[]{},
                            198),
                    iapParams.get(
                            HexDecryptUtils.decrypt(new byte[]{}, 161)
                    )
            );
            // Prefixing with "" turns a missing value into the text "null" here, while entries
            // without the prefix stay null.
            reyunParams.put(
                    HexDecryptUtils.decrypt(new byte[]{},
                            87),
                    "" + (String) iapParams.get(Base64DecryptUtils.decrypt(new byte[]{},
                            112))
            );
            reyunParams.put(
                    HexDecryptUtils.decrypt(new byte[]{},
                            120),
                    "" + (String) iapParams.get(Base64DecryptUtils.decrypt(new byte[]{},
                            59))
            );
            reyunParams.put(
                    HexDecryptUtils.decrypt(new byte[]{},
                            135),
                    iapParams.get(Base64DecryptUtils.decrypt(new byte[]{},
                            9))
            );
            reyunParams.put(
                    Base64DecryptUtils.decrypt(new byte[]{},
                            160),
                    iapParams.get(
                            HexDecryptUtils.decrypt(new byte[]{}, 227)
                    )
            );
            reyunParams.put(
                    HexDecryptUtils.decrypt(new byte[]{},
                            163),
                    iapParams.get(Base64DecryptUtils.decrypt(new byte[]{},
                            111))
            );
            reyunParams.put(
                    Base64DecryptUtils.decrypt(new byte[]{},
                            161),
                    "" + (String) iapParams.get(Base64DecryptUtils.decrypt(new byte[]{},
                            100))
            );
            reyunParams.put(
                    HexDecryptUtils.decrypt(new byte[]{},
                            29),
                    "" + (String) iapParams.get(
                            Base64DecryptUtils.decrypt(new byte[]{}, 127)
                    )
            );
            String ext = (String) iapParams.get(
                    Base64DecryptUtils.decrypt(new byte[]{}, 39));
            if (ext != null && ext.length() > 0) {
                try {
                    // Merged last, so its keys overwrite the fixed ones; a parse failure is logged
                    // and the event goes out without them.
                    reyunParams.putAll(PrefsStore.parseStringMap(ext));
                } catch (Exception e) {
                    DebugLog.debugDetail(
                            Base64DecryptUtils.decrypt(new byte[]{}, 73),
                            HexDecryptUtils.decrypt(new byte[]{},
                                    53) + e.toString()
                    );
                }
            }

            PluginTrackingManager.getInstance().event(
                    AdManager.getInstance().getContext(),
                    HexDecryptUtils.decrypt(new byte[]{},
                            207),
                    reyunParams
            );
        } else {
            DebugLog.debugDetail(
                    HexDecryptUtils.decrypt(new byte[]{},
                            29),
                    HexDecryptUtils.decrypt(new byte[]{},
                            51) + payCode
            );

            HashMap<String, String> extraParams = new HashMap<>();
            extraParams.put(
                    Base64DecryptUtils.decrypt(new byte[]{},
                            209),
                    payCode
            );
            PluginTrackingManager.getInstance().event(
                    AdManager.getInstance().getContext(),
                    HexDecryptUtils.decrypt(new byte[]{},
                            66),
                    extraParams
            );
        }
    }

    public void TJCustomEvent(String name) {
        PluginTrackingManager.getInstance().event(context, name);
    }

    public void TJEventValue(String name, HashMap<String, String> map, int extras) {
        PluginTrackingManager.getInstance().eventValue(context, name, map, extras);
    }

    public void TJPay(double cash, double coin, int source) {
        PluginTrackingManager.getInstance().pay(cash, coin, source);
    }

    public void TJPayAndBuy(
            double c, String i, int a, double p, int q) {
        PluginTrackingManager.getInstance().pay(c, i, a, p, q);
    }

    /**
     * Sends one payment event with every argument stored as text under fixed keys, plus two static
     * values. transId is stored twice under two different keys, and numbers and nulls become text,
     * so a null imei becomes "null".
     */
    public void TJPayResult(
            String transId,
            int payMethod,
            String item,
            int unitPrice,
            String currency,
            int quantity,
            String imei,
            String uuid,
            int paidCash,
            String orderExtra,
            String pubExtra,
            int status) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(
                HexDecryptUtils.decrypt(new byte[]{},
                        92),
                az.swvh());
        params.put(
                HexDecryptUtils.decrypt(new byte[]{},
                        116),
                az.OSGBcPgRWxKbXk());

        params.put(
                Base64DecryptUtils.decrypt(new byte[]{},
                        21),
                transId);
        params.put(
                Base64DecryptUtils.decrypt(new byte[]{},
                        72),
                payMethod + "");
        params.put(
                Base64DecryptUtils.decrypt(new byte[]{},
                        113),
                item);
        params.put(
                Base64DecryptUtils.decrypt(new byte[]{},
                        85),
                currency);
        params.put(
                HexDecryptUtils.decrypt(new byte[]{},
                        202),
                unitPrice + "");
        params.put(
                Base64DecryptUtils.decrypt(new byte[]{},
                        0),
                quantity + "");
        params.put(
                HexDecryptUtils.decrypt(new byte[]{},
                        4),
                imei + "");
        params.put(
                Base64DecryptUtils.decrypt(new byte[]{},
                        164),
                uuid + "");
        params.put(
                HexDecryptUtils.decrypt(new byte[]{},
                        76),
                paidCash + ""
        );
        params.put(
                HexDecryptUtils.decrypt(new byte[]{},
                        175),
                orderExtra
        );
        params.put(
                HexDecryptUtils.decrypt(new byte[]{},
                        215),
                pubExtra
        );
        params.put(
                Base64DecryptUtils.decrypt(new byte[]{},
                        137),
                status + ""
        );
        params.put(
                HexDecryptUtils.decrypt(new byte[]{},
                        19),
                transId + ""
        );

        PluginTrackingManager.getInstance().event(
                AdManager.getInstance().getContext(),
                HexDecryptUtils.decrypt(new byte[]{},
                        78),
                params
        );
    }

    /**
     * The account-level path is posted as ReportCallback code 28 when the provider answers.
     */
    public void getAccountLevel() {
        AdProviderHolder.accountProvider.fetchAccountLevel(new PathCallback() {
            @Override
            public void onPathReady(String path) {
                EventBus.getDefault().post(new ReportCallback(28, path));
            }
        });
    }

    public String getAdPositionParam(String type, String key) {
        return AdPositionTool.getParam(type, key);
    }

    public String getAndroidId() {
        return com.reyun.tracking.utils.az.shTFLo();
    }

    public String getAppKey() {
        return com.reyun.tracking.utils.az.EqwsoJTTNLsZtNL();
    }

    public String getAppName() {
        return com.reyun.tracking.utils.az.hXGpFiquu();
    }

    public String getAppid() {
        return com.reyun.tracking.utils.az.swvh();
    }

    /**
     * Reads the named asset as a string through AssetUtils with AdManager's base context, not the
     * stored context.
     */
    public String getAssetsFileData(String name) {
        return AssetUtils.readAssetAsString(name, AdManager.getInstance().baseContextAttached());
    }

    /**
     * False when the stored value is empty; otherwise true only when it equals one fixed value.
     */
    public boolean getAuditSwitch() {
        String mtuStr = SettingsStore.resolveValue(HexDecryptUtils.decrypt(new byte[]{}, 182));
        if (!TextUtils.isEmpty(mtuStr)) {
            return mtuStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 200));
        }
        return false;
    }

    public String getAutoNodeInfo() {
        return nodeInfo;
    }

    public String getAutoSceneName() {
        return sceneName;
    }

    /**
     * Resolves the node to an ad name, retrying with the last argument set to 1 when the first
     * lookup is empty. It returns 0 when neither lookup resolves or AdManager has no info for the
     * name. The ad type then picks a height in dp, converted to px: 1 is 80, 2 is 100, 3 is 120
     * and 4 is 150.
     */
    public int getBannerHeight(String nodeId) {
        String nodeStr = AdPositionTool.resolveAdName(nodeId, 0, 0, 0, 0, 0);
        if (nodeStr == null || nodeStr.length() <= 0) {
            nodeStr = AdPositionTool.resolveAdName(nodeId, 0, 0, 0, 0, 1);
        }
        if (nodeStr == null || nodeStr.length() <= 0) {
            return 0;
        }
        AdInfo adInfo = AdManager.getInstance().getAdInfo(nodeStr);
        if (adInfo == null) {
            return 0;
        }
        // Height in px by ad type; unknown types fall back to 50dp
        int type = adInfo.getType();
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        return DensityUtils.dpToPx(AdManager.getInstance().baseContextAttached(), 50f);
                    } else {
                        return DensityUtils.dpToPx(AdManager.getInstance().baseContextAttached(), 150f);
                    }
                } else {
                    return DensityUtils.dpToPx(AdManager.getInstance().baseContextAttached(), 120f);
                }
            } else {
                return DensityUtils.dpToPx(AdManager.getInstance().baseContextAttached(), 100f);
            }
        } else {
            return DensityUtils.dpToPx(AdManager.getInstance().baseContextAttached(), 80f);
        }
    }

    public void getBlackConfig(String args) {
        AdManager.getInstance().setBlackConfig(args);
    }

    public String getBuyChannel() {
        return com.reyun.tracking.utils.az.UmzdDco();
    }

    public String getBuyUserId() {
        return com.reyun.tracking.utils.az.GwRJCRwyddAnrBz();
    }

    public void getCashConfig() {
        EventBridge.requestCashConfig();
    }

    /**
     * A channel that contains one fixed substring is reported as one fixed replacement value; any
     * other channel is returned as is.
     */
    public String getChannel() {
        String channel = com.reyun.tracking.utils.az.zHXENjJWtAI();
        if (channel.contains(HexDecryptUtils.decrypt(new byte[]{}, 93))) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 131);
        }
        return channel;
    }

    public int getChargeStatus() {
        return com.reyun.tracking.utils.az.SCuzEg();
    }

    /**
     * Runs only after onCreate has set isRedPacketModuleExist, like getHbGroupMsg.
     */
    public void getChatList() {
        if (isRedPacketModuleExist) {
            AdProviderHolder.redPacketProvider.requestChatList();
        }
    }

    /**
     * The city and getIp's address both come from the NetIpCityUtils instance.
     */
    public String getCity() {
        return NetIpCityUtils.getInstance().getCity();
    }

    public String getConfigValue(String key) {
        return AdManager.getInstance().getConfigValue(key);
    }

    public String getConfigVigameValue(String key) {
        return AdManager.getInstance().getVigameValue(key);
    }

    /**
     * True unless the stored value equals one fixed value.
     */
    public boolean getConsumeOrderSwitch() {
        String un_know_open = AdManager.getInstance().getVigameValue(HexDecryptUtils.decrypt(new byte[]{}, 214));
        return !un_know_open.equals(Base64DecryptUtils.decrypt(new byte[]{}, 232));
    }

    public int getCurBatteryLev() {
        return com.reyun.tracking.utils.az.YDmypu();
    }

    public String getCustomSwitch(String key) {
        return SettingsStore.resolveValue(key);
    }

    public HashMap<String, String> getDeeplinkParams() {
        return mDeeplinkParams;
    }

    /**
     * Returns the default fee config's raw XML, or an empty string when PayManager has none.
     */
    public String getDefaultFeeInfo() {
        app.dialog.ConfigXmlParser configParser = PayManager.getInstance().getDefaultFeeInfo();
        if (configParser != null) {
            return configParser.getRawXml();
        }
        return "";
    }

    /**
     * index is used as the item id, not as a list position. Returns the item's description, or an
     * empty string when the config or the item is missing.
     */
    public String getDefaultFeeItem(int index) {
        app.dialog.ConfigXmlParser configParser = PayManager.getInstance().getDefaultFeeInfo();
        if (configParser != null) {
            app.dialog.ConfigXmlParser.ConfigItem item = configParser.findItemById(index);
            if (item != null) {
                return item.describe();
            }
        }
        return "";
    }

    public int getDefaultPayType() {
        return PayManager.getInstance().getDefaultPayType();
    }

    public void getDhmInfo(String args) {
        AdManager.getInstance().loadDhmInfo(args);
    }

    public String getDnid() {
        return com.reyun.tracking.utils.az.BEEf();
    }

    public long getElapsedRealtime() {
        return com.reyun.tracking.utils.az.gwflif();
    }

    /**
     * Works like getDefaultFeeInfo, but for the fee config of the given type.
     */
    public String getFeeInfoByType(int type) {
        app.dialog.ConfigXmlParser configParser = PayManager.getInstance().getFeeInfo(type);
        if (configParser != null) {
            return configParser.getRawXml();
        }
        return "";
    }

    public String getFeeItemByTypeAndId(int type, int index) {
        app.dialog.ConfigXmlParser configParser = PayManager.getInstance().getFeeInfo(type);
        if (configParser != null) {
            app.dialog.ConfigXmlParser.ConfigItem item = configParser.findItemById(index);
            if (item != null) {
                return item.describe();
            }
        }
        return "";
    }

    public void getGameNoticeConfig() {
        AdManager.getInstance().requestNoticeConfig();
    }

    public void getHbGroupMsg(int type, String key) {
        if (isRedPacketModuleExist) {
            AdProviderHolder.redPacketProvider.requestGroupMsg(type, key);
        }
    }

    /**
     * Reads an int from fixed store and key names, with default 0.
     */
    public int getHideAdFlag() {
        return PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 250), HexDecryptUtils.decrypt(new byte[]{}, 15), 0);
    }

    public String getImei() {
        return com.reyun.tracking.utils.az.KmhGYFHB();
    }

    public String getImsi() {
        return com.reyun.tracking.utils.az.nxlSmh();
    }

    public void getIntegralData() {
        IntegralProvider integralProvider = AdProviderHolder.integralProvider;
        if (integralProvider != null) {
            integralProvider.requestIntegralData();
        }
    }

    public void getInviteDevoteList(int page, int size) {
        InviteApi.requestDevoteList(page, size);
    }

    public void getInviteDrawList(int page, int size) {
        InviteApi.requestDrawList(page, size);
    }

    public void getInviteInfo() {
        InviteApi.requestInviteInfo();
    }

    public String getIp() {
        return NetIpCityUtils.getInstance().getIp();
    }

    public int getIsHarmonyOs() {
        return com.reyun.tracking.utils.az.vLwmuzDvvbnvGJL();
    }

    public boolean getKeyEnable() {
        return keyEnabled;
    }

    /**
     * Serialises the deeplink map as a JSON object, or returns an empty string before
     * setDeeplinkParams has stored one.
     */
    public String getLaunchOption() {
        if (mDeeplinkParams == null) {
            return "";
        }
        return new JSONObject(mDeeplinkParams).toString();
    }

    /**
     * Replaces any pending listener, so a listener replaced before its answer arrives is not
     * called.
     */
    public void getLoginNoticeConfig(NoticeConfigListener listener) {
        noticeConfigListener = listener;
        AdManager.getInstance().requestLoginNotice();
    }

    /**
     * Lost-order, order and product requests go to OrderProvider, and the V3 variants go to
     * OrderProviderV3. Each request is skipped when its provider is not registered.
     */
    public void getLostOrderData() {
        OrderProvider orderProvider = AdProviderHolder.orderProvider;
        if (orderProvider != null) {
            orderProvider.requestLostOrders();
        }
    }

    public void getLostOrderDataV3() {
        OrderProviderV3 orderProviderV3 = AdProviderHolder.orderProviderV3;
        if (orderProviderV3 != null) {
            orderProviderV3.requestLostOrdersV3();
        }
    }

    public String getLsn() {
        return com.reyun.tracking.utils.az.OQtEjRxBpBociU();
    }

    public void getMailConfig(String platform) {
        AdManager.getInstance().requestMailConfig(platform);
    }

    public int getMarketType() {
        return PayManager.getInstance().getMarketType();
    }

    public int getMusicVolume() {
        return com.reyun.tracking.utils.az.wZYrdfJJiVfQVJcKA();
    }

    /**
     * Returns a JSON object with the ad id, landing URL, title and body of the node's container,
     * or an empty string when AdManager has none.
     */
    public String getNativeData(String nodeId) {
        Map nativeMap = new HashMap<>();
        AdContainer container = AdManager.getInstance().getAdContainer(nodeId);
        if (container != null) {
            AdInfo adInfo = container.getRequest();
            nativeMap.put(HexDecryptUtils.decrypt(new byte[]{}, 242), adInfo.getAdId());
            nativeMap.put(HexDecryptUtils.decrypt(new byte[]{}, 144), container.getLandingUrl());
            nativeMap.put(HexDecryptUtils.decrypt(new byte[]{}, 92), container.getTitle());
            nativeMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 24), container.getBody());
            JSONObject jsonObject = new JSONObject(nativeMap);
            // Keep the container so later calls can act on this native ad
            natMap.put(nodeId, container);
            return jsonObject.toString();
        }
        return "";
    }

    public int getNetState() {
        return com.reyun.tracking.utils.az.ZyzFx();
    }

    public void getNodeInfo() {
        // Posts ReportCallback code 18 with no payload and returns nothing; getAutoNodeInfo is the
        // method that returns the stored value.
        ReportCallback reportCallback = new ReportCallback(18);
        EventBus.getDefault().post(reportCallback);
    }

    public String getOaid() {
        return com.reyun.tracking.utils.az.KiGclkeRyydkVD();
    }

    public String getOpenGLVersion() {
        // Reads the device's OpenGL ES version string from ActivityManager through the stored
        // context.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 22));
        ConfigurationInfo info = activityManager.getDeviceConfigurationInfo();
        return info.getGlEsVersion();
    }

    public void getOrderData(String args) {
        OrderProvider orderProvider = AdProviderHolder.orderProvider;
        if (orderProvider != null) {
            orderProvider.requestOrder(args);
        }
    }

    public void getOrderDataV3(String args) {
        OrderProviderV3 orderProviderV3 = AdProviderHolder.orderProviderV3;
        if (orderProviderV3 != null) {
            orderProviderV3.requestOrderV3(args);
        }
    }

    public String getPkgName() {
        return com.reyun.tracking.utils.az.zAmycbUWVKepMZZ();
    }

    public String getPrjid() {
        return com.reyun.tracking.utils.az.OSGBcPgRWxKbXk();
    }

    public void getProdouctData() {
        OrderProvider orderProvider = AdProviderHolder.orderProvider;
        if (orderProvider != null) {
            orderProvider.requestProducts();
        }
    }

    public void getProdouctDataV3() {
        OrderProviderV3 orderProviderV3 = AdProviderHolder.orderProviderV3;
        if (orderProviderV3 != null) {
            orderProviderV3.requestProductsV3();
        }
    }

    /**
     * Returns 3 when no question provider is registered, the same fallback as getSurveyResState.
     */
    public int getQuestionResState() {
        QuestionProvider questionProvider = AdProviderHolder.questionProvider;
        if (questionProvider != null) {
            return questionProvider.getState();
        }
        return 3;
    }

    public void getQuestionWinConfig() {
        QuestionProvider questionProvider = AdProviderHolder.questionProvider;
        if (questionProvider != null) {
            questionProvider.requestWinConfig();
        }
    }

    public String getRedPacketSwitch() {
        return SettingsStore.resolveValue(Base64DecryptUtils.decrypt(new byte[]{}, 242));
    }

    public void getReportUserData() {
        AdManager.getInstance().reportUserData();
    }

    public void getSceneName() {
        // Posts ReportCallback code 9 with no payload; getAutoSceneName returns the stored value.
        ReportCallback reportCallback = new ReportCallback(9);
        EventBus.getDefault().post(reportCallback);
    }
    /**
     * Name and time of the last openAd(String) call that was not skipped, used to skip quick
     * repeats.
     */
    private SessionInfo mOpenAdRecord;

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner owner) {
        DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 30), Base64DecryptUtils.decrypt(new byte[]{}, 240));
    }

    public void openActivityNotice() {
        AdManager.getInstance().showNotice();
    }

    public void openActivityPage() {
        AdManager.getInstance().openPage();
    }

    public void openActivityWeb(String act_id, String url) {
        AdManager.getInstance().openWeb(act_id, url);
    }

    /**
     * The work runs on UiHandler's handler. A call is skipped when the same name was accepted 1000
     * ms or less before. Calls at 0, 800 and 1500 ms show at 0 and 1500, because the skipped call
     * at 800 does not update the record. Intercepted names, except one fixed name, are neither
     * shown nor reported. Otherwise the show result is posted as ReportCallback code 20, and a
     * successful show queues the one-time what-2 overlay close.
     */
    public void openAd(final String name) {
        DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 229), HexDecryptUtils.decrypt(new byte[]{}, 244) + name);
        UiHandler.getHandler().post(new Runnable() {

            @Override
            public void run() {
                long timestamp = System.currentTimeMillis();
                // A repeated request for the same ad within one second is ignored.
                if (mOpenAdRecord != null && mOpenAdRecord.getLabel().equals(name) && timestamp - mOpenAdRecord.getTimestamp() <= 1000) {
                    DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 226), HexDecryptUtils.decrypt(new byte[]{}, 176) + name + Base64DecryptUtils.decrypt(new byte[]{}, 53));
                } else {
                    if (mOpenAdRecord == null) {
                        mOpenAdRecord = new SessionInfo();
                    }
                    mOpenAdRecord.setLabel(name);
                    mOpenAdRecord.setTimestamp(timestamp);
                    if (name.equals(Base64DecryptUtils.decrypt(new byte[]{}, 87))) {
                        isOpenBanner = true;
                    }
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 125), Base64DecryptUtils.decrypt(new byte[]{}, 221) + isOpenBanner);
                    boolean isOpen = false;
                    if (AdRouter.isIntercepted(name) && !Base64DecryptUtils.decrypt(new byte[]{}, 209).equals(name)) {
                        DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 92), HexDecryptUtils.decrypt(new byte[]{}, 5) + name + Base64DecryptUtils.decrypt(new byte[]{}, 35));
                    } else {
                        isOpen = OverlayManager.obtain().showAd(name);
                        EventBus.getDefault().post(new ReportCallback(20, isOpen, name));
                    }
                    if (isOpen) {
                        mHandler.sendEmptyMessage(2);
                    }
                }
            }
        });
    }

    public void openAppraise() {
        PayManager.getInstance().openAppraise();
    }

    /**
     * Shows the auth page on the stored context when FeatureRegistry has an auth provider. A
     * missing provider and any Throwable are only logged.
     */
    public void openAuth() {
        try {
            FeatureRegistry.AuthProvider manager = FeatureRegistry.authProvider;
            if (manager != null) {
                manager.show(context);
            } else {
                DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 127), Base64DecryptUtils.decrypt(new byte[]{}, 118));
            }
        } catch (Throwable th) {
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 246), HexDecryptUtils.decrypt(new byte[]{}, 88));
        }
    }

    public void openAutoPos(String param) {
        AdRouter.openAutoPos(param);
    }

    /**
     * The listener is reset on every call. A submitted key goes to useCDKey, and then the dialog
     * is dismissed.
     */
    public void openCDKeyDialog() {
        if (mCDKeyDialog == null) {
            mCDKeyDialog = new InputDialog(context, R.style.s4l);
        }
        mCDKeyDialog.setListener(new InputDialog.SubmitListener() {
            @Override
            public void onSubmit(String key) {
                useCDKey(key);
                mCDKeyDialog.dismiss();
            }
        });
        mCDKeyDialog.show();
    }

    public void openClientCenter(String title, String url, boolean isDark) {
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 218) + isDark);
        AdManager.getInstance().openClient(title, url, isDark);
    }

    public void openDB() {
        DatabaseHelper.open(context);
    }

    /**
     * Starts an activity for the URL with a fixed action. 268435456 is 0x10000000,
     * Intent.FLAG_ACTIVITY_NEW_TASK, which lets a non-Activity context start it. Returns 1 once
     * startActivity returns, and 0 on any Exception, such as no activity handling the URL.
     */
    public int openDeepLink(String url) {
        try {
            Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 191), HexDecryptUtils.decrypt(new byte[]{}, 14) + url);
            Intent intent = new Intent();
            intent.setAction(Base64DecryptUtils.decrypt(new byte[]{}, 86));
            intent.setData(Uri.parse(url));
            intent.addFlags(268435456);
            context.startActivity(intent);
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    public void openDialogWeb(String act_id, String url) {
        AdManager.getInstance().openDialogWeb(act_id, url);
    }

    /**
     * Closes the overlay and opens the exit screen. 500 ms later it opens one fixed ad through
     * openAd(String), which applies its one-second repeat check.
     */
    public void openExitGame() {
        OverlayManager.obtain().closeOverlay();
        PayManager.getInstance().openExitGame();
        UiHandler.postDelayed2(new Runnable() {
            public void run() {
                openAd(Base64DecryptUtils.decrypt(new byte[]{}, 245));
            }
        }, 500L);
    }

    public void openFeedback() {
        AdManager.getInstance().openFeedback("", "");
    }

    public void openInnerUrl(String url) {
        AdManager.getInstance().openInnerUrl(url);
    }

    public void openIntegralActivity() {
        FeatureRegistry.IntegralPage integral = FeatureRegistry.integralPage;
        if (integral != null) {
            integral.show();
        }
    }

    public void openMarket(String from) {
        PayManager.getInstance().openMarket(from);
    }

    public void openMarketPlus(String act_id, String url) {
        AdManager.getInstance().openMarketPlus(act_id, url);
    }

    public void openMoreGame() {
        PayManager.getInstance().openMoreGame();
    }

    public void openNewIntegralActivity(String url) {
        FeatureRegistry.NewIntegralPage newIntegral = FeatureRegistry.newIntegralPage;
        if (newIntegral != null) {
            newIntegral.show(url);
        }
    }

    public void openNewIntegralActivityV3(String url) {
        FeatureRegistry.IntegralPageV3 manager = FeatureRegistry.integralV3Page;
        if (manager != null) {
            manager.show(url);
        }
    }

    /**
     * Returns what the notification-settings feature reports, or false when that feature is not
     * registered.
     */
    public boolean openNotificationSettings() {
        FeatureRegistry.NotificationSettings autoPermission = FeatureRegistry.notificationSettings;
        if (autoPermission != null) {
            return autoPermission.open();
        }
        return false;
    }

    public void openPrivacyPolicy() {
        AdManager.getInstance().openPrivacyPolicy();
    }

    public void openQuestionH5(String json) {
        if (FeatureRegistry.questionH5 != null) {
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 143), Base64DecryptUtils.decrypt(new byte[]{}, 19) + json);
            FeatureRegistry.questionH5.open(json);
        }
    }

    /**
     * On the main thread, opens WebShellActivity with param as an extra only when the stored
     * context is an Activity. Otherwise, including when the context is null, the request is logged
     * and dropped.
     */
    public void openQuestionnaire(final String param) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity) {
                    Intent intent = new Intent(context, WebShellActivity.class);
                    intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 22), param);
                    context.startActivity(intent);
                } else {
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 208), HexDecryptUtils.decrypt(new byte[]{}, 97) + param);
                }
            }
        });
    }

    public void openRank() {
        AdManager.getInstance().openRank();
    }

    public void openSurveyH5(String json) {
        if (FeatureRegistry.surveyH5 != null) {
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 207), Base64DecryptUtils.decrypt(new byte[]{}, 11) + json);
            FeatureRegistry.surveyH5.open(json);
        }
    }

    public void openUrl(String act_id) {
        AdManager.getInstance().openUrl(act_id);
    }

    public void openUserAgreement() {
        AdManager.getInstance().openUserAgreement();
    }

    /**
     * This variant and the next open the same user agreement as openUserAgreement.
     */
    public void openUserAgreementByWeb() {
        AdManager.getInstance().openUserAgreement();
    }

    public void openUserAgreementNoCompany() {
        AdManager.getInstance().openUserAgreement();
    }

    /**
     * Calls back only when both the callback and the result are non-null, and then reports success
     * true with the result count in a one-field JSON object. If adding that field fails, the JSON
     * may be empty.
     */
    public void openWxCustomer(String CustomerId, String customerURL, final BoolStringCallback callback) {
        SocialLoginManager.getInstance().openWxCustomer(CustomerId, customerURL, new DetailCallback() {
            @Override
            public void onDetail(ReportConfig result) {
                if (callback != null && result != null) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put(Base64DecryptUtils.decrypt(new byte[]{}, 57), result.getCount());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 86), Base64DecryptUtils.decrypt(new byte[]{}, 102) + object.toString());
                    callback.onResult(true, object.toString());
                }
            }
        });
    }//暂存

    /**
     * Registers the ad listeners. The load listener calls adConfigLoaded, and the message observer
     * turns completion, start, end and other events into TaskRecord objects on EventBus and
     * handles failed banner-type and native ads. The ad event listener posts code 25 with fixed
     * strings. Finally, when AdManager already has an ad config, a one-time overlay close is
     * queued 3 seconds later.
     */
    public void setAdCallback() {
        luosdr.setLoadListener(new luosdr.LoadListener() {

            @Override
            public void onLoadFailed(int i) {
                DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 66), Base64DecryptUtils.decrypt(new byte[]{}, 127)+i);
            }

            @Override
            public void onLoaded() {
                DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 118), HexDecryptUtils.decrypt(new byte[]{}, 75));
                DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 100), Base64DecryptUtils.decrypt(new byte[]{}, 122)+isOpenBanner);
                adConfigLoaded();
            }
        });

        //addMessageObserver
        OverlayManager.obtain().registerObserver(new OverlayManager.MessageObserver() {

            @Override
            public void onMessageReceived(AdInfo info, AdEventType type, AdRequestInfo adRequestInfo) {
                if (info != null){
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 203), HexDecryptUtils.decrypt(new byte[]{}, 91)+info.getTitle()+HexDecryptUtils.decrypt(new byte[]{}, 215)+info.getRequestId()+Base64DecryptUtils.decrypt(new byte[]{}, 194)+type);
                    // Completion records carry 0 and 3 in two fixed fields. Every other event type
                    // carries 1 and 3, and also the request id from adRequestInfo.
                    if (type == AdEventType.COMPLETE) {
                        if (info.getAdType().equals(HexDecryptUtils.decrypt(new byte[]{}, 66))||info.getAdType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 123))){
                            closeBanner();//关闭banner
                        }
                        Map<String, Object> map = new HashMap<>();
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 150), info.getRequestId());
                        map.put(HexDecryptUtils.decrypt(new byte[]{}, 105), info.getPlatform());
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 129), info.getSlotId());
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 91), info.getAppKey());
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 192), info.getAppVersion());
                        map.put(HexDecryptUtils.decrypt(new byte[]{}, 230), info.getAdType());
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 182), 0);
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 49), 3);
                        map.put(HexDecryptUtils.decrypt(new byte[]{}, 88), info.getPrice());
                        map.put(HexDecryptUtils.decrypt(new byte[]{}, 59), info.getSdkVersion());
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 146), info.isExpired() ? 0 : 1);
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 82), info.getExtra());
                        TaskRecord callBack = new TaskRecord(map);
                        EventBus.getDefault().post(callBack);
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        map.put(HexDecryptUtils.decrypt(new byte[]{}, 16), info.getRequestId());
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 19), info.getPlatform());
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 27), info.getSlotId());
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 119), info.getAppKey());
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 80), info.getAppVersion());
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 16), info.getAdType());
                        map.put(HexDecryptUtils.decrypt(new byte[]{}, 105), 1);
                        map.put(HexDecryptUtils.decrypt(new byte[]{}, 21), 3);
                        map.put(HexDecryptUtils.decrypt(new byte[]{}, 46), info.getPrice());
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 68), info.getSdkVersion());
                        map.put(HexDecryptUtils.decrypt(new byte[]{}, 255), info.isExpired() ? 0 : 1);
                        map.put(HexDecryptUtils.decrypt(new byte[]{}, 254), info.getExtra());
                        TaskRecord callBack = new TaskRecord(map);
                        callBack.setRequestId(adRequestInfo.getRequestId());
                        EventBus.getDefault().post(callBack);
                    }
                }
            }

            @Override
            public void onMessageProgress(AdInfo info, int percent) {
                if (info != null) {
                    DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 104)+percent+HexDecryptUtils.decrypt(new byte[]{}, 61)+info.getAdType()+HexDecryptUtils.decrypt(new byte[]{}, 192)+info);
                    // Handles a failed load of two fixed ad types by sending what 1 again while
                    // bannerCount is above 0. For one fixed type that the cache recognises through
                    // isSameAdParam, it also removes the natMap entry keyed by the request id and
                    // posts the record's text as ReportCallback code 21.
                    if (percent == AdInfo.CODE_FAILED && (info.getAdType().equals(HexDecryptUtils.decrypt(new byte[]{}, 224))||info.getAdType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 142)))) {
                        if (bannerCount > 0){
                            mHandler.sendEmptyMessage(1);
                        }
                        if (info.getAdType().equals(HexDecryptUtils.decrypt(new byte[]{}, 9))){
                            if (isSameAdParam(info)){
                                Map<String, Object> map = new HashMap<>();
                                map.put(HexDecryptUtils.decrypt(new byte[]{}, 195), info.getRequestId());
                                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 159), info.getPlatform());
                                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 169), info.getSlotId());
                                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 47), info.getAppKey());
                                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 229), info.getAppVersion());
                                map.put(HexDecryptUtils.decrypt(new byte[]{}, 234), info.getAdType());
                                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 123), 0);
                                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 109), 3);
                                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 60), info.getPrice());
                                map.put(HexDecryptUtils.decrypt(new byte[]{}, 80), info.getSdkVersion());
                                map.put(HexDecryptUtils.decrypt(new byte[]{}, 23), info.isExpired() ? 0 : 1);
                                map.put(HexDecryptUtils.decrypt(new byte[]{}, 73), info.getExtra());
                                TaskRecord callBack = new TaskRecord(map);
                                natMap.remove(info.getRequestId());
                                EventBus.getDefault().post(new ReportCallback(21, callBack.toString()));
                            }

                        }
                    }
                }
            }

            @Override
            public void onMessageStart(AdInfo info) {
                if (info != null) {
                    DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 50), HexDecryptUtils.decrypt(new byte[]{}, 107)+info.getAdType());
                    // For one fixed ad type, the start of a new ad closes the ad named by its
                    // request id before the start record is posted.
                    if (info.getAdType().equals(HexDecryptUtils.decrypt(new byte[]{}, 174))){
                        closeAd(info.getRequestId());
                    }

                    // Start records carry 0 and 0 in the two status fields and end records carry 0
                    // and 2, next to the ad's ids, price, SDK version and expiry.
                    TaskRecord callBack = new TaskRecord(
                            info.getRequestId(),
                            info.getPlatformId(),
                            info.getSlotId(),
                            info.getAppKey(),
                            info.getAppVersion(),
                            info.getAdType(),
                            0,
                            0,
                            info.getPrice(),
                            info.getSdkVersion(),
                            info.isExpired()
                    );
                    EventBus.getDefault().post(callBack);
                }
            }

            @Override
            public void onMessageEnd(AdInfo info) {
                if (info != null) {
                    TaskRecord callBack = new TaskRecord(
                            info.getRequestId(),
                            info.getPlatformId(),
                            info.getSlotId(),
                            info.getAppKey(),
                            info.getAppVersion(),
                            info.getAdType(),
                            0,
                            2,
                            info.getPrice(),
                            info.getSdkVersion(),
                            info.isExpired()
                    );
                    EventBus.getDefault().post(callBack);
                }
            }
        });

        //添加广告监听
        OverlayManager.obtain().addAdListener(new OverlayManager.AdEventListener() {
            @Override
            public void onAdLoaded() {
                DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 10));
                EventBus.getDefault().post(new ReportCallback(25, Base64DecryptUtils.decrypt(new byte[]{}, 109), Base64DecryptUtils.decrypt(new byte[]{}, 89)));
            }

            @Override
            public void onAdError(int code) {
                DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 142), Base64DecryptUtils.decrypt(new byte[]{}, 120)+code);
                EventBus.getDefault().post(new ReportCallback(25, HexDecryptUtils.decrypt(new byte[]{}, 199), ""+code));
            }

            @Override
            public void onAdClosed() {
                DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 54), HexDecryptUtils.decrypt(new byte[]{}, 251));
                EventBus.getDefault().post(new ReportCallback(25, Base64DecryptUtils.decrypt(new byte[]{}, 142), Base64DecryptUtils.decrypt(new byte[]{}, 67)));
            }

            @Override
            public void onAdShow() {
                DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 179));
                EventBus.getDefault().post(new ReportCallback(25, HexDecryptUtils.decrypt(new byte[]{}, 123), HexDecryptUtils.decrypt(new byte[]{}, 139)));
            }
        });

        // Queues the one-time what-2 overlay close 3 seconds later when AdManager already holds an
        // ad config.
        if (AdManager.getInstance().getAdConfig() != null) {
            mHandler.sendEmptyMessageDelayed(2, 3000);
        }
    }
}
