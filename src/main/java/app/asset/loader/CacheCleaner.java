package app.asset.loader;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;

public class CacheCleaner {

    public static void deletePath(String path) {
        File directory = new File(path);
        deleteRecursive(directory);
    }

    public static void clearExternalData(Context context) {
        String externalDataPath = HexDecryptUtils.decrypt(new byte[]{}, 131) +
                context.getPackageName() +
                HexDecryptUtils.decrypt(new byte[]{}, 185);
        File directory = new File(externalDataPath);
        deleteRecursive(directory);
    }

    public static void deleteRecursive(File targetFile) {
        if(targetFile != null &&
                targetFile.exists() &&
                targetFile.isDirectory()) {

            File[] files = targetFile.listFiles();
            for (File file : files != null ? files : new File[0]) {
                String logMessage = Base64DecryptUtils.decrypt(new byte[]{}, 51) +
                        file.getPath();

                Log.i(HexDecryptUtils.decrypt(new byte[]{}, 181), logMessage);

                try {
                    if (file.isDirectory()) {
                        deleteRecursive(file);
                    } else {
                        boolean deleted = file.delete();
                        Log.i(HexDecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 177) + deleted);
                    }
                } catch (Exception e) {
                    String errorMessage = HexDecryptUtils.decrypt(new byte[]{}, 181) + e.toString();
                    Log.i(HexDecryptUtils.decrypt(new byte[]{}, 0), errorMessage);
                }
            }

            targetFile.delete();
        }
    }

    public static void clearFilesDir(Context context) {
        File filesDir = context.getFilesDir();
        deleteRecursive(filesDir);
    }

    public static void clearCacheDir(Context context) {
        File cacheDir = context.getCacheDir();
        deleteRecursive(cacheDir);
    }

    public static void clearAll(Context context, String... paths) {
        clearCacheDir(context);
        clearExternalCache(context);
        clearDataDirectory(context);
        clearExternalData(context);
        clearFilesDir(context);

        for (String path : paths) {
            deletePath(path);
        }
    }


    public static void clearDataDirectory(Context context) {
        String dataDirPath = Base64DecryptUtils.decrypt(new byte[]{}, 86) +
                context.getPackageName() +
                Base64DecryptUtils.decrypt(new byte[]{}, 150);
        File dataDirectory = new File(dataDirPath);
        deleteRecursive(dataDirectory);
    }

    public static void clearExternalCache(Context context) {
        String externalStorageState = Environment.getExternalStorageState();
        boolean isMounted = externalStorageState.equals(HexDecryptUtils.decrypt(new byte[]{}, 103));

        if (isMounted) {
            File externalCacheDir = context.getExternalCacheDir();
            deleteRecursive(externalCacheDir);
        }
    }
}
