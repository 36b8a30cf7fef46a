package com.xiaomi.ad.common.io;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes a stream, ignoring a failure to close.
 */
public class IoUtils {

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }
}
