/*
 * Loads pluggable analytics and ad modules and fans app lifecycle, event and payment calls out to
 * them. applicationOnCreate reads a settings value naming an asset location, parses each entry
 * listed there as XML, and collects class names from two tags into two static lists. Names in
 * applicationClassNames are loaded at once, while names in initClassNames are loaded only when
 * init() runs, so init must follow applicationOnCreate to see them. Loaded AdCallback instances
 * join the modules list that every forwarding method iterates. Map-based events also go on to
 * LifecycleDispatcher and EventStore.
 */
package analytics.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.talmetec.facade.AnalyticsFacade;

import app.asset.loader.AssetLoader;
import app.asset.loader.DebugLog;
import app.asset.loader.MmkvStore;
import app.remote.config2.AppSettings;
import app.settings2.SettingsManager;
import app.util.singleton.Singleton;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AnalyticsManager extends Singleton {
    /**
     * Holds only the AdCallback instances whose isReady returned true. Every activity, event and
     * pay call iterates this list in load order.
     */
    private final List<AdCallback> modules;
    /**
     * Set on the first init() call so that later calls return before loading anything again.
     */
    private boolean initialized;
    /**
     * Fallback returned by getActiveFlag when reading the remote value fails. It is 0 until
     * setActiveFlag is called.
     */
    private int activeFlag = 0;
    /**
     * Stays null until attachBaseContext or applicationOnCreate runs. loadRemoteConfig returns
     * with both name lists emptied while it is null.
     */
    private Application application = null;
    /**
     * Both lists are static and are cleared at the start of every loadRemoteConfig, so each call
     * rebuilds them from scratch. Duplicate names are skipped when they are added.
     */
    private static final List<String> initClassNames = new ArrayList<>();
    private static final List<String> applicationClassNames = new ArrayList<>();

    public AnalyticsManager() {
        initialized = false;
        modules = new ArrayList<>();
    }

    /**
     * Returns true when the class resolves and implements AdCallback or AdInitializer, even if a
     * callback is not ready and so is not kept. Returns false for null, an unknown class, a class
     * matching neither interface, or any exception during lookup, instantiation or initialize.
     * AdCallback is checked first, so a class implementing both is only treated as a callback.
     * newInstance needs an accessible no-arg constructor.
     */
    private boolean loadClass(String clsName) {
        if (clsName != null) {
            DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 147), clsName);
            try {
                Class<?> cls = Class.forName(clsName);
                if (AdCallback.class.isAssignableFrom(cls)) {
                    AdCallback instance = (AdCallback) cls.newInstance();
                    if (instance.isReady(application)) {
                        modules.add(instance);
                    }
                    return true;
                } else if (AdInitializer.class.isAssignableFrom(cls)) {
                    final AdInitializer instance = (AdInitializer) cls.newInstance();
                    instance.initialize(application);
                    return true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Ignores loadClass results, so a failing name is skipped and the rest still load.
     */
    private void loadInitClasses() {
        for (String name : initClassNames) {
            loadClass(name);
        }
    }

    /**
     * Each stage has its own try block. A failure reading the setting or listing the entries
     * returns with both lists empty. A parse failure in one entry ends the loop, but names from
     * earlier entries are kept. Each entry string is parsed as XML text. Only the first element
     * with each tag is used, so three entries where two name the same init class leave one name in
     * initClassNames.
     */
    private void loadRemoteConfig() {
        initClassNames.clear();
        applicationClassNames.clear();
        if (application == null) {
            return;
        }
        String dir = null;
        //加载配置文件
        try {
            dir = SettingsManager.instance().readText(HexDecryptUtils.decrypt(new byte[]{}, 162));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }

        List<String> dirSource = null;
        try {
            DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 219), Base64DecryptUtils.decrypt(new byte[]{}, 120) + dir);
            dirSource = AssetLoader.listEntries(application, dir);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }

        try {
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 207), HexDecryptUtils.decrypt(new byte[]{}, 14) + dirSource.size());
            for (int i = 0; i < dirSource.size(); i++) {
                String content = dirSource.get(i);
                DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = builderFactory.newDocumentBuilder();
                // getBytes uses the platform default charset to turn the entry text into bytes for
                // the parser.
                Document document = builder.parse(new ByteArrayInputStream(content.getBytes()));
                Element root = document.getDocumentElement();
                if (root != null) {
                    Element eleInit = (Element) root.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 41)).item(0);
                    if (eleInit != null && !initClassNames.contains(eleInit.getTextContent())) {
                        initClassNames.add(eleInit.getTextContent());
                    }
                    Element eleApp = (Element) root.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 175)).item(0);
                    if (eleApp != null && !applicationClassNames.contains(eleApp.getTextContent())) {
                        applicationClassNames.add(eleApp.getTextContent());
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Returns the object that Singleton.getInstance gives for this class, cast to
     * AnalyticsManager.
     */
    public static AnalyticsManager getInstance() {
        return (AnalyticsManager) Singleton.getInstance(AnalyticsManager.class);
    }

    public Application getApplication() {
        return application;
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AdCallback module : modules) {
            module.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Modules are notified first, then the dispatcher releases its usage timers.
     */
    public void activityOnCreate(Activity activity) {
        for (AdCallback module : modules) {
            module.onActivityCreate(activity);
        }
        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 246), HexDecryptUtils.decrypt(new byte[]{}, 251));
        LifecycleDispatcher.sharedInstance().dispatchCreate();
    }

    /**
     * Modules are notified first. The dispatcher stops its timers only when the destroyed activity
     * is the main one.
     */
    public void activityOnDestroy(Activity activity) {
        for (AdCallback module : modules) {
            module.onActivityDestroy(activity);
        }

        LifecycleDispatcher.sharedInstance().dispatchActivityDestroy(activity);
    }

    public void activityOnPause(Activity activity) {
        for (AdCallback module : modules) {
            module.onActivityPause(activity);
        }
        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 188), Base64DecryptUtils.decrypt(new byte[]{}, 186));
        LifecycleDispatcher.sharedInstance().dispatchPause();
    }

    /**
     * Resume is delivered to modules as onActivityStart, and then the usage timers are started.
     */
    public void activityOnResume(Activity activity) {
        for (AdCallback module : modules) {
            module.onActivityStart(activity);
        }
        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 243));
        LifecycleDispatcher.sharedInstance().dispatchResume();
    }

    /**
     * Only stores the Application. The config is read later, in applicationOnCreate.
     */
    public void applicationAttachBaseContext(Application context, Context baseContext) {
        application = context;
        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 223), HexDecryptUtils.decrypt(new byte[]{}, 214));
    }

    /**
     * The Application is stored before loadRemoteConfig, which returns early while it is null. The
     * log line reports the sizes of both lists.
     */
    public void applicationOnCreate(Application context) {
        application = context;
        loadRemoteConfig();
        for (String name : applicationClassNames) {
            loadClass(name);
        }
        final String event = HexDecryptUtils.decrypt(new byte[]{}, 85) + applicationClassNames.size() + Base64DecryptUtils.decrypt(new byte[]{}, 194) + initClassNames.size();
        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 42), event);
    }

    /**
     * This string overload reaches only the modules' onAction. Unlike the map overload, it does
     * not reach the dispatcher or the EventStore.
     */
    public void event(String event, String params) {
        for (AdCallback module : modules) {
            module.onAction(getApplication(), event, params);
        }
    }

    /**
     * A null map becomes an empty one. Each module gets its own copy of filter, so a module that
     * changes its map does not affect the others or the later calls. An exception from a module
     * skips the remaining modules, but keyBehaviorEvent and recordEvent still run because they sit
     * outside the try block.
     */
    public void event(String event, HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        final String logTip = HexDecryptUtils.decrypt(new byte[]{}, 144) + event + Base64DecryptUtils.decrypt(new byte[]{}, 201) + params.toString();
        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 64), logTip);
        HashMap<String, String> filter = new HashMap<>();
        try {
            if (params.size() > 0) {
                filter.putAll(params);
            }
            for (AdCallback module : modules) {
                module.onEventReport(getApplication(), event, new HashMap<>(filter));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        keyBehaviorEvent(event, filter);
        EventStore.getInstance().recordEvent(event, filter);
    }

    /**
     * A non-empty remote value is parsed, persisted through the dispatcher and returned. An empty
     * value falls back to the MmkvStore int, default 0. A value like "abc" throws
     * NumberFormatException, and the in-memory activeFlag is returned instead.
     */
    public int getActiveFlag() {
        try {
            String nActive = AppSettings.instance().readString(HexDecryptUtils.decrypt(new byte[]{}, 19));
            if (!TextUtils.isEmpty(nActive)) {
                int newActiveFlag = Integer.parseInt(nActive);
                LifecycleDispatcher.sharedInstance().saveActiveFlag(newActiveFlag);
                return newActiveFlag;
            } else {
                return MmkvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 216), 0);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            String message = HexDecryptUtils.decrypt(new byte[]{}, 11) + t;
            DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 167), message);
            return activeFlag;
        }
    }

    /**
     * The log line runs on every call, before the guard. Init classes load before
     * LifecycleDispatcher.init, which registers the usage timer.
     */
    public void init() {
        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 164), Base64DecryptUtils.decrypt(new byte[]{}, 195));
        if (initialized) {
            return;
        }
        initialized = true;
        AnalyticsFacade.initFacade();
        loadInitClasses();
        LifecycleDispatcher.sharedInstance().init();
    }

    /**
     * 查询事件是否已经触发过
     */
    public boolean isQueryEventTrigger(String event) {
        return EventStore.getInstance().isEventTriggered(event);
    }

    /**
     * Also called from event(String, HashMap). A null map is replaced before logging and passing
     * the event to TrackerManager through the dispatcher.
     */
    public void keyBehaviorEvent(String eventName, HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        final String logTip = HexDecryptUtils.decrypt(new byte[]{}, 143) + eventName + Base64DecryptUtils.decrypt(new byte[]{}, 146) + params;
        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 201), logTip);
        LifecycleDispatcher.sharedInstance().event(eventName, params);
    }

    /**
     * The three-argument overload goes to each module's onProgress, and the five-argument one goes
     * to onRevenue.
     */
    public void pay(double revenue, double currency, int precision) {
        for (AdCallback module : modules) {
            module.onProgress(revenue, currency, precision);
        }
    }

    public void pay(double revenue, String currency, int ad, double precision, int network) {
        for (AdCallback module : modules) {
            module.onRevenue(revenue, currency, ad, precision, network);
        }
    }

    /**
     * 查询包含广告行为（展示）的事件的次数
     */
    public int queryAdTypeDisPlayCount(String adEvent) {
        return EventStore.getInstance().getAdTypeDisplayCount(adEvent);
    }

    /**
     * 查询包含广告行为(忽略包含的广告行为展示)的事件次数
     */
    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String ignoreAdEvents) {
        return EventStore.getInstance().getIgnoreOutsideAdCount(ignoreAdEvents);
    }

    /**
     * 查询事件的最新一笔触发时间
     */
    public long queryEventTriggerNewTime(String event) {
        return EventStore.getInstance().getEventTriggerTime(event);
    }

    /**
     * 注册要监测的事件
     */
    public void registerMonitorEvent(ArrayList<String> list) {
        EventStore.getInstance().registerMonitorEvents(list);
    }

    /**
     * Updates the fallback used by getActiveFlag and persists the new value.
     */
    public void setActiveFlag(int flag) {
        activeFlag = flag;
        LifecycleDispatcher.sharedInstance().saveActiveFlag(activeFlag);
    }

    public void setAppointEventListener(EventStore.EventListener listener) {
        EventStore.getInstance().addEventListener(listener);
    }
}
