package app.core2;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程消息分发
 */
public final class MessageDispatcher {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MessageDispatcher() {
    }

    public static Handler getInstance() {
        return HANDLER;
    }
}
