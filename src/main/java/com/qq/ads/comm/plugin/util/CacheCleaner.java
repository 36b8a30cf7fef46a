/*
 * Keeps the SDK's on-disk cache within a configured byte limit. trimCache sums the sizes of three
 * cache directories. When the total reaches the limit (a config value in MB, default 500), it
 * passes the excess to trimFiles. trimFiles walks each directory in list order and deletes only
 * entries older than the expiry window (default 72 hours), oldest first, until enough bytes are
 * freed. Directories that are empty, or that the walk empties, are removed as well.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class CacheCleaner {
    public static final String TAG = Base64DecryptUtils.decrypt(new byte[] {}, 154);

    /**
     * Static accessor so the anonymous FileFilter in trimFiles can log under TAG.
     */
    public static String getTag() { // 内部类引用
        return TAG;
    }

    // 缓存文件组
    public List<File> getCacheDirs() {
        // List order is the order trimFiles visits the directories, so the log directory is
        // trimmed before the others.
        List<File> dirs = new ArrayList<File>();
        dirs.add(FileUtil.getLogDir());
        dirs.add(FileUtil.getMainSubDir());
        dirs.add(FileUtil.getResourceDir());
        return dirs;
    }

    // 计算全部的大小
    public long getTotalCacheSize() {
        List<File> dirs = getCacheDirs();
        long totalWritedBytes = getTotalSize(dirs);
        return totalWritedBytes;
    }

    public long getTotalSize(List<File> dirs) {
        long totalWritedBytes = 0;
        // A null or empty list gives a total of 0.
        if (dirs != null && !dirs.isEmpty()) {
            for (File dir : dirs) {
                totalWritedBytes += FileUtil.getFolderSize(dir);
            }
        }
        return totalWritedBytes;
    }

    // 获取配置的缓存大小
    public long getMaxCacheBytes() {
        int maxCacheSizeMB = SdkContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[] {}, 143), 500);
        // The cast to long comes before the multiplication, so the product cannot overflow int;
        // the default of 500 gives 524,288,000 bytes.
        return (long)maxCacheSizeMB * 1024 * 1024;
    }

    // 获取有效期
    public int getExpireHours() {
        return SdkContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 45), 72);
    }

    // 计算过期的起点
    public long getExpireTime() {
        // With the default of 72 hours, the offset is 259,200,000 ms, so files last modified more
        // than three days before now count as expired.
        return System.currentTimeMillis() - getExpireHours() * 60 * 60 * 1000;
    }

    // 判断缓存大小是否达到上限
    public boolean isSizeSufficient(long totalWritedBytes, long maxCacheBytes) {
        // A non-positive limit turns trimming off instead of deleting everything.
        if (maxCacheBytes <= 0) {
            Logger2.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 25), maxCacheBytes);
            return false;
        }
        // Reaching the limit exactly also returns true, but the requested amount is then 0, and
        // trimFiles ignores that.
        if (totalWritedBytes < maxCacheBytes) {
            return false;
        }
        return true;
    }

    // 清理cache
    public void trimCache() {
        Logger2.log(TAG, Base64DecryptUtils.decrypt(new byte[] {}, 255));
        try {
            List<File> dirs = getCacheDirs();
            long totalSize = getTotalSize(dirs);
            long maxSize = getMaxCacheBytes();
            if (isSizeSufficient(totalSize, maxSize)) {
                // 删除cache
                long needDelSize = totalSize - maxSize;
                // Only the excess is requested; for example, 620 MB used against a 500 MB limit
                // asks trimFiles to free 120 MB.
                trimFiles(dirs, needDelSize);
            } else {
                Logger2.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 250),
                        FileSizeFormatter.formatSize(totalSize), FileSizeFormatter.formatSize(maxSize));
            }
        } catch (Exception e) {
            // Any exception ends this run; it is logged and not rethrown.
            Logger2.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 17), e);
        }
    }

    // 清理指定文件目录的缓存
    public void trimFiles(List<File> files, long needDelSize) {
        if (files == null || files.isEmpty() || needDelSize <= 0) {
            return;
        }
        Logger2.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 248) + FileSizeFormatter.formatSize(needDelSize));

        long delSize = 0;
        // The cutoff is computed once, so every file in this run is compared against the same
        // instant.
        long expireTime = getExpireTime();
        final int expireHours = getExpireHours();
        final Comparator<File> comparator = getTimeComparator();
        final FileFilter filter = new FileFilter() {
            @Override
            public boolean accept(File file) {
                // Newer entries are kept, so the requested size may not be reached if too few old
                // files exist.
                if (file.lastModified() < expireTime) {
                    return true;
                }
                Logger2.log(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 171) + expireHours + Base64DecryptUtils.decrypt(new byte[]{}, 118) + file.getAbsolutePath());
                return false;
            }
        };
        for (File dir : files) {
            // Each directory is asked only for the bytes still outstanding, and later directories
            // are skipped once the target is met.
            if (delSize < needDelSize) {
                delSize += trimFileTree(dir, needDelSize - delSize, filter, comparator);
            }
        }
        Logger2.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 209), FileSizeFormatter.formatSize(delSize));
    }

    public long trimFileTree(File file, long needDelSize, FileFilter filter, Comparator<File> comparator) {
        long delSize = 0;
        if (file == null || !file.exists()) {
            return delSize;
        }

        if (file.isDirectory()) {
            // A directory that is already empty is deleted at once. Top-level cache directories
            // are never passed through the age filter, so an empty one is removed too.
            if (file.listFiles().length == 0) {
                Logger2.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 58) + file.getAbsolutePath()); // 空目录
            } else {
                // Only expired children are listed; a null result (listing failure) returns early
                // and keeps this directory.
                File[] files = file.listFiles(filter);

                if (files == null) {
                    return delSize;
                }
                // Sorted oldest first by last-modified time, so the oldest expired entries are
                // deleted first.
                Arrays.sort(files, comparator);

                for (File tmp : files) {
                    if (delSize < needDelSize) {
                        delSize += trimFileTree(tmp, needDelSize - delSize, filter, comparator);
                    }
                }
                // The directory is deleted only if a fresh listing is empty; younger files, or a
                // target reached early, keep it in place.
                if (file.listFiles().length != 0) {
                    return delSize;
                }
                Logger2.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 85) + file.getAbsolutePath());
            }
            // The delete result is ignored, and a directory adds nothing to delSize.
            file.delete();
        } else if (file.isFile()) {
            try {
                // The length is read before deleting, because it cannot be read afterward; it is
                // counted only when delete reports success.
                long size = file.length();
                boolean isDelete = file.delete();
                if (isDelete) {
                    Logger2.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 239) + file.getAbsolutePath());
                    delSize = size;
                }
            } catch (Exception e) {
                Logger2.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 91) + file.getAbsolutePath(), e);
            }
        }

        return delSize;
    }

    public Comparator<File> getTimeComparator() {
        return new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                long leftLastModifyTime = lhs.lastModified();
                long rightLastModifyTime = rhs.lastModified();

                // Orders files by ascending last-modified time and compares the longs directly
                // instead of subtracting and narrowing to int.
                return (leftLastModifyTime < rightLastModifyTime ? -1
                        : (leftLastModifyTime == rightLastModifyTime ? 0 : 1));
            }
        };
    }
}
