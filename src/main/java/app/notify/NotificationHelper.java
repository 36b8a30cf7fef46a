package app.notify;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 下载通知: 以 url 的哈希为通知 id
 */
public class NotificationHelper {

    private static NotificationHelper instance;
    private final Context context;

    private NotificationHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    /** FNV-1a 64 位哈希 */
    public long computeHash(byte[] data) {
        long hash = 0xcbf29ce484222325L;
        for (byte b : data) {
            hash ^= (b & 0xff);
            hash *= 0x100000001b3L;
        }
        return hash;
    }

    public void cancelNotification(String url) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel((int) computeHash(url.getBytes()));
        }
    }
}
