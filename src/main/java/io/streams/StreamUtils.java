package io.streams;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * 流与文件工具
 */
public final class StreamUtils {

    private StreamUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /** Reads the stream to its end; null when there is none or it fails. */
    public static byte[] readBytes(InputStream in) {
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        try {
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    // An APK is a zip archive: it starts with the local file header "PK\3\4".
    public static boolean isApkFile(String path) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            return file.length() > 4 && file.readInt() == 0x504B0304;
        } catch (IOException e) {
            return false;
        }
    }
}
