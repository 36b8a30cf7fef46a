/*
 * Coordinates cached downloads. enqueueDownload records each key in pendingKeys, so a key already
 * in flight is not dispatched again, then hands the key and an entry read from the CacheStore to
 * the dispatcher. The dispatcher's result returns through callback, which clears the pending key,
 * releases the cache entry and notifies each ResourceListener. getOrFetchPath instead answers
 * synchronously from the cache, first trying the proxy service when asked to.
 */
package app.download.cache;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.cache.MsaDiskLruCacheProxyService;

import app.util.AppContext;
import app.util.Logger2;
import app.util.MainThreadRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class DownloadManager2 {

    public CacheStore diskCache;
    public DownloadDispatcher dispatcher;
    /**
     * Keys with a download in flight; enqueueDownload also locks this list so its check and add
     * happen together.
     */
    public List<String> pendingKeys;
    /**
     * Copy-on-write lets the notify loops iterate a snapshot while listeners are added or removed.
     */
    public CopyOnWriteArraySet<ResourceListener> listeners;

    public interface ResourceListener {
        void onStarted(String key);

        void onCompleted(String key);
    }


    public DownloadManager2(CacheStore diskCache, DownloadDispatcher dispatcher) {
        this.diskCache = diskCache;
        this.dispatcher = dispatcher;
        this.pendingKeys = Collections.synchronizedList(new ArrayList<>());
        this.listeners = new CopyOnWriteArraySet<>();

        // Field initializers run before the constructor body, so callback is already set here.
        this.dispatcher.setCallback(callback);
    }


    public DownloadListener2 callback = new DownloadListener2() {

        @Override
        public void onDownloaded(String key, boolean needUpdate) {
            // The background service work starts before the entry is released and then runs
            // alongside it.
            if (needUpdate) {
                fetchInBackground(key);
            }
            // The key is cleared before listeners run, so a listener may enqueue the same key
            // again.
            pendingKeys.remove(key);
            // A true return from release sends listeners onStarted; false sends them onCompleted.
            if (diskCache.release(key, true)) {
                notifyStarted(key);
            } else {
                notifyCompleted(key);
            }
        }

        @Override
        public void onDownloadFailed(String key, int code) {
            pendingKeys.remove(key);
            // A failure releases the entry uncommitted and always reports completion, whatever the
            // code.
            diskCache.release(key, false);
            notifyCompleted(key);
        }
    };

    public synchronized void addListener(ResourceListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(ResourceListener listener) {
        listeners.remove(listener);
    }

    /**
     * Synchronized on the manager, so a listener that blocks also holds up addListener and
     * removeListener.
     */
    public final synchronized void notifyStarted(String id) {
        Logger2.logDebugArgs(HexDecryptUtils.decrypt(new byte[]{
        }, 46), new Object[]{
        });
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ResourceListener listener = (ResourceListener) it.next();
            // The set accepts null, so a null added through addListener is skipped.
            if (listener != null) {
                listener.onStarted(id);
            }
        }
    }

    public final synchronized void notifyCompleted(String id) {
        Logger2.logMessage(Base64DecryptUtils.decrypt(new byte[]{
        }, 183), Base64DecryptUtils.decrypt(new byte[]{
        }, 212) + id);
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ResourceListener listener = (ResourceListener) it.next();
            if (listener != null) {
                listener.onCompleted(id);
            }
        }
    }

    /**
     * 后台获取资源（静默）
     *
     * @param key
     */
    public final void fetchInBackground(final String key) {
        // The work runs on the shared pool and never reaches listeners; every outcome, thrown
        // errors included, is only logged.
        MainThreadRunner.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MsaDiskLruCacheProxyService service = new MsaDiskLruCacheProxyService(AppContext.getContext());
                    int ret = service.a(diskCache.getPath(key));
                    if (ret == 0) {
                        Logger2.logInfoText(HexDecryptUtils.decrypt(new byte[]{
                        }, 20), Base64DecryptUtils.decrypt(new byte[]{
                        }, 232));
                    } else {
                        Logger2.logInfoText(Base64DecryptUtils.decrypt(new byte[]{
                        }, 100), Base64DecryptUtils.decrypt(new byte[]{
                        }, 82) + ret);
                    }
                } catch (Throwable ex) {
                    Logger2.logInfoText(HexDecryptUtils.decrypt(new byte[]{
                    }, 73), HexDecryptUtils.decrypt(new byte[]{
                    }, 200) + ex.getMessage());
                }
            }
        });
    }

    public void enqueue(String key, boolean needUpdate) {
        enqueueDownload(key, needUpdate, false);
    }

    public void enqueueDownload(String key, boolean needUpdate, boolean force) {
        // A null or empty key is ignored, with no callback.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // A duplicate call returns silently, and its needUpdate and force values are discarded.
        synchronized (pendingKeys) {
            if (pendingKeys.contains(key)) {
                return;
            }
            pendingKeys.add(key);
        }
        Logger2.logDebugArgs(Base64DecryptUtils.decrypt(new byte[]{
        }, 154), new Object[]{
        });
        // The readEntry result is passed as the url argument of start.
        dispatcher.start(key, diskCache.readEntry(key), needUpdate, force);
    }

    /**
     * The cache is read first; if the entry is missing and needUpdate is set, the service runs on
     * the calling thread, so null can still come back.
     */
    public String getOrFetchPath(String key, boolean needUpdate) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String localPath = diskCache.readText(key);
        if (localPath != null) {
            Logger2.logInfoText(HexDecryptUtils.decrypt(new byte[]{
            }, 47), HexDecryptUtils.decrypt(new byte[]{
            }, 176));
            return localPath;
        }
        if (needUpdate) {
            try {
                MsaDiskLruCacheProxyService service = new MsaDiskLruCacheProxyService(AppContext.getContext());
                int ret = service.b(diskCache.getPath(key));
                // On zero, the entry is read and released as committed, as after a download, but
                // pendingKeys and listeners are left untouched.
                if (ret == 0) {
                    Logger2.logInfoText(Base64DecryptUtils.decrypt(new byte[]{
                    }, 242), Base64DecryptUtils.decrypt(new byte[]{
                    }, 106));
                    diskCache.readEntry(key);
                    diskCache.release(key, true);
                } else {
                    Logger2.logInfoText(Base64DecryptUtils.decrypt(new byte[]{
                    }, 248), Base64DecryptUtils.decrypt(new byte[]{
                    }, 30) + ret);
                }
            } catch (Throwable ex) {
                Logger2.logInfoText(Base64DecryptUtils.decrypt(new byte[]{
                }, 7), Base64DecryptUtils.decrypt(new byte[]{
                }, 223) + ex.getMessage());
            }
        }
        // Picks up anything the service step stored; with needUpdate false, this repeats the first
        // read.
        return diskCache.readText(key);
    }
}
