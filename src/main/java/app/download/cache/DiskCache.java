/*
 * Stores downloaded content in a DiskLruCache under MD5-hashed keys, so any URL maps to a
 * fixed-length hex key. An editor opened by readEntry stays in the entries map until release
 * commits or aborts it.
 */
package app.download.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.Logger2;
import app.util.Md5Utils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class DiskCache implements CacheStore {
    /**
     * Open editors by unhashed key; each key holds at most one editor between readEntry and
     * release.
     */
    public ConcurrentHashMap<String, DiskLruCache.Editor> entries = new ConcurrentHashMap();
    public DiskLruCache diskLruCache;

    public DiskCache() {
    }

    public static DiskCache create(String cacheDirPath, long maxSize) {
        try {
            DiskCache cache = new DiskCache();
            // One value per entry, so every read and write uses index 0.
            cache.diskLruCache = DiskLruCache.open(new File(cacheDirPath), 1, 1, maxSize);
            return cache;
        } catch (Exception e) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 129), HexDecryptUtils.decrypt(new byte[]{}, 176), e);
            return null;
        }
    }

    @Override
    public String getPath(String key) {
        // The path is the hashed key plus a fixed suffix.
        return this.hashKey(key) + HexDecryptUtils.decrypt(new byte[]{}, 216);
    }

    @Override
    public boolean release(String key, boolean commit) {
        // The editor is removed before it is committed or aborted, so a failing commit still frees
        // the key for a new readEntry.
        DiskLruCache.Editor editor = this.entries.get(key);
        this.entries.remove(key);
        if (editor != null) {
            try {
                if (commit) {
                    editor.commit();
                } else {
                    editor.abort();
                }

                if (this.diskLruCache == null) {
                    return false;
                }

                this.diskLruCache.flush();
            } catch (Exception e) {
                Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 33), e);
                return false;
            }
        }

        // Also true when no editor was open for the key.
        return true;
    }

    @Override
    public String readEntry(String key) {
        try {
            if (this.diskLruCache == null) {
                return null;
            }

            DiskLruCache.Editor editor = this.diskLruCache.edit(this.hashKey(key));
            // putIfAbsent lets only the first caller register an editor for the key; if one is
            // already registered, null is returned.
            if (editor != null && this.entries.putIfAbsent(key, editor) == null) {
                return editor.getString(0);
            }
        } catch (Exception e) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 137), e);
        }

        return null;
    }

    @Override
    public String readText(String url) {
        String content = null;
        try {
            if (diskLruCache == null) {
                return null;
            }
            DiskLruCache.Snapshot snapshot = diskLruCache.get(hashKey(url));
            // A null snapshot means no entry for the key, and null is returned.
            if (snapshot != null) {
                content = snapshot.getString(0);
                // Closing the snapshot before the flush releases its file streams.
                snapshot.close();
                diskLruCache.flush();
            }
        } catch (Exception e) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 148), Base64DecryptUtils.decrypt(new byte[]{}, 93), e);
        }
        return content;
    }

    public final String hashKey(String key) {
        return Md5Utils.md5Hex(key);
    }
}
