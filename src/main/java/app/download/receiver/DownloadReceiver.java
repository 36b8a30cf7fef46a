/*
 * Turns one kind of broadcast into calls on registered DownloadListeners. onReceive reads the
 * package name on the receiving thread, then moves to the shared executor. There it reads the
 * status, progress and code extras and sends one callback per status value. For start, progress,
 * pause and cancel it also updates DownloadManager2.statusMap. Failure removes the package's entry
 * from that map, and install success removes it from the static cache. Each private helper logs
 * the event, then calls the matching method on each listener in list order.
 */
package app.download.receiver;

import app.download.core.DownloadManager2;
import app.download.core.DownloadStatus;
import app.launcher.SdkLogger;
import app.util.ThreadPools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.DownloadListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadReceiver extends BroadcastReceiver {

  /**
   * A copy-on-write list, so the executor thread can loop over a snapshot while other threads add
   * or remove listeners.
   */
  public List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

  @Override
  public void onReceive(Context context, Intent in) {
    // Intents that are null or have no action are ignored.
    if (in == null || TextUtils.isEmpty(in.getAction())) {
      return;
    }
    String action = in.getAction();
    // Every other action is dropped without notice.
    if (HexDecryptUtils.decrypt(new byte[]{}, 153).equals(action)) {
      // If the extra is missing this is null, and listeners and statusMap then get a null package
      // name; HashMap allows a null key.
      String packageName = in.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 116));
      String s1 = Base64DecryptUtils.decrypt(new byte[]{}, 48) + packageName;
      SdkLogger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 177), s1);
      // The intent is captured and read again on the executor thread, so onReceive returns at
      // once.
      ThreadPools.executor.execute(new Runnable() {
        @Override
        public void run() {
          // A missing extra defaults to Integer.MIN_VALUE, which matches no case, so that
          // broadcast does nothing; a missing progress is stored as that value.
          int status = in.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 179), Integer.MIN_VALUE);
          int progress = in.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 253), Integer.MIN_VALUE);
          int code = in.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 72), Integer.MIN_VALUE);
          SdkLogger.logDebugObjects(HexDecryptUtils.decrypt(new byte[]{}, 36), new Object[]{});
          // The stored status codes differ from the broadcast ones: broadcast 1 stores 1, 5 with
          // code -2 stores 3, 5 with code -3 stores 2, and -8 stores 5.
          switch (status) {
            // A new start resets the progress to 0, even for an entry that already exists.
            case 1: {
              onStarted(packageName);
              DownloadStatus downloadStatus = DownloadManager2.getInstance().statusMap.get(packageName);
              if (downloadStatus == null) {
                DownloadManager2.getInstance().statusMap.put(packageName, new DownloadStatus(1, 0));
              } else {
                downloadStatus.status = 1;
                downloadStatus.progress = 0;
              }
              break;
            }
            case -2: {
              // onFailed removes the statusMap entry, so no stale progress stays after a failure.
              onFailed(packageName, code);

              break;
            }
            case 5: {
              // 状态 5 时由错误码区分进度更新与暂停
              if (code == -2) {
                onProgress(packageName, progress);
                DownloadStatus downloadStatus = DownloadManager2.getInstance().statusMap.get(packageName);
                if (downloadStatus == null) {
                  DownloadManager2.getInstance().statusMap.put(packageName, new DownloadStatus(3, progress));
                } else {
                  downloadStatus.status = 3;
                  downloadStatus.progress = progress;
                }
              } else if (code == -3) {
                onPause(packageName, progress);
                DownloadStatus downloadStatus = DownloadManager2.getInstance().statusMap.get(packageName);
                if (downloadStatus == null) {
                  DownloadManager2.getInstance().statusMap.put(packageName, new DownloadStatus(2, progress));
                } else {
                  downloadStatus.status = 2;
                  downloadStatus.progress = progress;
                }
              }
              break;
            }

            case 2: {
              // Completion does not touch statusMap, so the entry keeps its last progress or pause
              // state.
              onCompleted(packageName);
              break;
            }

            case 3: {
              onInstallStart(packageName);
              break;
            }
            case 4: {
              onInstallSuccess(packageName);
              // The static cache is reached through the instance; only install success clears a
              // package from it.
              DownloadManager2.getInstance().cache.remove(packageName);
              break;
            }
            case -3: {
              onInstallFailed(packageName, code);
              break;
            }
            case -8: {
              onCancel(packageName);
              DownloadStatus downloadStatus = DownloadManager2.getInstance().statusMap.get(packageName);
              if (downloadStatus == null) {
                // The cancel state is stored with whatever progress came in the broadcast.
                DownloadManager2.getInstance().statusMap.put(packageName, new DownloadStatus(5, progress));
              } else {
                downloadStatus.status = 5;
                downloadStatus.progress = progress;
              }
              break;
            }
          }
        }

      });
    }
  }

  /**
   * Logs the package, then notifies each listener; a listener that throws stops the rest and ends
   * the executor task.
   */
  private void onInstallSuccess(String packageName) {
    String s1 = Base64DecryptUtils.decrypt(new byte[]{}, 194) + packageName;
    SdkLogger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 192), s1);
    for (DownloadListener listener : listeners) {
      listener.onInstallSuccess(packageName);
    }
  }

  private void onInstallStart(String packageName) {
    String s1 = Base64DecryptUtils.decrypt(new byte[]{}, 237) + packageName;
    SdkLogger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 37), s1);
    for (DownloadListener listener : listeners) {
      listener.onInstallStart(packageName);
    }
  }

  private void onCancel(String packageName) {
    String s1 = HexDecryptUtils.decrypt(new byte[]{}, 117) + packageName;
    SdkLogger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 164), s1);
    for (DownloadListener listener : listeners) {
      listener.onCancelDownload(packageName);
    }
  }

  /**
   * The progress value is only received here; onDownloadPaused gets just the package name.
   */
  private void onPause(String packageName, int progress) {
    String s1 = Base64DecryptUtils.decrypt(new byte[]{}, 176) + packageName;
    SdkLogger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 143), s1);
    for (DownloadListener listener : listeners) {
      listener.onDownloadPaused(packageName);
    }
  }

  private void onStarted(String packageName) {
    String s1 = Base64DecryptUtils.decrypt(new byte[]{}, 95) + packageName;
    SdkLogger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 197), s1);
    for (DownloadListener listener : listeners) {
      listener.onDownloadStarted(packageName);
    }
  }

  private void onCompleted(String packageName) {
    String s1 = Base64DecryptUtils.decrypt(new byte[]{}, 115) + packageName;
    SdkLogger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 209), s1);
    for (DownloadListener listener : listeners) {
      listener.onDownloadFinished(packageName);
    }
  }

  /**
   * The logged text adds the progress after the package name.
   */
  private void onProgress(String packageName, int progress) {
    String s1 = HexDecryptUtils.decrypt(new byte[]{}, 118) + packageName + HexDecryptUtils.decrypt(new byte[]{}, 40) + progress;
    SdkLogger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 169), s1);
    for (DownloadListener listener : listeners) {
      listener.onDownloadProgressUpdated(packageName, progress);
    }
  }

  private void onInstallFailed(String packageName, int errCode) {
    String s1 = Base64DecryptUtils.decrypt(new byte[]{}, 163) + packageName + HexDecryptUtils.decrypt(new byte[]{}, 201) + errCode;
    SdkLogger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 123), s1);
    for (DownloadListener listener : listeners) {
      listener.onInstallFailed(packageName, errCode);
    }
  }

  /**
   * Listeners are notified before the entry is removed, so they can still read the last status of
   * the failed package.
   */
  private void onFailed(String packageName, int code) {
    String s1 = HexDecryptUtils.decrypt(new byte[]{}, 42) + packageName + Base64DecryptUtils.decrypt(new byte[]{}, 33) + code;
    SdkLogger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 115), s1);
    for (DownloadListener listener : listeners) {
      listener.onDownloadFailed(packageName, code);
    }
    DownloadManager2.getInstance().statusMap.remove(packageName);
  }

}
