/*
 * Fans analytics calls out to a list of AnalyticsListener plugins and mirrors selected events to
 * AnalyticsManager as key behavior events. applicationAttachBaseContext must run first: it reads a
 * configured text through SettingsManager, gets XML entries from AssetLoader, takes a class name
 * from each entry and instantiates the matching listeners. init then initializes those listeners
 * once and sends startup events. The event overloads other than eventValue and limitedEvent, and
 * the level calls, both forward to the listeners and pass an id to trackBehavior. trackBehavior
 * probes AnalyticsManager once and reuses the result; the remaining calls only forward to
 * listeners.
 */
package com.evtelin.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import analytics.core.AnalyticsManager;
import app.util.singleton.Singleton;
import app.asset.loader.AssetLoader;
import app.asset.loader.MmkvStore;
import app.timing.SessionTimer;
import app.settings2.SettingsManager;
import app.sdk.plugin.AnalyticsListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * 插件管理
 *
 */
public class PluginTrackingManager extends Singleton {

    /**
     * 事件监听列表
     */
    private final List<AnalyticsListener> listeners;

    /**
     * 初始化表识
     */
    private boolean initialized;

    /**
     * 行为统计状态
     */
    private int behaviorState;

    /**
     * behaviorState starts at -1, meaning AnalyticsManager has not been probed yet; trackBehavior
     * later sets it to 0 when the probe fails or 1 when it succeeds.
     */
    public PluginTrackingManager() {
        listeners = new ArrayList<AnalyticsListener>();
        behaviorState = -1;
        initialized = false;
    }

