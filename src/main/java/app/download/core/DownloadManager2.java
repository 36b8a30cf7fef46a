/*
 * Lazily created singleton that connects download listeners to broadcasts. The first addListener
 * call registers a DownloadReceiver for one action, then registers a second receiver from
 * ReceiverHolder so its callbacks run on a shared background Handler thread. Listeners live in the
 * DownloadReceiver's list, which then fans events out to them. statusMap and the static cache are
 * read and changed by DownloadReceiver. removeListener has no effect until addListener has run,
 * because receiver stays null before then.
 */
package app.download.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;

import app.download.receiver.DownloadReceiver;
import app.launcher.AppContextHolder;
import app.launcher.SdkLogger;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.DownloadListener;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager2 {

  /**
   * Stays null until the first getInstance call creates it.
   */
  public static DownloadManager2 instance = null;

  /**
   * 是否已注册
   */
  public boolean registered = false;
  /**
   * Null until the first addListener call; it owns the listener list that events are sent to.
   */
  public DownloadReceiver receiver;
  /**
   * Read once, when the singleton is constructed.
   */
  public Context context = AppContextHolder.getAppContext();

  /**
   * Keyed by package name and written by DownloadReceiver from executor threads; it holds the
   * latest start, progress, pause or cancel state.
   */
  public HashMap<String, DownloadStatus> statusMap = new HashMap<>();

  /**
   * Nothing in this class adds entries; DownloadReceiver removes a package's entry when it reports
   * install success.
   */
  public static ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();

  /**
   * Checks once without the lock and again inside it, so only the first callers pay for
   * synchronization.
   */
  public static DownloadManager2 getInstance() {
    if (instance == null) {
      synchronized (DownloadManager2.class) {
        if (instance == null) {
          instance = new DownloadManager2();
        }
      }
    }
    return instance;
  }

  public void addListener(DownloadListener listener) {
    SdkLogger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 4),
        Base64DecryptUtils.decrypt(new byte[]{}, 127));
    if (!registered) {
      SdkLogger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 7), HexDecryptUtils.decrypt(new byte[]{}, 211));
      // 创建意图过滤器
      IntentFilter intentFilter = new IntentFilter();
      // The receiver only gets broadcasts whose action equals this one string.
      intentFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 127));
      receiver = new DownloadReceiver();

      // The receiver is registered on the main-thread path with no handler, so its onReceive runs
      // on the main thread before it hands the work to the executor.
      context.registerReceiver(receiver, intentFilter);
      registered = true;
      if (ReceiverHolder.instance == null) {
        synchronized (ReceiverHolder.class) {
          if (ReceiverHolder.instance == null) {
            ReceiverHolder.instance = new ReceiverHolder();
          }
        }
      }
      ReceiverHolder holder = ReceiverHolder.instance;
      IntentFilter holderFilter = new IntentFilter();
      holderFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 186));
      // With a data scheme set, only intents that carry a data URI of this scheme match this
      // filter.
      holderFilter.addDataScheme(Base64DecryptUtils.decrypt(new byte[]{}, 56));
      Context appContext = AppContextHolder.getAppContext();
      BroadcastReceiver holderReceiver = holder.receiver;
      // Fails fast here, before the handler thread is built, because the thread name needs the
      // package name.
      if (AppContextHolder.appContext == null) {
        throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 102));
      }
      // 懒加载后台 Handler，接收器回调在该线程执行
      if (AppContextHolder.workHandler == null) {
        synchronized (AppContextHolder.class) {
          if (AppContextHolder.workHandler == null) {
            HandlerThread thread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 174)
                + AppContextHolder.appContext.getPackageName());
            // A newly constructed thread is never alive, so this start always runs.
            if (!thread.isAlive()) {
              thread.start();
            }
            // getLooper waits until the started thread has prepared its looper.
            AppContextHolder.workHandler = new Handler(thread.getLooper());
          }
        }
      }
      // Passing the handler makes the holder receiver's onReceive run on that background thread;
      // the null permission means no sender permission is required.
      appContext.registerReceiver(holderReceiver, holderFilter, null, AppContextHolder.workHandler);
    }
    // A null listener still triggers registration, but nothing is added; adding the same listener
    // twice makes it get every event twice.
    if (listener != null) {
      receiver.listeners.add(listener);
    }
  }

  public void removeListener(DownloadListener listener) {
    SdkLogger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 0),
        HexDecryptUtils.decrypt(new byte[]{}, 134));
    // Removes only the first matching entry, so a listener added twice is still called once.
    try {
      if (receiver != null) {
        receiver.listeners.remove(listener);
      }
    } catch (Exception e) {
        SdkLogger.logException(Base64DecryptUtils.decrypt(new byte[]{}, 59), Base64DecryptUtils.decrypt(new byte[]{}, 163), e);
    }
  }

}
