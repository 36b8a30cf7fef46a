/*
 * Finds extension class names in JSON asset files and runs each class through an attach phase and
 * a start phase, and also forwards application, activity and payment callbacks to registered
 * listeners. applicationAttachBaseContext scans the assets to fill extensionClasses and then calls
 * reInit, which builds each class through the class loader and attaches it. init later calls
 * initExts for each name to start it. Both phases share loadedPlugins, so a PluginBase built in
 * one phase is reused in the other. Each phase's loop runs only once per instance, and it iterates
 * over whatever the last scan found, so scanning has to come first.
 */
package plugin.ext;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ads.sdk.AdManager;
import app.settings2.SettingsManager;
import app.asset.loader.AssetUtils;
import app.asset.loader.DebugLog;
import app.util.singleton.Singleton;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class PluginManager extends Singleton {

    /**
     * Listeners are called in the order they were added, and every dispatch loop skips null
     * entries.
     */
    private final ArrayList<LifeCycleListener> lifeCycleListeners = new ArrayList<>();

    /**
     * Holds fully qualified class names from the last scan; if two files name the same class, it
     * is listed twice.
     */
    private final ArrayList<String> extensionClasses = new ArrayList<>();

    /**
     * Makes init's loop run at most once.
     */
    private boolean initialized = false;

    /**
     * Makes reInit's loop run at most once, even if applicationAttachBaseContext is called again.
     */
    private boolean reInitDone = false;

    private PayResultListener payResultListener = null;

    /**
     * Caches PluginBase instances by class name so the second phase reuses the object built by the
     * first instead of constructing a new one.
     */
    private HashMap<String, PluginBase> loadedPlugins = new HashMap<>();

    public static PluginManager getInstance() {
        return (PluginManager) Singleton.getInstance(PluginManager.class);
    }

    /**
     * Reads a folder name from SettingsManager and lists the asset files in it. Each file with the
     * wanted suffix is read as JSON, and when the file has the checked key, the string under the
     * named key is added to extensionClasses.
     */
    public void scanExtensions(Context context) {
        // Clearing first makes a repeat scan replace the list instead of appending to it.
        extensionClasses.clear();
        try {
            final String extensionFolder = SettingsManager.instance().readText(Base64DecryptUtils.decrypt(new byte[]{}, 100));

            String[] fileNames = context.getAssets().list(extensionFolder);

            if (fileNames != null && fileNames.length > 0) {
                for (final String fileName : fileNames) {
                    if (fileName.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 247))) {
                        final String content = AssetUtils.readAssetAsString(extensionFolder + Base64DecryptUtils.decrypt(new byte[]{}, 250) + fileName, context);

                        // Empty files are skipped, because an empty string would make the
                        // JSONObject constructor throw.
                        if (!TextUtils.isEmpty(content)) {
                            JSONObject jsonObject = new JSONObject(content);

                            if (jsonObject.has(HexDecryptUtils.decrypt(new byte[]{}, 175))) {
                                extensionClasses.add(jsonObject.getString(HexDecryptUtils.decrypt(new byte[]{}, 230)));
                            }
                        }
                    }
                }
            }
        } catch (final IOException ioException) {
            // The catch blocks sit outside the loop, so one unreadable or malformed file ends the
            // scan; the classes found before it are kept.
            ioException.printStackTrace();
        } catch (final JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    public void activityOnCreate(final Activity activity) {
        for (final LifeCycleListener lifeCycleListener : lifeCycleListeners) {
            if (lifeCycleListener != null) {
                lifeCycleListener.onActivityCreated(activity);
            }
        }
    }

    public void activityOnPause(final Activity activity) {
        for (final LifeCycleListener lifeCycleListener : lifeCycleListeners) {
            if (lifeCycleListener != null) {
                lifeCycleListener.onActivityPaused(activity);
            }
        }
    }

    public void activityOnResume(final Activity activity) {
        for (final LifeCycleListener lifeCycleListener : lifeCycleListeners) {
            if (lifeCycleListener != null) {
                lifeCycleListener.onActivityResumed(activity);
            }
        }
    }

    public void addLifeCycleListener(final LifeCycleListener lifeCycleListener) {
        lifeCycleListeners.add(lifeCycleListener);
    }

    /**
     * The scan has to run before reInit, because reInit iterates extensionClasses. Listeners are
     * notified after attach, so a listener added during reInit is already in the list when this
     * loop runs.
     */
    public void applicationAttachBaseContext(final Application application) {
        scanExtensions(application);

        reInit();
        for (final LifeCycleListener lifeCycleListener : lifeCycleListeners) {
            if (lifeCycleListener != null) {
                lifeCycleListener.onApplicationAttach(application);
            }
        }
    }

    public void applicationOnCreate(final Application application) {
        for (final LifeCycleListener lifeCycleListener : lifeCycleListeners) {
            if (lifeCycleListener != null) {
                lifeCycleListener.onApplicationCreated(application);
            }
        }
    }

    /**
     * Logs the class list on every call, but starts the extensions only on the first call.
     */
    public void init() {
        final String str = Base64DecryptUtils.decrypt(new byte[]{}, 152) + extensionClasses.toString();
        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 11), str);

        if (!initialized) {
            initialized = true;

            for (final String extClassName : extensionClasses) {
                initExts(extClassName);
            }
        }
    }

    /**
     * Starts one extension. A cached PluginBase is started only while its started flag is false.
     * For example, a plugin attached by reInit still has started false, so it is started here. An
     * uncached class is built with its no-arg constructor. Exceptions are only printed, so a
     * failure affects just this class.
     */
    public void initExts(final String extClassName) {
        final String str = HexDecryptUtils.decrypt(new byte[]{}, 182) + extClassName;
        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 204), str);

        ClassLoader classLoader = PluginManager.class.getClassLoader();
        String initMethodType = Base64DecryptUtils.decrypt(new byte[]{}, 43);

        try {
            Class extClass = null;
            Object extClassObject = null;

            if (loadedPlugins.containsKey(extClassName)) {
                final String msgLoad = Base64DecryptUtils.decrypt(new byte[]{}, 223);
                DebugLog.debugMessage(msgLoad, HexDecryptUtils.decrypt(new byte[]{}, 137) + extClassName);

                // The started check guards against starting the same cached plugin a second time.
                PluginBase extPlugin = loadedPlugins.get(extClassName);
                if (extPlugin != null && !extPlugin.started) {
                    final String msgStart = HexDecryptUtils.decrypt(new byte[]{}, 253);
                    DebugLog.debugMessage(msgStart, HexDecryptUtils.decrypt(new byte[]{}, 128));

                    extPlugin.start(AdManager.instance().getApplication());
                }
            } else {
                extClass = classLoader.loadClass(extClassName);
                extClassObject = extClass.newInstance();

                if (extClassObject == null) {
                    return;
                }

                if (extClassObject instanceof PluginBase) {
                    final String msgType = HexDecryptUtils.decrypt(new byte[]{}, 103);
                    DebugLog.debugMessage(msgType, Base64DecryptUtils.decrypt(new byte[]{}, 201));

                    PluginBase extPlugin = (PluginBase) extClassObject;
                    // The flag is set before start, but put runs after it. If start throws, the
                    // plugin is not cached, and a later call constructs it again.
                    extPlugin.started = true;
                    extPlugin.start(AdManager.instance().getApplication());
                    loadedPlugins.put(extClassName, extPlugin);
                } else {
                    // classes not derived from PluginBase are started through a reflective init method
                    Method extInitMethod = extClass.getDeclaredMethod(initMethodType, Context.class);
                    if (extInitMethod != null) {
                        // Instances that are not PluginBase are never cached, so each phase that
                        // reaches them builds a fresh object.
                        extInitMethod.invoke(extClassObject, AdManager.instance().getContext());
                    }
                }
            }
        } catch (final Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Does nothing when no listener is set, so the result is dropped.
     */
    public void onPayResult(final int result, final long billingResult) {
        if (payResultListener != null) {
            payResultListener.onPayResult2(result, billingResult);
        }
    }

    /**
     * Mirrors initExts for the attach phase, over every scanned name. A failure in one class is
     * caught inside the loop, so the remaining classes are still processed.
     */
    public void reInit() {
        if (!reInitDone) {
            reInitDone = true;
            for (final String extClassName : extensionClasses) {
                ClassLoader classLoader = PluginManager.class.getClassLoader();
                String initMethodType = HexDecryptUtils.decrypt(new byte[]{}, 78);

                try {
                    Class extClass = null;
                    Object extClassObject = null;

                    if (loadedPlugins.containsKey(extClassName)) {
                        final String msgReAttach = Base64DecryptUtils.decrypt(new byte[]{}, 153);
                        DebugLog.debugMessage(msgReAttach, Base64DecryptUtils.decrypt(new byte[]{}, 91) + extClassName);

                        PluginBase extPlugin = loadedPlugins.get(extClassName);
                        // A cached plugin whose attached flag is already true is left alone.
                        if (extPlugin != null && !extPlugin.attached) {
                            final String msgReAttach2 = Base64DecryptUtils.decrypt(new byte[]{}, 44);
                            DebugLog.debugMessage(msgReAttach2, HexDecryptUtils.decrypt(new byte[]{}, 23));

                            extPlugin.attach(AdManager.instance().getApplication());
                        }
                        // an already loaded extension is only attached; the pass goes on with the next one
                        continue;
                    } else {
                        extClass = classLoader.loadClass(extClassName);
                        extClassObject = extClass.newInstance();

                        if (extClassObject == null) {
                            continue;
                        }

                        if (extClassObject instanceof PluginBase) {
                            final String msgType = Base64DecryptUtils.decrypt(new byte[]{}, 2);
                            DebugLog.debugMessage(msgType, Base64DecryptUtils.decrypt(new byte[]{}, 143));

                            PluginBase extPlugin = (PluginBase) extClassObject;
                            // As in initExts, the flag is set before the call, and the plugin is
                            // cached only if attach returns normally.
                            extPlugin.attached = true;
                            extPlugin.attach(AdManager.instance().getApplication());

                            loadedPlugins.put(extClassName, extPlugin);
                        } else {
                            // This reflective method name comes from its own decrypt call. It may
                            // differ from the one initExts looks up.
                            Method extInitMethod = extClass.getDeclaredMethod(initMethodType, Context.class);
                            if (extInitMethod != null) {
                                extInitMethod.invoke(extClassObject, AdManager.instance().getContext());
                            }
                        }
                    }
                } catch (final Exception exception) {
                    // extensions that fail to load or attach are skipped silently
                }
            }
        }
    }

    /**
     * Replaces any earlier listener, and passing null turns forwarding off.
     */
    public void setOnPayResult(final PayResultListener payResultListener) {
        this.payResultListener = payResultListener;
    }

    /**
     * Callbacks that the manager forwards from the application and activity hooks.
     */
    public interface LifeCycleListener {
        void onApplicationAttach(Application application);

        void onApplicationCreated(Application application);

        void onActivityCreated(Activity activity);

        void onActivityPaused(Activity activity);

        void onActivityResumed(Activity activity);
    }

    /**
     * Receives the code and the result passed to onPayResult, unchanged.
     */
    public interface PayResultListener {
        void onPayResult2(int billingCode, long billingResult);
    }
}
