/*
 * Keeps one shared instance that loads provider plugins by class name from bundled XML
 * configuration, forwards activity and application lifecycle calls to them, and routes pay orders
 * and their results between the plugins and registered listeners. The application must call
 * applicationAttachBaseContext first. Its readBaseConfig step fills the class-name lists and id
 * weights that loadPlugins and the later init depend on. After init has created the AdProvider
 * plugins, resolvePayType, isPayAvailable and tryLaunchAd decide which plugin serves a pay type.
 * handlePayOrder either hands an order to a plugin or ends it through saveBundle, which notifies
 * listeners on the main thread and records the result in quotaManager, while orders submitted
 * before an OrderListener exists wait in container.
 */
package app.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.report.PayReporter;
import com.plugin.init.SdkInitializer;
import com.settings.SettingsStore;
import com.ot.ads.AdProvider;
import com.qq.e.base.IInApp;
import com.reyun.tracking.utils.az;
import com.tcxx.game.hbwq.ug.mig.R;

import analytics.core.AnalyticsManager;
import app.asset.loader.AssetLoader;
import app.asset.loader.DebugLog;
import app.asset.loader.DeviceUtils;
import app.asset.loader.UiHandler;
import app.asset.loader.MmkvStore;
import app.asset.loader.PrefsStore;
import app.util.MainThreadRunner;
import app.ads.sdk.AdManager;
import app.message.request.Detail;
import app.message.request.Request;
import app.settings2.SettingsManager;
import app.update.task.ui.DensityUtils;
import app.core.task.TaskExecutor;
import app.util.notify.SpecialAdNotifier;
import app.util.singleton.Singleton;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class PaySdkManager extends Singleton
{

    /**
     * Static, so it is shared by every instance; loadConfigEntries fills it, and loadPlugins
     * instantiates each name as an SdkInitializer.
     */
    public static final List<String> appClassNames = new ArrayList<>();
    /**
     * Also static; init instantiates each name as an AdProvider, in the order the configuration
     * entries listed them.
     */
    public static final List<String> pluginClassNames = new ArrayList<>();
    /**
     * Maps an id text from a configuration entry to its weight; an entry with an id but no weight
     * value gets 1, and getIdWeight turns unknown text into 0.
     */
    public final HashMap<String, Integer> idWeights = new HashMap<>();
    /**
     * Set from the bundled configuration by readBaseConfig; resolveFallbackPayType returns it only
     * while a plugin of this type passes tryLaunchAd.
     */
    public int fallbackPayType = 0;
    /**
     * When nonzero, getDefaultPayType returns this instead of any cached pay type below 10.
     */
    public int marketType = 0;
    /**
     * Filled once by init; getAdProvider and isPayAvailable take the first plugin of a matching
     * type, so order decides between duplicates.
     */
    public final List<AdProvider> plugins = new ArrayList<AdProvider>();
    /**
     * tryLaunchAd removes initializers from this list once they report isInitialized, so it
     * shrinks over time.
     */
    public final List<SdkInitializer> applicationPlugins = new ArrayList<SdkInitializer>();
    /**
     * Holds bundles that submit received while no OrderListener was set; setOrderListener replays
     * and clears them.
     */
    public final List<SettingsBundle> container = new ArrayList<SettingsBundle>();
    /**
     * openExitGame runs exitGameCallback in preference to this one, and it shows the exit dialog
     * only when both are null.
     */
    public Runnable exitGameFallback = null;
    public Runnable exitGameCallback = null;
    public Runnable vivoPrivilegeCallback;
    public Runnable moreGameCallback = null;
    public Runnable accountCallback = null;
    public Runnable certificationCallback = null;
    public Runnable leftButtonCallback = null;
    public Runnable pendingPrivilegeCallback = null;
    /**
     * 0 means no resolved pay type yet, which lets getDefaultPayType resolve it lazily from
     * requestedPayType.
     */
    public int payTypeCache = 0;
    /**
     * -1 means nothing requested; the lazy resolve in getDefaultPayType needs a value above 0.
     */
    public int requestedPayType = -1;
    /**
     * Remembers the last URL handed to downloadFile so the same URL is not fetched again on later
     * setRequestedPayType calls.
     */
    public String lastDownloadUrl = "";
    /**
     * 0 means not loaded; getStatus then reads the stored value again on every call until it is
     * nonzero.
     */
    public int cachedPayMode;
    /**
     * These flags are set under synchronized(this) before the work runs, so a failure partway
     * through is never retried.
     */
    public boolean initialized = false;
    public boolean baseContextAttached = false;
    public boolean pluginsLoaded = false;
    public PaymentListener paymentListener = null;
    public OrderListener orderListener = null;
    /**
     * Any value above 0 counts as logged in; once it is 2, setLoginState ignores all later values.
     */
    public int loginState = 0;
    public String logTag = HexDecryptUtils.decrypt(new byte[] {}, 45);
    /**
     * Called by saveBundle for failed level-1 results of logged-in users whose getMinSize is 1, to
     * hand the bundle to the type-13 provider again.
     */
    public PayResultListener pendingPayListener = new PayResultListener()
    {
        @Override
        public void onResult(SettingsBundle valueList)
        {
            // The provider is looked up at call time, so nothing happens before init has loaded a
            // type-13 plugin or while that plugin is not shown.
            AdProvider plugin = getAdProvider(13);
            if (plugin != null && plugin.isShown())
            {
                DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[] {}, 78), Base64DecryptUtils.decrypt(new byte[] {}, 8));
                plugin.loadAd(AdManager.getInstance().getActivity(), valueList);
            }
        }
    };
    /**
     * Read and written only inside runnables posted through MainThreadRunner, so show and dismiss
     * do not race each other.
     */
    public ProgressDialog progressDialog = null;

    public QuotaManager quotaManager = new QuotaManager();

    /**
     * Every caller shares the instance that Singleton.getInstance keeps for this class.
     */
    public static PaySdkManager getInstance()
    {
        return (PaySdkManager)Singleton.getInstance(PaySdkManager.class);
    }

    /**
     * The launch intent is forwarded only on a repeat onCreate, after the first init; init itself
     * does nothing after its first run.
     */
    public void activityOnCreate(Activity activity)
    {
        if (initialized && activity.getIntent() != null && activity instanceof IInApp)
        {
            activityOnNewIntent(activity.getIntent());
        }
        init((Context) activity);
    }

    /**
     * Each lifecycle forwarder skips plugins whose isShown is false; resume and pause also tell
     * UrlReporter that retries are done or that the app is idle.
     */
    public void activityOnResume(Activity activity)
    {
        for (AdProvider plugin : plugins)
        {
            if (plugin.isShown())
            {
                plugin.onResume(activity);
            }
        }
        UrlReporter.getInstance().onRetryDone();
    }

    public void activityOnPause(Activity activity)
    {
        for (AdProvider plugin : plugins)
        {
            if (plugin.isShown())
            {
                plugin.onPause(activity);
            }
        }
        UrlReporter.getInstance().onIdle();
    }

    public void activityOnDestroy(Activity activity)
    {
        for (AdProvider plugin : plugins)
        {
            if (plugin.isShown())
            {
                plugin.onDestroy(activity);
            }
        }
    }

    public void activityOnNewIntent(Intent intent)
    {
        for (AdProvider plugin : plugins)
        {
            if (plugin.isShown())
            {
                plugin.onNewIntent(intent);
            }
        }
    }

    /**
     * i and i2 are the request and result codes from Activity.onActivityResult and reach every
     * shown plugin unchanged.
     */
    public void activityOnActivityResult(Activity activity, int i, int i2, Intent intent)
    {
        for (AdProvider plugin : plugins)
        {
            if (plugin.isShown())
            {
                plugin.onActivityResult(activity, i, i2, intent);
            }
        }
    }

    public void activityOnStart(Activity activity)
    {
        for (AdProvider plugin : plugins)
        {
            if (plugin.isShown())
            {
                plugin.onStart(activity);
            }
        }
    }

    /**
     * The order matters: readBaseConfig fills appClassNames, loadPlugins turns them into
     * initializers, and only then can each initializer receive initSdk.
     */
    public void applicationAttachBaseContext(Application application, Context context)
    {
        readBaseConfig((Context) application);
        loadPlugins();
        for (SdkInitializer plugin : applicationPlugins)
        {
            plugin.initSdk(application, context);
        }
    }

    /**
     * Reaches only the initializers created in applicationAttachBaseContext; without that call the
     * list is empty and this does nothing.
     */
    public void applicationOnCreate(Application application)
    {
        for (SdkInitializer plugin : applicationPlugins)
        {
            plugin.onApplicationCreate(application);
        }
    }

    /**
     * Example: with requestedPayType 4 and an empty cache, resolvePayType(4) stores 5 if a type-5
     * plugin is available; if marketType is 7, the call still returns 7 because 5 is below 10.
     * When the resolve yields 0, the cache stays 0 and the next call resolves again.
     */
    public int getDefaultPayType()
    {
        if (payTypeCache == 0 && requestedPayType > 0)
        {
            setPayTypeCache(resolvePayType(requestedPayType));
        }
        if (getMarketType() != 0 && payTypeCache < 10)
        {
            return getMarketType();
        }
        return payTypeCache;
    }

    public int getMarketType()
    {
        return marketType;
    }

    /**
     * Linear scan of plugins that returns the first match, or null when no plugin reports this
     * type.
     */
    public AdProvider getAdProvider(int i)
    {
        for (AdProvider plugin : plugins)
        {
            if (plugin.getAdType() == i)
            {
                return plugin;
            }
        }
        return null;
    }

    public Context getContext()
    {
        return AdManager.getInstance().getContext();
    }

    public Application getApplication()
    {
        return AdManager.getInstance().getApplication();
    }

    // Maps a requested pay type to the plugin type that serves it, or 0 if none is available.
    public int resolvePayType(int i)
    {
        int resolveFallbackPayType;
        // Requested numbers do not equal plugin types: 2 checks type 1, 4 checks 5, 5 checks 6, 6
        // checks 7 and 8 checks 2. Every isPayAvailable call runs tryLaunchAd, which can report
        // the channel or call canShow. Requests 7, 9 and any unlisted number give 0.
        if (i == 0 || 1 == i)
        {
            resolveFallbackPayType = resolveFallbackPayType();
        }
        else if (2 == i)
        {
            if (isPayAvailable(1))
            {
                resolveFallbackPayType = 1;
            }
            else
            {
                resolveFallbackPayType = 0;
            }
        }
        else if (3 == i)
        {
            if (isPayAvailable(3))
            {
                resolveFallbackPayType = 3;
            }
            else
            {
                resolveFallbackPayType = 0;
            }
        }
        else if (4 == i)
        {
            if (isPayAvailable(5))
            {
                resolveFallbackPayType = 5;
            }
            else
            {
                resolveFallbackPayType = 0;
            }
        }
        else if (5 == i)
        {
            if (isPayAvailable(6))
            {
                resolveFallbackPayType = 6;
            }
            else
            {
                resolveFallbackPayType = 0;
            }
        }
        else if (6 == i)
        {
            if (isPayAvailable(7))
            {
                resolveFallbackPayType = 7;
            }
            else
            {
                resolveFallbackPayType = 0;
            }
        }
        else if (8 == i)
        {
            if (isPayAvailable(2))
            {
                resolveFallbackPayType = 2;
            }
            else
            {
                resolveFallbackPayType = 0;
            }
        }
        else if (10 == i)
        {
            if (isPayAvailable(10))
            {
                resolveFallbackPayType = 10;
            }
            else
            {
                resolveFallbackPayType = 0;
            }
        }
        else if (11 == i)
        {
            if (isPayAvailable(11))
            {
                resolveFallbackPayType = 11;
            }
            else
            {
                resolveFallbackPayType = 0;
            }
        }
        else if (12 == i)
        {
            // 12 asks for the market plugin and 13 for the type-13 plugin; when that plugin is
            // unavailable, both fall back to the configured fallback type instead of 0.
            if (isPayAvailable(marketType))
            {
                resolveFallbackPayType = marketType;
            }
            else
            {
                resolveFallbackPayType = resolveFallbackPayType();
            }
        }
        else if (13 == i)
        {
            if (isPayAvailable(13))
            {
                resolveFallbackPayType = 13;
            }
            else
            {
                resolveFallbackPayType = resolveFallbackPayType();
            }
        }
        else if (14 == i)
        {
            // 14 maps to 10 without checking availability, unlike every other branch.
            resolveFallbackPayType = 10;
        }
        else
        {
            resolveFallbackPayType = 0;
        }
        return resolveFallbackPayType;
    }

    // Reads the market type and the fallback pay type from the bundled asset configuration.
    public void readBaseConfig(Context context)
    {
        // The flag makes this run once per process. A missing file or element, or any parse
        // exception, leaves marketType and fallbackPayType at 0.
        synchronized (this)
        {
            if (!baseContextAttached)
            {
                baseContextAttached = true;
                // This must come first because both values below are weights looked up in the
                // idWeights map that it fills.
                loadConfigEntries(context);
                try
                {
                    InputStream open = context.getAssets().open(Base64DecryptUtils.decrypt(new byte[] {}, 209));
                    Element documentElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(open).getDocumentElement();
                    if (documentElement != null)
                    {
                        // Only the first matching element counts; its text is turned into a number
                        // through getIdWeight, so text with no configured weight gives 0.
                        Element element = (Element) documentElement.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[] {}, 95)).item(0);
                        if (element != null)
                        {
                            marketType = getIdWeight(element.getTextContent());
                        }
                        // Two layouts are accepted. When the first container element exists, the
                        // attribute is read from its child; otherwise it is read from a grandchild
                        // under a different element. A missing child returns early and leaves
                        // fallbackPayType at 0.
                        Element element2 = (Element) documentElement.getElementsByTagName(HexDecryptUtils.decrypt(new byte[] {}, 90)).item(0);
                        String attribute;
                        if (element2 != null)
                        {
                            Element element3 = (Element) element2.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[] {}, 223)).item(0);
                            if (element3 == null)
                            {
                                return;
                            }
                            attribute = element3.getAttribute(HexDecryptUtils.decrypt(new byte[] {}, 76));
                        }
                        else
                        {
                            Element element3 = (Element) documentElement.getElementsByTagName(HexDecryptUtils.decrypt(new byte[] {}, 202)).item(0);
                            if (element3 == null)
                            {
                                return;
                            }
                            Element element4 = (Element) element3.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[] {}, 114)).item(0);
                            if (element4 == null)
                            {
                                return;
                            }
                            attribute = element4.getAttribute(HexDecryptUtils.decrypt(new byte[] {}, 20));
                        }
                        fallbackPayType = getIdWeight(attribute);
                    }
                }
                catch (Exception e)
                {
                }
            }
        }
    }

    // Collects plugin class names and id weights from the configuration entries.
    public final void loadConfigEntries(Context context)
    {
        // The lists are static and are cleared before filling, so repeated calls rebuild them
        // instead of adding duplicates.
        appClassNames.clear();
        pluginClassNames.clear();
        idWeights.clear();
        try
        {
            // Each listed entry is a whole XML document held as a string; the asset location comes
            // from SettingsManager.
            List<String> entries = AssetLoader.listEntries(context, SettingsManager.instance().readText(HexDecryptUtils.decrypt(new byte[] {}, 232)));
            if (entries != null && entries.size() != 0)
            {
                DebugLog.debugDetail(logTag, HexDecryptUtils.decrypt(new byte[] {}, 243) + entries.size());
                for (String str : entries)
                {
                    // getBytes uses the platform default charset, and each entry is parsed
                    // separately.
                    Element documentElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(str.getBytes())).getDocumentElement();
                    if (documentElement != null)
                    {
                        Element element = (Element) documentElement.getElementsByTagName(HexDecryptUtils.decrypt(new byte[] {}, 63)).item(0);
                        // The contains checks keep each class name once, even when several entries
                        // name the same class.
                        if (element != null && !pluginClassNames.contains(element.getTextContent()))
                        {
                            pluginClassNames.add(element.getTextContent());
                        }
                        Element element2 = (Element) documentElement.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[] {}, 194)).item(0);
                        if (element2 != null && !appClassNames.contains(element2.getTextContent()))
                        {
                            appClassNames.add(element2.getTextContent());
                        }
                        Element element3 = (Element) documentElement.getElementsByTagName(HexDecryptUtils.decrypt(new byte[] {}, 154)).item(0);
                        String textContent = element3 != null ? element3.getTextContent() : "";
                        Element element4 = (Element) documentElement.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[] {}, 62)).item(0);
                        // Example: an entry with id text x and no weight element records x with
                        // weight 1; an entry with empty id text records nothing, whatever its
                        // weight.
                        int parseInt = ((element4 == null || element4.getTextContent() == null || element4.getTextContent().length() <= 0) ? 1 : Integer.parseInt(element4.getTextContent()));
                        if (textContent.length() > 0)
                        {
                            idWeights.put(textContent, Integer.valueOf(parseInt));
                        }
                    }
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (ParserConfigurationException e2)
        {
            e2.printStackTrace();
        }
        catch (SAXException e3)
        {
            e3.printStackTrace();
        }
    }

    public void loadPlugins()
    {
        synchronized (this)
        {
            // Runs once. Each class needs a public no-argument constructor for newInstance, and
            // classes that fail to load or do not implement SdkInitializer are skipped silently.
            if (!pluginsLoaded)
            {
                pluginsLoaded = true;
                Iterator<String> it = appClassNames.iterator();
                while (it.hasNext())
                {
                    String next = it.next();
                    ClassLoader classLoader = getClass().getClassLoader();
                    try
                    {
                        Class cls = classLoader.loadClass(next);
                        if (SdkInitializer.class.isAssignableFrom(cls))
                        {
                            SdkInitializer plugin = (SdkInitializer) cls.newInstance();
                            applicationPlugins.add(plugin);
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
        }
    }

    public void init(Context context)
    {
        synchronized (this)
        {
            // Runs once; pluginClassNames must already have been filled by readBaseConfig, or no
            // plugins are created.
            if (!initialized)
            {
                initialized = true;
                // Quota preferences are set up before any plugin loads, so quotaManager is ready
                // for the first order.
                quotaManager.initPreferences(Base64DecryptUtils.decrypt(new byte[] {(byte) 100, (byte) 82, (byte) 120, (byte) 55, (byte) 71, (byte) 110, (byte) 99, (byte) 83, (byte) 84, (byte) 84, (byte) 49, (byte) 99, (byte) 74, (byte) 88, (byte) 111, (byte) 73, (byte) 98, (byte) 81, (byte) 53, (byte) 104, (byte) 69, (byte) 51, (byte) 99, (byte) 61, (byte) 10}, 3));
                boolean hasPrimary = false;
                // Load failures and classes that do not implement AdProvider are skipped without
                // logging, so a wrong name just leaves its type unavailable.
                for (String next : pluginClassNames)
                {
                    ClassLoader classLoader = getClass().getClassLoader();
                    try
                    {
                        Class cls = classLoader.loadClass(next);
                        if (AdProvider.class.isAssignableFrom(cls))
                        {
                            AdProvider plugin = (AdProvider) cls.newInstance();
                            plugins.add(plugin);
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
                // Every plugin whose priority is not 1 goes through tryLaunchAd now, which reports
                // shown plugins and lets the others run canShow. Priority-1 plugins are not
                // launched here; hasPrimary is only set.
                for (AdProvider plugin : plugins)
                {
                    if (plugin.getPriority() != 1)
                    {
                        tryLaunchAd(plugin);
                    }
                    else if (!hasPrimary)
                    {
                        hasPrimary = true;
                    }
                }
                UrlReporter.getInstance().init(context);
                PrefsStore.init(getContext());
                // The listener hears only whether a plugin of type 104, 106, 107 or 113 was
                // loaded, and only if it was registered before init ran.
                if (SpecialAdNotifier.listener != null)
                {
                    boolean hasSpecial = hasSpecialAd(plugins);
                    SpecialAdNotifier.listener.onResult(hasSpecial);
                }
            }
        }
    }

    /**
     * Returns 0 both for text with no entry and when no weights were loaded, so callers cannot
     * tell these cases apart.
     */
    public int getIdWeight(String str)
    {
        HashMap<String, Integer> hashMap = idWeights;
        if (hashMap != null && hashMap.size() > 0)
        {
            Integer num = idWeights.get(str);
            if (num == null)
            {
                return 0;
            }
            return num.intValue();
        }
        return 0;
    }

    /**
     * Example: with fallbackPayType 3 and a type-3 plugin whose tryLaunchAd is true, it returns 3;
     * otherwise it returns 0.
     */
    public final int resolveFallbackPayType()
    {
        int i = fallbackPayType;
        if (isPayAvailable(i))
        {
            return i;
        }
        return 0;
    }

    /**
     * Queued bundles are replayed in the order they were submitted, then the queue is emptied so
     * none is delivered twice.
     */
    public void setOrderListener(OrderListener orderListener2)
    {
        orderListener = orderListener2;
        List<SettingsBundle> list = container;
        if (list != null && list.size() > 0)
        {
            for (SettingsBundle valueList : container)
            {
                orderListener.onOrderResult(valueList);
            }
            container.clear();
        }
    }

    /**
     * Only the first plugin of the type is checked, and the answer comes from tryLaunchAd with all
     * of its side effects.
     */
    public boolean isPayAvailable(int i)
    {
        for (AdProvider next : plugins)
        {
            if (next.getAdType() == i)
            {
                return tryLaunchAd(next);
            }
        }
        return false;
    }

    // Reports a shown plugin; otherwise it may only start when no application plugin of the same type is pending.
    public final boolean tryLaunchAd(AdProvider plugin)
    {
        // A shown plugin is always available; the channel report carries its SDK ad id only once
        // isFinished is true, and an empty id otherwise.
        if (plugin.isShown())
        {
            if (plugin.isFinished())
            {
                PayReporter.reportChannel(plugin.getAdType(), plugin.getSdkAdId());
            }
            else
            {
                PayReporter.reportChannel(plugin.getAdType(), "");
            }
            return true;
        }
        // Initializers that are already initialized are removed for good. An initializer that is
        // not yet initialized and whose getSdkVersion equals this plugin's type blocks it: with
        // such an initializer at 5, a type-5 plugin is refused until the initializer reports
        // isInitialized.
        Iterator<SdkInitializer> it = applicationPlugins.iterator();
        while (it.hasNext())
        {
            SdkInitializer next = it.next();
            if (next.isInitialized())
            {
                it.remove();
            }
            else if (next.getSdkVersion() == plugin.getAdType())
            {
                return false;
            }
        }
        // With no blocking initializer, availability is whatever the plugin's canShow returns for
        // the shared context.
        return plugin.canShow(getContext());
    }

    public boolean isLoggedIn()
    {
        return loginState > 0;
    }

    public void setPayTypeCache(int i)
    {
        payTypeCache = i;
    }

    /**
     * With no paymentListener the plugin is dropped, not queued; setPaymentListener later
     * announces shown plugins itself.
     */
    public void register(AdProvider plugin)
    {
        PaymentListener listener = paymentListener;
        if (listener != null)
        {
            listener.onProvider(plugin);
        }
    }

    public boolean openMarket(String str)
    {
        return az.NckgVg(AdManager.getInstance().getActivity(), str);
    }

    /**
     * Only exit code 0 reaches analytics, with getDepth divided by 100 (depth 600 is passed as
     * 6.0). Throwable is caught so that an analytics failure cannot break saveBundle or the
     * delayed call in submit.
     */
    public void handlePayResult(final SettingsBundle bundle)
    {
        String str = HexDecryptUtils.decrypt(new byte[] {}, 255) + bundle.getExitCode();
        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[] {}, 42), str);
        if (bundle.getExitCode() == 0)
        {
            try
            {
                AnalyticsManager.getInstance().pay(((float) bundle.getDepth()) / 100.0F, bundle.getMaxSize(), bundle.getPriority());
            }
            catch (Throwable th)
            {
                th.printStackTrace();
            }
        }
    }

    public void handlePayOrder(final SettingsBundle bundle)
    {
        // The whole order runs on the main thread, and its result arrives later through saveBundle
        // or from the plugin, never as a return value.
        MainThreadRunner.runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                int depth = bundle.getDepth();
                int priority = bundle.getPriority();
                // The bundle's priority selects the plugin type and is stored as the pay mode
                // before any check, so even a rejected order changes the stored mode.
                setPayMode(priority);
                String str = Base64DecryptUtils.decrypt(new byte[] {}, 155) + quotaManager + Base64DecryptUtils.decrypt(new byte[] {}, 204) + depth;
                DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[] {}, 168), str);
                // Checks run in this order: quota limit, non-positive depth, missing or type-0
                // provider, provider not shown. Each failure sets exit code 1 and a label, then
                // ends the order through saveBundle.
                if (quotaManager != null && quotaManager.checkAndShowLimit(depth))
                {
                    bundle.setExitCode(1);
                    bundle.setLabel(HexDecryptUtils.decrypt(new byte[] {}, 39));
                    saveBundle(bundle);
                    return;
                }
                else if (depth <= 0)
                {
                    bundle.setExitCode(1);
                    bundle.setLabel(HexDecryptUtils.decrypt(new byte[] {}, 56));
                    saveBundle(bundle);
                    return;
                }
                else
                {
                    AdProvider getAdProvider = getAdProvider(priority);
                    if (getAdProvider == null || getAdProvider.getAdType() == 0)
                    {
                        bundle.setExitCode(1);
                        bundle.setLabel(HexDecryptUtils.decrypt(new byte[] {}, 202));
                        saveBundle(bundle);
                        return;
                    }
                    // Provider data is copied into the bundle before the isShown check, so a
                    // failure result still carries it.
                    bundle.applyFrom(getAdProvider);
                    if (!getAdProvider.isShown())
                    {
                        // The canShow result is not used; the order fails with exit code 1 either
                        // way.
                        getAdProvider.canShow(AdManager.getInstance().getContext());
                        bundle.setExitCode(1);
                        bundle.setLabel(HexDecryptUtils.decrypt(new byte[] {}, 2));
                        saveBundle(bundle);
                        return;
                    }
                    // On success the plugin owns the bundle from here on; nothing below reports a
                    // result for it.
                    getAdProvider.loadAd(AdManager.getInstance().getActivity(), bundle);
                    return;
                }
            }
        });
    }

    /**
     * Static accessor that the anonymous runnables use to reach container.
     */
    public static List getContainer(PaySdkManager adInfo)
    {
        return adInfo.container;
    }

    /**
     * Both the result report and quotaManager.recordPlayResult run for every bundle. Listener
     * delivery depends on the level: 1 and 2 notify paymentListener on the main thread, and any
     * other level notifies no listener.
     */
    public void saveBundle(final SettingsBundle bundle)
    {
        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[] {}, 5), HexDecryptUtils.decrypt(new byte[] {}, 236));
        handlePayResult(bundle);
        if (bundle.getLevel() == 1)
        {
            MainThreadRunner.runOnMainThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (getPaymentListener(PaySdkManager.this) != null)
                    {
                        getPaymentListener(PaySdkManager.this).onPayResult(bundle);
                    }
                    // Example: a logged-in user with exit code 1 and getMinSize 1 reaches
                    // pendingPayListener; exit code 0, a logged-out user or any other min size
                    // stops here.
                    if (!isLoggedIn() || bundle.getExitCode() == 0 || bundle.getMinSize() != 1)
                    {
                        return;
                    }
                    getPendingPayListener(PaySdkManager.this).onResult(bundle);
                }
            });
        }
        else if (bundle.getLevel() == 2)
        {
            MainThreadRunner.runOnMainThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (getPaymentListener(PaySdkManager.this) != null)
                    {
                        getPaymentListener(PaySdkManager.this).onPayResult(bundle);
                    }
                }
            });
        }

        QuotaManager quotaManager2 = quotaManager;
        if (quotaManager2 != null)
        {
            quotaManager2.recordPlayResult(bundle);
        }

    }

    public int getStatus()
    {
        if (cachedPayMode == 0)
        {
            // A stored 0 is not cached, so each call reads storage again until a nonzero mode has
            // been saved.
            cachedPayMode = MmkvStore.getInt(Base64DecryptUtils.decrypt(new byte[] {}, 2), 0);
        }
        return cachedPayMode;
    }

    /**
     * Writes when the stored value is 0 or differs from i; the in-memory value is always updated.
     * Pay modes 10 and 11 also add one pending entry to UrlReporter on every call.
     */
    public void setPayMode(int i)
    {
        int i2 = MmkvStore.getInt(HexDecryptUtils.decrypt(new byte[] {}, 193), 0);
        if (i2 == 0 || i2 != i)
        {
            MmkvStore.putInt(HexDecryptUtils.decrypt(new byte[] {}, 236), i);
        }
        cachedPayMode = i;
        if (11 == i || 10 == i)
        {
            UrlReporter.getInstance().increasePending();
        }
    }

    /**
     * Setting a listener immediately announces every plugin that is already shown; passing null
     * stops all later notices.
     */
    public void setPaymentListener(PaymentListener paymentListener2)
    {
        paymentListener = paymentListener2;
        if (paymentListener2 != null)
        {
            for (AdProvider next : plugins)
            {
                if (next != null && next.isShown())
                {
                    paymentListener.onProvider(next);
                }
            }
        }
    }

    /**
     * An entry already recorded in UrlReporter under the detail's name is removed, and nothing is
     * submitted for that detail; otherwise an enabled request turns the detail into a bundle and
     * submits it.
     */
    public void onVerified(Request request, Detail detail)
    {
        if (request != null && detail != null)
        {
            UrlReporter instance = UrlReporter.getInstance();
            String name = detail.getName();
            if (instance.containsEntry(Base64DecryptUtils.decrypt(new byte[] {}, 192), name))
            {
                UrlReporter instance2 = UrlReporter.getInstance();
                String name2 = detail.getName();
                instance2.removeValue(Base64DecryptUtils.decrypt(new byte[] {}, 156), name2);
                return;
            }
            if (request.isEnabled())
            {
                SettingsBundle buildReportParams = TrackingHelper.buildReportParams(detail);
                PaySdkManager.getInstance().submit(buildReportParams);
                DebugLog.debugDetail(logTag, Base64DecryptUtils.decrypt(new byte[] {}, 70));
            }
        }
    }

    /**
     * Reads manifest meta-data through DeviceUtils; for example abc123 becomes 123, while empty or
     * three-character values come back unchanged.
     */
    public String getConfig(String key)
    {
        String value = DeviceUtils.getMetaData(AdManager.getInstance().getContext(), key);
        // The first three characters are a prefix and are dropped.
        return !TextUtils.isEmpty(value) && value.length() > 3 ? value.substring(3) : value;
    }

    public boolean isExitGame()
    {
        // Returns true when the az check contains the given text or when any exit callback is set.
        if (az.zHXENjJWtAI().contains(HexDecryptUtils.decrypt(new byte[] {}, 106)))
        {
            return true;
        }
        if (exitGameCallback != null || exitGameFallback != null || exitGameCallback != null)
        {
            return true;
        }
        return false;
    }

    /**
     * Returns true while no certification callback is set.
     */
    public boolean isCertificationed()
    {
        return certificationCallback == null;
    }

    public boolean isMoreGame()
    {
        return moreGameCallback != null;
    }

    public boolean openAppraise()
    {
        return openMarket(az.zAmycbUWVKepMZZ());
    }

    /**
     * The callback is read on the main thread when the runnable runs, so one set in between is
     * still used.
     */
    public void openCertification(CertificationListener listener)
    {
        setCCertificationListener(listener);
        MainThreadRunner.runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (getCertificationCallback(PaySdkManager.this) != null)
                {
                    getCertificationCallback(PaySdkManager.this).run();
                }
            }
        });
    }

    /**
     * Runs exitGameCallback first, then exitGameFallback, and shows the built-in exit dialog only
     * when neither is set.
     */
    public void openExitGame()
    {
        MainThreadRunner.runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (getExitGameCallback(PaySdkManager.this) != null)
                {
                    getExitGameCallback(PaySdkManager.this).run();
                    return;
                }
                Runnable _exitGameFallback = getExitGameFallback(PaySdkManager.this);
                if (_exitGameFallback != null)
                {
                    _exitGameFallback.run();
                }
                else
                {
                    exit();
                }
            }
        });
    }

    public void openMoreGame()
    {
        MainThreadRunner.runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (getMoreGameCallback(PaySdkManager.this) != null)
                {
                    getMoreGameCallback(PaySdkManager.this).run();
                }
            }
        });
    }

    /**
     * The stored runnable is the exit dialog's left-button action, used only when
     * setGameExitCallback has stored none.
     */
    public void setExitAction(Runnable runnable)
    {
        accountCallback = runnable;
    }

    public void setCCertificationListener(CertificationListener listener)
    {
    }

    public void setGameExitCallback(Runnable runnable)
    {
        leftButtonCallback = runnable;
    }

    public void setOpenExitGameCallback(Runnable runnable)
    {
        exitGameCallback = runnable;
    }

    /**
     * 2 is final: once loginState reaches 2, this call changes nothing.
     */
    public void setLoginState(int i)
    {
        if (loginState != 2)
        {
            loginState = i;
        }
    }

    /**
     * The pay type is resolved again only when the request changes, and the cache is updated only
     * if the result differs from getDefaultPayType. That call may itself resolve lazily, because
     * requestedPayType is already set.
     */
    public void setRequestedPayType(final int i)
    {
        if (requestedPayType != i)
        {
            requestedPayType = i;
            MainThreadRunner.runOnMainThread(new Runnable()
            {
                @Override
                public void run()
                {
                    int resolvePayType = resolvePayType(i);
                    if (resolvePayType != getDefaultPayType())
                    {
                        setPayTypeCache(resolvePayType);
                    }
                }
            });
        }
        final String downloadUrl = SettingsStore.getString(HexDecryptUtils.decrypt(new byte[] {}, 8));
        // The download check runs on every call. lastDownloadUrl is updated before the task runs,
        // so a failed download is not retried for the same URL.
        if (downloadUrl.length() > 0 && !lastDownloadUrl.equals(downloadUrl))
        {
            lastDownloadUrl = downloadUrl;
            TaskExecutor.getInstance().post(new Runnable()
            {
                @Override
                public void run()
                {
                    downloadFile(getApplication().getFilesDir().getAbsolutePath(), downloadUrl);
                }
            });
        }
    }

    /**
     * Types 104, 106, 107 and 113 count as special; an empty or null list gives false.
     */
    public final boolean hasSpecialAd(List<AdProvider> list)
    {
        if (list != null && list.size() != 0)
        {
            for (int i = 0; i < list.size(); i++)
            {
                int adType = list.get(i).getAdType();
                if (adType == 104 || adType == 106 || adType == 107 || adType == 113)
                {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * The result report is posted on a 4000 ms delay, separately from delivery. On the main thread
     * the bundle goes to the order listener, or into container while none is set, and the order is
     * reported either way.
     */
    public void submit(final SettingsBundle bundle)
    {
        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[] {}, 98), HexDecryptUtils.decrypt(new byte[] {}, 89));
        UiHandler.postDelayed2(new Runnable()
        {
            @Override
            public void run()
            {
                handlePayResult(bundle);
            }
        }, 4000L);
        MainThreadRunner.runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (getOrderListener(PaySdkManager.this) != null)
                {
                    getOrderListener(PaySdkManager.this).onOrderResult(bundle);
                }
                else
                {
                    getContainer(PaySdkManager.this).add(bundle);
                }
                PayReporter.reportOrder(SettingsBundle.toMap(bundle));
            }
        });
    }

    public static OrderListener getOrderListener(PaySdkManager adInfo)
    {
        return adInfo.orderListener;
    }

    public static PayResultListener getPendingPayListener(PaySdkManager adInfo)
    {
        return adInfo.pendingPayListener;
    }

    public static PaymentListener getPaymentListener(PaySdkManager adInfo)
    {
        return adInfo.paymentListener;
    }

    public static Runnable getExitGameFallback(PaySdkManager adInfo)
    {
        return adInfo.exitGameFallback;
    }

    public static Runnable getExitGameCallback(PaySdkManager adInfo)
    {
        return adInfo.exitGameCallback;
    }

    public static Runnable getMoreGameCallback(PaySdkManager adInfo)
    {
        return adInfo.moreGameCallback;
    }

    public static Runnable getAccountCallback(PaySdkManager adInfo)
    {
        return adInfo.accountCallback;
    }

    public static Runnable getCertificationCallback(PaySdkManager adInfo)
    {
        return adInfo.certificationCallback;
    }

    public static Runnable getLeftButtonCallback(PaySdkManager adInfo)
    {
        return adInfo.leftButtonCallback;
    }

    /**
     * The nine values are passed unchanged, and only to plugins that are currently shown.
     */
    public void reportGameInfo(String str, String str2, int i, String str3, String str4, String str5, int i2, int i3, String str6)
    {
        for (AdProvider next : plugins)
        {
            if (next.isShown())
            {
                next.onEvent(str, str2, i, str3, str4, str5, i2, i3, str6);
            }
        }
    }

    /**
     * str is the target directory and str2 the URL. The default file name is the URL text after
     * the last occurrence of a configured delimiter. Every exception is swallowed, so a failed
     * download leaves no trace and may leave a partial file.
     */
    public void downloadFile(String str, String str2)
    {
        InputStream inputStream;
        try
        {
            System.currentTimeMillis();
            URL url = new URL(str2);
            URLConnection openConnection = url.openConnection();
            openConnection.setConnectTimeout(15000);
            openConnection.connect();
            String substring = str2.substring(str2.lastIndexOf(Base64DecryptUtils.decrypt(new byte[] {}, 213)) + 1);
            String headerField = openConnection.getHeaderField(Base64DecryptUtils.decrypt(new byte[] {}, 19));
            // When the response carries this header and the pattern matches, group 1 replaces the
            // name taken from the URL.
            if (headerField != null)
            {
                // Prefer the file name announced by the server.
                Matcher matcher = Pattern.compile(Base64DecryptUtils.decrypt(new byte[] {}, 198)).matcher(headerField);
                if (matcher.find())
                {
                    substring = matcher.group(1);
                }
            }
            inputStream = openConnection.getInputStream();
            // Only when the length is unknown or zero and no stream came back does it throw; the
            // catch below then ends the download quietly.
            if (openConnection.getContentLength() <= 0)
            {
                if (inputStream == null)
                {
                    throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[] {}, 56));
                }
            }
            File file = new File(str);
            if (!file.exists())
            {
                file.mkdirs();
            }
            File target = new File(str + HexDecryptUtils.decrypt(new byte[] {}, 178) + substring);
            // A name that resolves to a path outside the directory, for example through
            // parent-directory references, is refused and nothing is written.
            if (!isInsideDirectory(file, target))
            {
                inputStream.close();
                return;
            }
            FileOutputStream fileOutputStream = new FileOutputStream(target);
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            byte[] bArr = new byte[1024];
            while (true)
            {
                int read = inputStream.read(bArr);
                if (read == -1)
                {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
            }
            fileOutputStream.close();
            inputStream.close();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Compares canonical paths after adding a trailing separator, so a sibling that merely shares
     * the prefix fails: with dir /data/files, the target /data/files2/a is not accepted.
     */
    private static boolean isInsideDirectory(File dir, File target) throws IOException
    {
        String base = dir.getCanonicalPath();
        String path = target.getCanonicalPath();
        return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Builds the built-in exit dialog. Its right button only closes it, and its left button runs
     * an exit action without closing it.
     */
    public void exit()
    {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(AdManager.getInstance().getActivity()).inflate(R.layout.kr4, null);
        ImageView iconView = (ImageView) layout.findViewById(R.id.kia);
        TextView titleView = (TextView) layout.findViewById(R.id.tv_tittle);
        TextView descView = (TextView) layout.findViewById(R.id.tv_desc);
        TextView leftButton = (TextView) layout.findViewById(R.id.tv_left_btn);
        TextView rightButton = (TextView) layout.findViewById(R.id.tv_right_btn);
        final Dialog dialog = new Dialog(AdManager.getInstance().getActivity());
        // 1 is Window.FEATURE_NO_TITLE; 4098 combines SYSTEM_UI_FLAG_HIDE_NAVIGATION (2) and
        // SYSTEM_UI_FLAG_IMMERSIVE (4096), so the dialog keeps the navigation bar hidden.
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.systemUiVisibility = 4098;
        dialog.getWindow().setAttributes(attributes);
        // Example: if 300 dp converts to 900 px on a screen 720 px wide, the width becomes 720 * 9
        // / 10 = 648 px.
        int dialogWidth = DensityUtils.dpToPx(AdManager.getInstance().getContext(), 300.0F);
        if (dialog.getWindow() != null)
        {
            DisplayMetrics metrics = new DisplayMetrics();
            dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int widthPixels = metrics.widthPixels;
            // Narrow screens get 90% of their width.
            if (dialogWidth > widthPixels)
            {
                dialogWidth = widthPixels * 9 / 10;
            }
        }
        // -2 is WRAP_CONTENT and gravity 17 is CENTER, so the content keeps the computed width,
        // wraps its height and sits centered.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dialogWidth, -2);
        params.gravity = 17;
        dialog.setContentView(layout, params);
        iconView.setImageDrawable(getApplication().getPackageManager().getApplicationIcon(getApplication().getApplicationInfo()));
        titleView.setText(HexDecryptUtils.decrypt(new byte[] {}, 139));
        descView.setText(HexDecryptUtils.decrypt(new byte[] {}, 198));
        leftButton.setText(Base64DecryptUtils.decrypt(new byte[] {}, 182));
        rightButton.setText(HexDecryptUtils.decrypt(new byte[] {}, 211));
        // Under a Chinese default locale the four texts set just above are replaced.
        if (Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage()))
        {
            titleView.setText(HexDecryptUtils.decrypt(new byte[] {}, 169));
            descView.setText(Base64DecryptUtils.decrypt(new byte[] {}, 6));
            leftButton.setText(Base64DecryptUtils.decrypt(new byte[] {}, 49));
            rightButton.setText(Base64DecryptUtils.decrypt(new byte[] {}, 45));
        }
        leftButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Runnable runnable;
                // leftButtonCallback takes precedence over accountCallback; with neither set, the
                // click does nothing and the dialog stays open.
                if (getLeftButtonCallback(PaySdkManager.this) != null)
                {
                    runnable = getLeftButtonCallback(PaySdkManager.this);
                }
                else
                {
                    if (getAccountCallback(PaySdkManager.this) == null)
                    {
                        return;
                    }
                    runnable = getAccountCallback(PaySdkManager.this);
                }
                runnable.run();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
            }
        });
        // The logout entry is made visible (0 is View.VISIBLE) only when the az check contains the
        // given text.
        if (az.zHXENjJWtAI().contains(Base64DecryptUtils.decrypt(new byte[] {}, 198)))
        {
            TextView logoutView = (TextView) layout.findViewById(R.id.tv_logout);
            logoutView.setVisibility(0);
            logoutView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    AdManager.getInstance().logout();
                }
            });
        }
        dialog.show();
    }

    public void dismissProgressDialog()
    {
        MainThreadRunner.runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The field is cleared even when no dialog was showing, so a later show starts
                // fresh.
                if (progressDialog != null)
                {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
        });
    }

    public void showProgressDialog()
    {
        MainThreadRunner.runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                // With no current activity, nothing is shown and progressDialog keeps its old
                // value.
                if (AdManager.getInstance().getActivity() != null)
                {
                    Activity activity = AdManager.getInstance().getActivity();
                    if (!az.jVeHqr().equals(HexDecryptUtils.decrypt(new byte[] {}, 47)))
                    {
                        progressDialog = ProgressDialog.show(activity, HexDecryptUtils.decrypt(new byte[] {}, 77), HexDecryptUtils.decrypt(new byte[] {}, 139));
                    }
                    else
                    {
                        progressDialog = ProgressDialog.show(activity, Base64DecryptUtils.decrypt(new byte[] {}, 165), HexDecryptUtils.decrypt(new byte[] {}, 82));
                    }
                }
            }
        });
    }

    /**
     * Storing the callback also runs pendingPrivilegeCallback if one is set; that callback is not
     * cleared, so it runs again on every call.
     */
    public void setvivoPrivilegeGame(Runnable runnable)
    {
        vivoPrivilegeCallback = runnable;
        if (pendingPrivilegeCallback != null)
        {
            pendingPrivilegeCallback.run();
        }
    }

    public interface CertificationListener
    {
    }

    /**
     * Receives each submitted bundle, either directly from submit or replayed from container by
     * setOrderListener.
     */
    public interface OrderListener
    {
        void onOrderResult(SettingsBundle valueList);
    }

    /**
     * onProvider hears about shown plugins, from register and from setPaymentListener; onPayResult
     * receives level-1 and level-2 results from saveBundle.
     */
    public interface PaymentListener
    {
        void onProvider(AdProvider plugin);

        void onPayResult(SettingsBundle valueList);
    }

    public interface PayCallback
    {
        void onTradeId(SettingsBundle valueList);

        void onFail();
    }

    public interface PayResultListener
    {
        void onResult(SettingsBundle valueList);
    }
}
