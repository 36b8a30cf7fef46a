/*
 * Resolves the SDK's on-disk locations and performs small file operations on them. Most directory
 * getters build a child of one of a few bases and create it with mkdirs when absent. The bases are
 * the external cache dir (falling back to the internal cache dir) via getRootDir, the app-private
 * dir via getPrivateDir, and the context cache dir. Cache lookups turn a key into a file name with
 * the digest in hashKey, and loadCachedFile accepts a cached file only when its companion marker
 * file also exists. The stream and file helpers report failure as false or null instead of
 * throwing.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.constant.Constants;
import com.qq.e.comm.plugin.manager.SdkManager;
import com.qq.e.comm.plugin.util.DigestUtil;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    /**
     * Tag passed to Logger2 by the cache lookups below; it is decrypted once, when the class
     * loads.
     */
    public static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 155);

    /**
     * Directory that loadCachedFile reads data and marker files from; a child of getRootDir,
     * created when missing.
     */
    public static File getResourceDir() {
        File rootDir = FileUtil.getRootDir();
        if (rootDir == null) {
            return null;
        }
        File resourceDir = new File(rootDir, Base64DecryptUtils.decrypt(new byte[]{}, 56));
        if (!resourceDir.exists()) {
            resourceDir.mkdirs();
        }
        return resourceDir;
    }

    /**
     * Log directory under getRootDir, created when missing.
     */
    public static File getLogDir() {
        File rootDir = FileUtil.getRootDir();
        if (rootDir == null) {
            return null;
        }
        File logDir = new File(rootDir, HexDecryptUtils.decrypt(new byte[]{}, 0));
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        return logDir;
    }

    /**
     * Temporary subdirectory under getRootDir, created when missing.
     */
    public static File getTempSubDir() {
        File rootDir = FileUtil.getRootDir();
        if (rootDir == null) {
            return null;
        }
        File tempSubDir = new File(rootDir, HexDecryptUtils.decrypt(new byte[]{}, 10));
        if (!tempSubDir.exists()) {
            tempSubDir.mkdirs();
        }
        return tempSubDir;
    }

    /**
     * Maps a key to a file in getDataSubDir named by the key's digest. It returns null when the
     * digest is empty, so callers must null-check, and it never creates the file itself.
     */
    public static File getFileForKey(String s) {
        File dataSubDir = FileUtil.getDataSubDir();
        if (dataSubDir != null) {
            String hashKey = FileUtil.hashKey(s);
            if (TextUtils.isEmpty(hashKey)) {
                return null;
            }
            File file = new File(dataSubDir, hashKey);
            return file;
        }
        return null;
    }

    /**
     * Directory from Context.getDir with mode 0 (MODE_PRIVATE), which Android creates if needed;
     * it is the base for getDataSubDir, getRootDirAlt and getPrivateFile.
     */
    public static File getPrivateDir() {
        return SdkManager.getInstance().getContext()
                .getDir(Base64DecryptUtils.decrypt(new byte[]{}, 132), 0);
    }

    /**
     * Subdirectory of the context cache dir, created when missing.
     */
    public static File getCacheTempDir() {
        File file = new File(SdkManager.getInstance().getContext().getCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 219));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Shared root for getResourceDir, getLogDir, getTempSubDir and getMainSubDir. Because it sits
     * under getExternalOrCacheDir, its location moves to internal storage whenever no external
     * cache dir is available.
     */
    public static File getRootDir() {
        File file = new File(FileUtil.getExternalOrCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 50));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Data directory under getPrivateDir that getFileForKey resolves keys in, created when
     * missing.
     */
    public static File getDataSubDir() {
        File file = new File(FileUtil.getPrivateDir(), HexDecryptUtils.decrypt(new byte[]{}, 223));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Resolves against getRootDirAlt under the private dir, not getRootDir. The path is joined as
     * a string, so a prefix containing separators yields a nested path; nothing is created.
     */
    public static File getFileInRootDir(String prefix) {
        return new File(getRootDirAlt() + File.separator + prefix);
    }

    /**
     * Fixed child of getPrivateDir that is built but not created here.
     */
    public static File getRootDirAlt() {
        return new File(getPrivateDir().getAbsolutePath() + File.separator + Base64DecryptUtils.decrypt(new byte[]{}, 77));
    }

    /**
     * The key's digest, used as a file name by getFileForKey and loadCachedFile; an empty result
     * makes both return null.
     */
    public static String hashKey(String s) {
        return DigestUtil.getStringDigest(s);
    }

    /**
     * Appends the app id's digest to a non-empty path, putting a decrypted separator in between
     * unless the app id ends with a decrypted suffix. For example, path p and a non-matching app
     * id a give p + separator + digest(a). An empty path or an empty app id returns the path
     * unchanged.
     */
    public static String appendSuffix(String path) {
        if (!TextUtils.isEmpty(path)) {
            String appId = SdkManager.getInstance().getSdkConfig().getAppId();
            if (!TextUtils.isEmpty(appId)) {
                boolean mode = appId.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 164));
                String suffix = mode ? "" : Base64DecryptUtils.decrypt(new byte[]{}, 209);
                return path + suffix + DigestUtil.getStringDigest(appId);
            }
        }
        return path;
    }

    /**
     * Depth-first delete: children go before their parent, because File.delete fails on a
     * non-empty directory. A null or non-directory argument is ignored, so a plain file passed in
     * is not deleted.
     */
    public static void deleteRecursively(File file) {
        if (file == null || !file.isDirectory()) return;
        File[] files = file.listFiles();
        for (File subFile : files) {
            if (subFile.isDirectory()) {
                deleteRecursively(subFile);
            } else {
                subFile.delete();
            }
        }
        file.delete();
    }


    /**
     * Uses the caller's context, through its application context, rather than the SDK manager's
     * context.
     */
    public static File getAppCacheSubDir(Context context) {
        File file = new File(context.getApplicationContext().getCacheDir(),
                HexDecryptUtils.decrypt(new byte[]{}, 134));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Accepts null and swallows any close failure, so it can run in a finally block without
     * replacing the real outcome.
     */
    public static void closeQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
            }
        }
    }

    public static void closeQuietly(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Tries a rename first. When that fails, for example across filesystems, it copies the bytes
     * through copyStreamToFile, which closes the input stream it is given. Returns false for null
     * arguments or a missing source.
     */
    public static boolean moveFile(final File sourceFile, final File targetFile) {
        if (sourceFile == null || targetFile == null || !sourceFile.exists()) {
            return false;
        }
        boolean successRename = sourceFile.renameTo(targetFile);
        if (!successRename) {
            try {
                successRename = copyStreamToFile(new FileInputStream(sourceFile), targetFile);
            } catch (IOException e) {
                successRename = false;
            }
        }
        return successRename;
    }

    /**
     * Overwrites the file with the content encoded in Constants.CHARSET. Empty content returns
     * false without opening the file, so this cannot be used to truncate a file.
     */
    public static boolean writeStringToFile(final File file, final String content) {
        if (file == null || TextUtils.isEmpty(content)) {
            return false;
        }
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            outputStream
                    .write(content.getBytes(Constants.CHARSET));
            outputStream.flush();
            outputStream.close();
            return true;
        } catch (IOException ignore) {

        }
        return false;
    }

    /**
     * Takes ownership of inputStream: once both arguments are non-null, the finally block closes
     * it on every path, including the early return when parent directories cannot be created.
     */
    public static boolean copyStreamToFile(InputStream inputStream, final File file) {
        if (inputStream == null || file == null) {
            return false;
        }
        FileOutputStream outputStream = null;
        try {
            File parentFolder = file.getParentFile();
            if (parentFolder != null && !parentFolder.exists()) {
                if (!parentFolder.mkdirs()) {
                    return false;
                }
            }
            outputStream = new FileOutputStream(file);
            // Copies in 16 KB chunks; read returns -1 at end of stream, which ends the loop.
            byte[] buffer = new byte[16 * 1024];
            int temp = 0;
            while ((temp = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, temp);
            }
            return true;
        } catch (Throwable e) {
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 21);
            GDTLogger.d(String.format(msg, file.getAbsolutePath()));
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }

        return false;
    }

    /**
     * Sums file lengths in bytes, recursing into subdirectories. A null or non-directory argument
     * gives 0, so a plain file reports 0 rather than its own length.
     */
    public static long getFolderSize(File folder) {
        long size = 0;
        if (folder != null && folder.isDirectory()) {
            File[] files = folder.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    size += getFolderSize(file);
                } else {
                    size += file.length();
                }
            }
        }
        return size;
    }

    public static File getPluginCacheDir() {
        return new File(SdkManager.getInstance().getContext().getCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 103));
    }

    /**
     * Sizes the buffer from available() and decodes it with Constants.CHARSET. Returns null for a
     * null or missing file, or on IOException.
     */
    public static String readFileToString(File file) {
        String content = null;
        FileInputStream fileInputStream = null;
        if (file != null && file.exists()) {
            try {
                fileInputStream = new FileInputStream(file);
                int length = fileInputStream.available();
                byte[] buffer = new byte[length];
                fileInputStream.read(buffer);
                content = new String(buffer, Constants.CHARSET);
                return content;
            } catch (IOException e) {
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e2) {
                    }
                }
            }
        }
        return content;
    }

    /**
     * Cache hit only when both the digest-named file and its marker exist in getResourceDir. Any
     * other state, or any exception, yields null.
     */
    public static File loadCachedFile(String key) {
        File file = null;
        try {
            File cacheDir = FileUtil.getResourceDir();
            if (cacheDir == null) {
                return null;
            }
            String fileRandomName = FileUtil.hashKey(key);
            if (TextUtils.isEmpty(fileRandomName)) {
                return null;
            }
            // A companion marker file must exist next to the cached file
            File fileOk = new File(cacheDir, fileRandomName + Base64DecryptUtils.decrypt(new byte[]{}, 59));
            file = new File(cacheDir, fileRandomName);
            if (fileOk.exists()) {
                if (file.exists()) {
                    // On a hit, both modification times are refreshed to now, so each file's age
                    // reflects its latest use.
                    file.setLastModified(System.currentTimeMillis());
                    fileOk.setLastModified(System.currentTimeMillis());
                    String tips = Base64DecryptUtils.decrypt(new byte[]{}, 96);
                    Logger2.log(logTag, tips, file.getName());
                } else {
                    // A marker without its data file is deleted, so the key reads as a miss until
                    // both are written again.
                    fileOk.delete();
                    file = null;
                }
            } else {
                file = null;
            }
        } catch (Exception e) {
            Logger2.logError(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 230), e);
            file = null;
        }
        return file;
    }

    /**
     * getExternalCacheDir returns null when shared storage is unavailable; the internal cache dir
     * is used then.
     */
    public static File getExternalOrCacheDir() {
        File externalDir = SdkManager.getInstance().getContext().getApplicationContext().getExternalCacheDir();
        File cacheDir = SdkManager.getInstance().getContext().getApplicationContext().getCacheDir();
        return externalDir == null ? cacheDir : externalDir;
    }

    /**
     * Unlike loadCachedFile, this uses the key itself as the file name in getMainSubDir, with no
     * digest and no marker check. An empty key gives null, but a non-empty key gives a File even
     * when nothing exists there, so callers must check exists(); only an existing file has its
     * timestamp refreshed.
     */
    public static File getCachedFile(String key) {
        File cacheFile = null;
        try {
            File mainSubDir = getMainSubDir();
            if (!TextUtils.isEmpty(key)) {
                if (mainSubDir != null) {
                    if (mainSubDir.exists()) {
                        cacheFile = new File(mainSubDir, key);
                        if (cacheFile.exists()) {
                            cacheFile.setLastModified(System.currentTimeMillis());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Logger2.logError(logTag, HexDecryptUtils.decrypt(new byte[]{}, 187), ex);
        }
        return cacheFile;
    }

    /**
     * Subdirectory of getRootDir that getCachedFile looks keys up in, created when missing.
     */
    public static File getMainSubDir() {
        File rootDir = FileUtil.getRootDir();
        if (rootDir == null) {
            return null;
        }
        File mainSubDir = new File(rootDir, HexDecryptUtils.decrypt(new byte[]{}, 158));
        if (!mainSubDir.exists()) {
            mainSubDir.mkdirs();
        }
        return mainSubDir;
    }

    public static File getCacheSubDir(Context context) {
        File file = new File(context.getApplicationContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 190));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Calls mkdirs without checking first; mkdirs just returns false when the directory already
     * exists.
     */
    public static File getAppPrivateDir() {
        File file = new File(SdkManager.getInstance().getContext()
                .getDir(Base64DecryptUtils.decrypt(new byte[]{}, 97), 0).getAbsolutePath());
        file.mkdirs();
        return file;
    }

    /**
     * Fixed decrypted child of getPrivateFile(prefix); nothing is created on disk.
     */
    public static File getNestedFile(String prefix) {
        return new File(getPrivateFile(prefix).getAbsolutePath() + File.separator
                + Base64DecryptUtils.decrypt(new byte[]{}, 47));
    }

    public static File getPrivateFile(String prefix) {
        return new File(FileUtil.getPrivateDir().getAbsolutePath() + File.separator + prefix);
    }

    /**
     * Same digest as hashKey, so both give the same name for the same key.
     */
    public static String hashKeyAlt(String s) {
        return DigestUtil.getStringDigest(s);
    }

    /**
     * Image cache directory under the SDK context's cache dir, created when missing.
     */
    public static File getImageCacheDir() {
        File file = new File(SdkManager.getInstance().getContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 46));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Video cache directory under the SDK context's cache dir, created when missing.
     */
    public static File getVideoCacheDir() {
        File file = new File(SdkManager.getInstance().getContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 138));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
}
