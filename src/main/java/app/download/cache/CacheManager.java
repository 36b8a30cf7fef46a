/*
 * Holds one process-wide download manager built on a disk cache of 200 MB in a files subdirectory
 * and a FileDownloader. init must run before getInstance, which otherwise returns null.
 */
package app.download.cache;

import android.content.Context;

import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.DirUtils;

public class CacheManager extends DownloadManager2 {

    public static volatile CacheManager instance;

    public CacheManager(CacheStore store,DownloadDispatcher dispatcher) {
        super(store, dispatcher);
    }

    public static void init(Context context) {
        // Double-checked locking on the volatile field means only the first init call builds the
        // instance, and later calls skip the lock.
        if(instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {

                    String sdcard = DirUtils.getFilesSubDir(context,HexDecryptUtils.decrypt(new byte[]{
                        }, 139));
                    // 200 * 1024 * 1024 bytes is 209,715,200; the store may be null if
                    // DiskCache.create failed.
                    CacheStore cacheStore = DiskCache.create(sdcard,200 * 1024 * 1024);
                    DownloadDispatcher dispatcher = new FileDownloader(context);
                    instance = new CacheManager(cacheStore,dispatcher);

                }
            }
        }
    }

    public static CacheManager getInstance() {
        return instance;
    }

}