    /**
     * 加载XML 文件中的事件监听列表
     */
    private void loadPlugins(Context context) {
        // Class names are gathered and deduplicated first, so a name listed by several entries
        // yields one listener per load.
        List<String> list = new ArrayList<String>();
        try {
            // The settings text read through SettingsManager selects what AssetLoader lists; a
            // null or empty result skips parsing and leaves no plugins.
            List<String> entries = AssetLoader.listEntries(context, SettingsManager.instance().readText(HexDecryptUtils.decrypt(new byte[]{}, 10)));
            if (entries != null && entries.size() != 0) {
                for (String entry : entries) {
                    // Each entry is itself XML text, parsed from its bytes in the platform default
                    // charset, with a fresh DocumentBuilder for every entry.
                    Element documentElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(entry.getBytes())).getDocumentElement();
                    if (documentElement != null) {
                        // Only the first element with the decrypted tag name is used, and its text
                        // content is taken as a fully qualified class name, e.g. element text
                        // com.example.Foo contributes com.example.Foo.
                        Element element = (Element) documentElement.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 37)).item(0);
                        if (element != null && !list.contains(element.getTextContent())) {
                            list.add(element.getTextContent());
                        }
                    }
                }
            }
        } catch (IOException e) {
            // An IO, parser or SAX failure ends the loop early, but names gathered before it are
            // still instantiated below; other runtime exceptions are not caught here.
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        // Plugins are instantiated in the order their names were first seen, which is also the
        // order in which listeners later receive every call.
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            String className = (String) iterator.next();
            this.instantiatePlugin(className, context);
        }
    }

    /**
     * 根据XML中字段初始化对象
     */
    private void instantiatePlugin(String className, Context context) {
        if (className == null) {
            return;
        }
        // The class is resolved through the loader that loaded this manager, so plugin classes
        // must be visible to it.
        ClassLoader classLoader = this.getClass().getClassLoader();
        try {
            Class<AnalyticsListener> listenerClass = AnalyticsListener.class;
            Class clazz = classLoader.loadClass(className);
            // Classes not implementing AnalyticsListener are ignored; newInstance needs an
            // accessible no-argument constructor, otherwise the exception is swallowed below and
            // no listener is added.
            if (listenerClass.isAssignableFrom(clazz)) {
                AnalyticsListener analyticsListener = (AnalyticsListener) clazz.newInstance();
                this.listeners.add(analyticsListener);
            }
        } catch (Exception exception) {
            // classes that cannot be loaded or instantiated are skipped
        }
    }

    /**
     * Casts the object that Singleton.getInstance returns for this class; all listener, flag and
     * probe state lives on that object.
     */
    public static PluginTrackingManager getInstance() {
        return (PluginTrackingManager) Singleton.getInstance(PluginTrackingManager.class);
    }

    public void trackBehavior(String eventId, HashMap<String, String> params) {
        // The probe runs on the first call only: the state is set to 0 before the attempt, so if
        // getInstance throws it stays 0 and later calls skip AnalyticsManager without retrying.
        if (this.behaviorState == -1) {
            this.behaviorState = 0;
            try {
                AnalyticsManager.getInstance();
                this.behaviorState = 1;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        if (this.behaviorState == 1) {
            AnalyticsManager.getInstance().keyBehaviorEvent(eventId, params);
        }
    }

    /**
     * The forwarding methods loop over listeners in load order; an exception from one listener
     * stops the loop and reaches the caller.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        for (AnalyticsListener analyticsListener : this.listeners) {
            analyticsListener.onActivityResult(activity, requestCode, resultCode, intent);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (AnalyticsListener analyticsListener : this.listeners) {
            analyticsListener.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (AnalyticsListener analyticsListener : this.listeners) {
            analyticsListener.onDestroy(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (AnalyticsListener analyticsListener : this.listeners) {
            analyticsListener.onPause(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (AnalyticsListener analyticsListener : this.listeners) {
            analyticsListener.onResume(activity);
        }
    }

    /**
     * This is the only place listeners are loaded, so it must run before init and the other calls;
     * the context argument is unused. Calling it again loads the configured names again and
     * appends further listeners.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        this.loadPlugins(application);
        for (AnalyticsListener analyticsListener : this.listeners) {
            analyticsListener.applicationAttachBaseContext(application);
        }
    }

    public void applicationOnCreate(Application application) {
        for (AnalyticsListener analyticsListener : this.listeners) {
            analyticsListener.applicationOnCreate(application);
        }
    }

    public void bonus(double amount, int type) {
        for (AnalyticsListener analyticsListener : this.listeners) {
            analyticsListener.bonus(amount, type);
        }
    }

    public void bonus(String item, int count, double price, int type) {
        for (AnalyticsListener analyticsListener : this.listeners) {
            analyticsListener.bonus(item, count, price, type);
        }
    }

    public void buy(String item, int count, double price) {
        for (AnalyticsListener analyticsListener : this.listeners) {
            analyticsListener.buy(item, count, price);
        }
    }

    /**
     * Ids starting with the decrypted prefix are enriched with the elapsed session seconds and
     * routed through the map overload; all other ids, including null or empty ones, go straight to
     * listeners and to trackBehavior with no params.
     */
    public void event(Context context, String eventId) {

        if (!TextUtils.isEmpty(eventId) && eventId.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 44))) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            // Example: 55 elapsed seconds stores "40" under one key plus a fixed marker entry,
            // while 12 seconds stores "12" under a different key.
            int seconds = SessionTimer.sharedInstance().getElapsedSeconds();
            // above 40 the reported value is capped at 40
            if (seconds > 40) {
                String cappedValue = "" + 40;
                hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 212), cappedValue);
                hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 192), HexDecryptUtils.decrypt(new byte[]{}, 131));
            } else {
                String secondsValue = "" + seconds;
                hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 154), secondsValue);
            }
            // The uncapped count is added in both branches, so 55 seconds also yields "55" under
            // this key.
            String rawValue = "" + seconds;
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 4), rawValue);
            // Delegating to the map overload means listeners receive the map callback here, not
            // the id-only one.
            this.event(context, eventId, hashMap);
        } else {
            for (AnalyticsListener analyticsListener : this.listeners) {
                analyticsListener.event(context, eventId);
            }
            this.trackBehavior(eventId, null);
        }
    }

    public void event(Context context, String eventId, String value) {
        // A null value falls back to the id-only overload, including its prefix handling.
        if (value == null) {
            this.event(context, eventId);
            return;
        }
        for (AnalyticsListener analyticsListener : this.listeners) {
            analyticsListener.event(context, eventId, value);
        }
        // trackBehavior gets a one-entry map keyed by the event id itself, e.g. id lvl with value
        // 3 gives {lvl=3}.
        HashMap<String, String> map = new HashMap<String, String>(1);
        map.put(eventId, value);
        this.trackBehavior(eventId, map);
    }

    public void event(Context context, String eventId, HashMap map) {
        try {
            HashMap<String, String> hashMap;
            // A null map makes this copy throw NullPointerException, which the catch below prints,
            // so nothing is sent.
            hashMap = new HashMap<String, String>(map);
            for (AnalyticsListener analyticsListener : this.listeners) {
                // Every listener and trackBehavior get their own copy, so a listener changing its
                // map cannot affect the others; any throwable from a listener ends the loop, skips
                // trackBehavior and is only printed.
                analyticsListener.event(context, eventId, new HashMap<String, String>(hashMap));
            }
            this.trackBehavior(eventId, new HashMap<String, String>(hashMap));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Unlike the other event overloads this reaches listeners only, and the map is passed as given
     * rather than copied.
     */
    public void eventValue(Context context, String eventId, HashMap<String, String> map, int value) {
        for (AnalyticsListener analyticsListener : this.listeners) {
            analyticsListener.eventValue(context, eventId, map, value);
        }
    }

    public void failLevel(String level, String detail) {
        for (AnalyticsListener analyticsListener : this.listeners) {
            analyticsListener.failLevel(level, detail);
        }
        // The behavior id is a fixed decrypted prefix followed by the level text, so level "3"
        // yields that prefix plus 3.
        String behaviorId = HexDecryptUtils.decrypt(new byte[]{}, 215) + level;
        this.trackBehavior(behaviorId, null);
    }

    public void finishLevel(String level, String detail) {
        for (AnalyticsListener analyticsListener : this.listeners) {
            analyticsListener.finishLevel(level, detail);
        }
        // Same scheme as failLevel with a prefix of its own, built through Base64DecryptUtils.
        String behaviorId = Base64DecryptUtils.decrypt(new byte[]{}, 163) + level;
        this.trackBehavior(behaviorId, null);
    }

    public void init(Context context) {
        // The flag is set before listeners run, so a nested or repeated call does nothing;
        // listeners loaded only after this call never receive init.
        if (!this.initialized) {
            this.initialized = true;
            for (AnalyticsListener analyticsListener : this.listeners) {
                analyticsListener.init(context);
            }
            // the first-launch event is sent only once
            if (MmkvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 51), 0) == 0) {
                // Writing the marker before sending means an exception from a listener during the
                // event still leaves the marker set.
                MmkvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 52), 1);
                this.event(context, HexDecryptUtils.decrypt(new byte[]{}, 5));
            }
            // This event is sent on each call that passes the initialized check, after the
            // first-launch event when both occur.
            this.event(context, HexDecryptUtils.decrypt(new byte[]{}, 16));
        }
    }

    /**
     * A non-null params map is changed in place: four entries with values from az are added,
     * overwriting any same keys, and that same map object goes to every listener; nothing reaches
     * trackBehavior.
     */
    public void limitedEvent(Context context, String eventId, HashMap<String, String> params) {
        HashMap<String, String> eventParams;
        if (params == null) {
            eventParams = new HashMap<String, String>();
        } else {
            eventParams = params;
        }
        String firstValue = az.BpxpMJeNjnLJQRZ();
        eventParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 212), firstValue);
        // Results are turned into text by concatenating with an empty string.
        String value = "" + az.wZYrdfJJiVfQVJcKA();
        eventParams.put(HexDecryptUtils.decrypt(new byte[]{}, 44), value);
        value = "" + az.SCuzEg();
        eventParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 127), value);
        value = "" + az.YDmypu();
        eventParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 216), value);
        for (AnalyticsListener analyticsListener : this.listeners) {
            analyticsListener.event(context, eventId, eventParams);
        }
    }

    public void onPageEnd(String pageName) {
        for (AnalyticsListener analyticsListener : this.listeners) {
            analyticsListener.onPageEnd(pageName);
        }
    }

    public void onPageStart(String pageName) {
        for (AnalyticsListener analyticsListener : this.listeners) {
            analyticsListener.onPageStart(pageName);
        }
    }

    public void pay(double money, double amount, int type) {
        for (AnalyticsListener analyticsListener : this.listeners) {
            analyticsListener.pay(money, amount, type);
        }
    }

    public void pay(double money, String item, int count, double price, int type) {
        for (AnalyticsListener analyticsListener : this.listeners) {
            analyticsListener.pay(money, item, count, price, type);
        }
    }

    public void profileSignIn(String userId) {
        for (AnalyticsListener analyticsListener : this.listeners) {
            analyticsListener.profileSignIn(userId);
        }
    }

    public void profileSignIn(String provider, String userId) {
        for (AnalyticsListener analyticsListener : this.listeners) {
            analyticsListener.profileSignIn(provider, userId);
        }
    }

    public void profileSignOff() {
        for (AnalyticsListener analyticsListener : this.listeners) {
            analyticsListener.profileSignOff();
        }
    }

    public void setAccountId(String accountId) {
        for (AnalyticsListener analyticsListener : this.listeners) {
            analyticsListener.setAccountId(accountId);
        }
    }

    public void setFirstLaunchEvent(Context context, List<String> list) {
        for (AnalyticsListener analyticsListener : this.listeners) {
            analyticsListener.setFirstLaunchEvent(context, list);
        }
    }

    public void setOpenGLContext(GL10 gl) {
        for (AnalyticsListener analyticsListener : this.listeners) {
            analyticsListener.setOpenGLContext(gl);
        }
    }

    public void setPlayerLevel(int level) {
        for (AnalyticsListener analyticsListener : this.listeners) {
            analyticsListener.setPlayerLevel(level);
        }
        // The int level is appended in decimal, e.g. 12 adds the characters 12 after the prefix.
        String behaviorId = HexDecryptUtils.decrypt(new byte[]{}, 214) + level;
        this.trackBehavior(behaviorId, null);
    }

    public void startLevel(String level) {
        for (AnalyticsListener analyticsListener : this.listeners) {
            analyticsListener.startLevel(level);
        }
        // startLevel uses yet another prefix, so starting, finishing and failing one level reach
        // AnalyticsManager as distinct ids.
        String behaviorId = HexDecryptUtils.decrypt(new byte[]{}, 104) + level;
        this.trackBehavior(behaviorId, null);
    }

    /**
     * The same map object is handed to every listener, so changes made by one listener are seen by
     * the next.
     */
    public void trackCommonParameter(Map<String, Object> map) {
        for (AnalyticsListener analyticsListener : this.listeners) {
            analyticsListener.trackCommonParameter(map);
        }
    }

    public void trackCustomParameter(String parameter) {
        for (AnalyticsListener analyticsListener : this.listeners) {
            analyticsListener.trackCustomParameter(parameter);
        }
    }

    public void use(String item, int count, double price) {
        for (AnalyticsListener analyticsListener : this.listeners) {
            analyticsListener.use(item, count, price);
        }
    }
}
