/*
 * Collects analytics events and hands each one, as a task object, to one background handler
 * thread, so callers return at once and the tasks run one at a time in the order they were posted.
 * The many create overloads fill missing arguments with null and funnel into a single
 * full-argument method per event kind, and that method posts the task. init builds the device
 * header and starts DataSDK. startEvent begins a new trace, resets the shared page queue and takes
 * DataSDK's header. initHeader then stamps that header with the time, network, fuid and sdkType,
 * so startEvent must have run before initHeader is called.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.AppInfoHelper;
import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ReportData {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This tag also names the reporting thread below.
     */
    static final String TAG = (Logger.DEF_TAG + Base64DecryptUtils.decrypt(new byte[]{}, 38));
    /**
     * Defaults to 2. startEvent(int) replaces it, and both init and initHeader copy it into a
     * header.
     */
    private static int sdkType = 2;
    /**
     * Replaced with a new, empty queue on every startEvent, which drops anything queued before.
     */
    static ConcurrentLinkedQueue<PageBean> pageBeanQueue;
    static PageBean pageBean;
    static EventBean eventBean;
    /**
     * Null until startEvent sets it from DataSDK.getHeader(); initHeader dereferences it without a
     * check.
     */
    static HBean header;
    static PageBean lastPb;
    /**
     * Null until setFuid is called; initHeader copies whatever it holds into the header.
     */
    private static String fuid;
    private static String appId;
    private static String gameVersion;
    private static String sdkJarVersion;
    /**
     * A single thread serves every posted task, so tasks run one after another in the order they
     * were posted.
     */
    private static HandlerThread sThread = new HandlerThread(TAG);
    private static Handler mHandler;

    static {
        // The thread must be running before its looper is requested, or the Handler would have no
        // looper to bind to.
        sThread.start();
        mHandler = new Handler(sThread.getLooper());
    }

    public static synchronized void createAntiData(final String pageName, final String pageId, final long ts) {
        // As in every method of this class, the call returns early when the redirect check reports
        // that it handled it. ts is boxed because the check takes an Object array.
        if (PatchProxy.a(new Object[]{pageName, pageId, new Long(ts)}, null, changeQuickRedirect, true, 1739, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE).a) {
            return;
        }
        // Only posts the task; the timestamp is the caller's and is not taken when the task runs.
        mHandler.post(new AntiDataTask(ts, pageName, pageId));
    }

    /**
     * The shortest back overload: every field except the page name is null.
     */
    public static void createBackData(String pageName) {
        if (PatchProxy.a(new Object[]{pageName}, null, changeQuickRedirect, true, 1738, new Class[]{String.class}, Void.TYPE).a) {
            return;
        }
        createBackData(pageName, null, null, null, null, null, null);
    }

    public static void createBackData(String pageName, String noticeId) {
        if (PatchProxy.a(new Object[]{pageName, noticeId}, null, changeQuickRedirect, true, 1736, new Class[]{String.class, String.class}, Void.TYPE).a) {
            return;
        }
        // noticeId passes straight through, and noticePage stays null.
        createBackData(pageName, null, noticeId, null, null, null, null);
    }

    public static void createBackData(String pageName, String noticePage, String noticeId, String content, String ext, String fromPage, String to) {
        if (PatchProxy.a(new Object[]{pageName, noticePage, noticeId, content, ext, fromPage, to}, null, changeQuickRedirect, true, 1723, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).a) {
            return;
        }
        // Adds a null item list and defers to the full back overload.
        createBackData(pageName, noticePage, noticeId, content, ext, fromPage, to, null);
    }

    /**
     * All back overloads end here. The task captures the arguments as they are at call time and
     * runs later on the reporting thread.
     */
    public static void createBackData(final String pageName, final String noticePage, final String noticeId, final String content, final String ext, final String fromPage, final String to, final List<ItemBean> list) {
        if (PatchProxy.a(new Object[]{pageName, noticePage, noticeId, content, ext, fromPage, to, list}, null, changeQuickRedirect, true, 1724, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).a) {
            return;
        }
        mHandler.post(new BackDataTask(pageName, noticePage, noticeId, content, ext, fromPage, to, list));
    }

    /**
     * itemId fills the noticeId slot of the seven-argument overload, and noticePage is null; for
     * example, ("p", "42") posts a click with noticeId "42".
     */
    public static void createClickData(String pageName, String itemId) {
        if (PatchProxy.a(new Object[]{pageName, itemId}, null, changeQuickRedirect, true, 1726, new Class[]{String.class, String.class}, Void.TYPE).a) {
            return;
        }
        createClickData(pageName, null, itemId, null, null, null, null);
    }

    /**
     * noticePage and noticeId pass through unchanged; itemId and the rest are null.
     */
    public static void createClickData(String pageName, String noticePage, String noticeId) {
        if (PatchProxy.a(new Object[]{pageName, noticePage, noticeId}, null, changeQuickRedirect, true, 1727, new Class[]{String.class, String.class, String.class}, Void.TYPE).a) {
            return;
        }
        createClickData(pageName, noticePage, noticeId, null, null, null, null);
    }

    public static void createClickData(String pageName, String noticePage, String noticeId, String itemId) {
        if (PatchProxy.a(new Object[]{pageName, noticePage, noticeId, itemId}, null, changeQuickRedirect, true, 1728, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).a) {
            return;
        }
        // Only content, fromPage and to are defaulted to null here.
        createClickData(pageName, noticePage, noticeId, itemId, null, null, null);
    }

    public static void createClickData(String pageName, String noticePage, String noticeId, String itemId, String content, String fromPage, String to) {
        if (PatchProxy.a(new Object[]{pageName, noticePage, noticeId, itemId, content, fromPage, to}, null, changeQuickRedirect, true, 1718, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).a) {
            return;
        }
        createClickData(pageName, noticePage, noticeId, itemId, content, fromPage, to, null);
    }

    /**
     * All click overloads end here and post one ClickDataTask.
     */
    public static void createClickData(final String pageName, final String noticePage, final String noticeId, final String itemId, final String content, final String fromPage, final String to, final List<ItemBean> list) {
        if (PatchProxy.a(new Object[]{pageName, noticePage, noticeId, itemId, content, fromPage, to, list}, null, changeQuickRedirect, true, 1719, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).a) {
            return;
        }
        mHandler.post(new ClickDataTask(pageName, noticePage, noticeId, itemId, content, fromPage, to, list));
    }

    /**
     * Goes to the full click overload with the list attached and most other fields null.
     */
    public static void createClickData(String pageName, String content, List<ItemBean> list) {
        if (PatchProxy.a(new Object[]{pageName, content, list}, null, changeQuickRedirect, true, 1725, new Class[]{String.class, String.class, List.class}, Void.TYPE).a) {
            return;
        }
        createClickData(pageName, null, content, null, null, null, null, list);
    }

    /**
     * Identical to calling the seven-argument createBackData with content, ext, fromPage and to
     * all null.
     */
    public static void createNoticeBackData(String pageName, String noticePage, String noticeId) {
        if (PatchProxy.a(new Object[]{pageName, noticePage, noticeId}, null, changeQuickRedirect, true, 1737, new Class[]{String.class, String.class, String.class}, Void.TYPE).a) {
            return;
        }
        createBackData(pageName, noticePage, noticeId, null, null, null, null);
    }

    /**
     * fromId fills the noticePage slot and itemId the noticeId slot of the click overload.
     */
    public static void createNoticeClickData(String pageName, String fromId, String itemId) {
        if (PatchProxy.a(new Object[]{pageName, fromId, itemId}, null, changeQuickRedirect, true, 1729, new Class[]{String.class, String.class, String.class}, Void.TYPE).a) {
            return;
        }
        createClickData(pageName, fromId, itemId, null, null, null, null);
    }

    /**
     * itemId fills the noticeId slot of the seven-argument view overload, and fromPage keeps its
     * own slot.
     */
    public static void createNoticeViewData(String pageName, String noticePage, String itemId, String fromPage) {
        if (PatchProxy.a(new Object[]{pageName, noticePage, itemId, fromPage}, null, changeQuickRedirect, true, 1732, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).a) {
            return;
        }
        createViewData(pageName, noticePage, itemId, fromPage, null, null, null);
    }

    /**
     * The shortest view overload: every field except the page name is null.
     */
    public static void createViewData(String pageName) {
        if (PatchProxy.a(new Object[]{pageName}, null, changeQuickRedirect, true, 1734, new Class[]{String.class}, Void.TYPE).a) {
            return;
        }
        createViewData(pageName, null, null, null, null, null, null);
    }

    /**
     * As with clicks, itemId goes into the noticeId slot and noticePage is null.
     */
    public static void createViewData(String pageName, String itemId) {
        if (PatchProxy.a(new Object[]{pageName, itemId}, null, changeQuickRedirect, true, 1735, new Class[]{String.class, String.class}, Void.TYPE).a) {
            return;
        }
        createViewData(pageName, null, itemId, null, null, null, null);
    }

    public static void createViewData(String pageName, String noticePage, String noticeId) {
        if (PatchProxy.a(new Object[]{pageName, noticePage, noticeId}, null, changeQuickRedirect, true, 1730, new Class[]{String.class, String.class, String.class}, Void.TYPE).a) {
            return;
        }
        createViewData(pageName, noticePage, noticeId, null, null, null, null);
    }

    public static void createViewData(String pageName, String noticePage, String noticeId, String fromPage) {
        if (PatchProxy.a(new Object[]{pageName, noticePage, noticeId, fromPage}, null, changeQuickRedirect, true, 1731, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).a) {
            return;
        }
        createViewData(pageName, noticePage, noticeId, fromPage, null, null, null);
    }

    /**
     * Both full view overloads, like createAntiData, are synchronized on the class; because they
     * only forward or post, the lock is held just for that.
     */
    public static synchronized void createViewData(String pageName, String noticePage, String noticeId, String fromPage, String content, String ext, String to) {
        if (PatchProxy.a(new Object[]{pageName, noticePage, noticeId, fromPage, content, ext, to}, null, changeQuickRedirect, true, 1720, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).a) {
            return;
        }
        createViewData(pageName, noticePage, noticeId, fromPage, content, ext, to, null);
    }

    public static synchronized void createViewData(String pageName, String noticePage, String noticeId, String fromPage, String content, String ext, String to, List<ItemBean> list) {
        if (PatchProxy.a(new Object[]{pageName, noticePage, noticeId, fromPage, content, ext, to, list}, null, changeQuickRedirect, true, 1721, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).a) {
            return;
        }
        // All view overloads end here and post one ViewDataTask.
        mHandler.post(new ViewDataTask(pageName, noticePage, noticeId, fromPage, content, ext, to, list));
    }

    /**
     * Only the page name and the item list are set.
     */
    public static void createViewData(String pageName, List<ItemBean> list) {
        if (PatchProxy.a(new Object[]{pageName, list}, null, changeQuickRedirect, true, 1733, new Class[]{String.class, List.class}, Void.TYPE).a) {
            return;
        }
        createViewData(pageName, null, null, null, null, null, null, list);
    }

    public static void setFuid(long uid) {
        if (PatchProxy.a(new Object[]{new Long(uid)}, null, changeQuickRedirect, true, 1714, new Class[]{Long.TYPE}, Void.TYPE).a) {
            return;
        }
        // Stored as decimal text, so 12345 becomes "12345"; it reaches the header only through a
        // later initHeader.
        fuid = String.valueOf(uid);
    }

    /**
     * Changes the header object from startEvent in place, so it needs startEvent to have run
     * first.
     */
    static void initHeader() {
        if (PatchProxy.a(new Object[0], null, changeQuickRedirect, true, 1722, new Class[0], Void.TYPE).a) {
            return;
        }
        // The local time is taken fresh on each call rather than once per trace.
        header.setLocalTime(System.currentTimeMillis());
        header.setNetwork(AppInfoHelper.networkType);
        header.setFuid(fuid);
        header.setSdkType(sdkType);
    }

    public static void startEvent() {
        if (PatchProxy.a(new Object[0], null, changeQuickRedirect, true, 1716, new Class[0], Void.TYPE).a) {
            return;
        }
        // A new trace is started in DataSDK before the header is fetched, so the header taken
        // below belongs to that trace.
        DataSDK.updataTraceId();
        pageBeanQueue = new ConcurrentLinkedQueue<>();
        header = DataSDK.getHeader();
    }

    /**
     * Same as startEvent() but also replaces sdkType, which affects later initHeader calls and any
     * init that follows.
     */
    public static void startEvent(int stype) {
        if (PatchProxy.a(new Object[]{new Integer(stype)}, null, changeQuickRedirect, true, 1717, new Class[]{Integer.TYPE}, Void.TYPE).a) {
            return;
        }
        DataSDK.updataTraceId();
        pageBeanQueue = new ConcurrentLinkedQueue<>();
        header = DataSDK.getHeader();
        sdkType = stype;
    }

    /**
     * Builds the device header once and starts DataSDK with it; a failure partway still starts
     * DataSDK.
     */
    public static void init(Application application, String appId2, String sdkJarVersion2, String serviceVersion, String pkgVersion) {
        if (PatchProxy.a(new Object[]{application, appId2, sdkJarVersion2, serviceVersion, pkgVersion}, null, changeQuickRedirect, true, 1715, new Class[]{Application.class, String.class, String.class, String.class, String.class}, Void.TYPE).a) {
            return;
        }
        // Created outside the try so the finally block can pass it on, even partly filled if a
        // later step threw.
        HBean header2 = new HBean();
        try {
            DataSDK.setLogEnabled(DebugUtils.isDebugEnabled());
            // The provider is registered before initDataSDK runs in the finally block.
            DataSDK.initHeader(new HeaderProvider());
            header2.setSdkType(sdkType);
            header2.setAndroid(Build.VERSION.RELEASE);
            OSUtils.ROM os = OSUtils.getRom();
            StringBuilder osVersion = new StringBuilder();
            // os.name() always comes first. The base-version part is left out when the base
            // version is negative, and the version part when the version is null.
            osVersion.append(os.name()).append(os.getBaseVersion() < 0 ? "" : HexDecryptUtils.decrypt(new byte[]{-90}, 218) + os.getBaseVersion()).append(os.getVersion() != null ? Base64DecryptUtils.decrypt(new byte[]{}, 137) + os.getVersion() : "");
            header2.setOs(osVersion.toString());
            Configuration cr = application.getResources().getConfiguration();
            Locale locale = cr.locale;
            // Language and region both come from the configuration's primary locale.
            header2.setLang(locale.getLanguage());
            header2.setRegion(locale.getCountry());
            TimeZone tz = TimeZone.getDefault();
            // Style 0 asks for the zone's short name, and false ignores daylight saving.
            header2.setTimeZone(tz.getDisplayName(false, 0));
            // These identifiers are copied from AppInfoHelper's static fields as they stand at
            // this moment; later reassignments there do not reach this header.
            header2.setImeiMd5(AppInfoHelper.md5Uuid);
            header2.setImeiSha1(AppInfoHelper.encryptedUuid);
            header2.setImeiSha2(AppInfoHelper.hashedUuid);
            header2.setUa(AppInfoHelper.deviceSerial);
            header2.setOaid(AppInfoHelper.cachedAdId);
            header2.setDevAppId(appId2);
            header2.setSdkJarVersion(sdkJarVersion2);
            header2.setSdkServiceVersion(serviceVersion);
            header2.setClientVersion(pkgVersion);
            Logger.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 53) + application);
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            // The data SDK is initialised even if building the header failed
            try {
                // Runs whether the header build succeeded or not. Its own Exceptions are printed,
                // not thrown, so init returns normally after them.
                DataSDK.initDataSDK(application, header2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
