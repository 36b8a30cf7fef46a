package app.util;

import android.content.Context;

import java.io.File;

/**
 * 应用目录
 */
public final class DirUtils {

    private DirUtils() {
    }

    public static String getFilesSubDir(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getExternalDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
