/*
 * A Handler that drives uploads of pending events by priority, where each message's what is the
 * priority passed to UploadManager.uploadPending. When an upload fails, a separate check message
 * is queued, and retryCheck retries priority 2 with a delay that doubles from 10 s up to 20
 * minutes and returns to 10 s on success. While that check is pending, schedule ignores new
 * requests. The constructor registers a NetworkReceiver on this handler, so its broadcasts are
 * delivered on this handler's looper.
 */
package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cloudconfig.TrackConfig;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.atomic.AtomicBoolean;

public class UploadScheduler extends Handler {
    private static final String TAG = null;

    /**
     * The what code for the back-off check, kept apart from the priority values 0 to 2.
     */
    private static final int CHECK_WHAT = 1000;
    private static final int DEFAULT_DELAY = 10 * 1000;
    private static final int MAX_DELAY = 20 * 60 * 1000;
    private static final int INITIAL_DELAY = 5 * 1000;
    private static final int RETRY_DELAY = 15 * 1000;
    /**
     * The back-off delay in ms, changed only by retryCheck: 10,000, then 20,000, 40,000 and so on.
     */
    private int delay = DEFAULT_DELAY;
    private AtomicBoolean started = new AtomicBoolean(false);
    private BroadcastReceiver receiver = new NetworkReceiver(this);

    public UploadScheduler(Looper looper) {
        super(looper);
        registerReceiver(AppContext.getContext());
    }

    /**
     * A static accessor that gives other classes the started flag.
     */
    public static AtomicBoolean getStarted(UploadScheduler scheduler) {
        return scheduler.started;
    }

    /**
     * Does not start inline; it posts a StartTask to LoggingExecutor.
     */
    public void start() {
        LoggingExecutor.post(new StartTask(this));
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // If any of these conditions holds, the message is dropped with no upload and no
        // rescheduling.
        if (!TrackConfig.canUpload() || !TrackConfig.checkSdkAvailable() || TrackConfig.isEnabled()) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 230),
                    Base64DecryptUtils.decrypt(new byte[]{}, 11) + TrackConfig.canUpload()
                    + Base64DecryptUtils.decrypt(new byte[]{}, 60) + TrackConfig.checkSdkAvailable()
                    + HexDecryptUtils.decrypt(new byte[]{}, 148) + TrackConfig.isEnabled());
            return;
        }
        if (msg.what == CHECK_WHAT) {
            retryCheck();
            return;
        }
        boolean success = UploadManager.getInstance().uploadPending(msg.what);
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 142),
                Base64DecryptUtils.decrypt(new byte[]{}, 241) + success
                + Base64DecryptUtils.decrypt(new byte[]{}, 178) + msg.what);
        if (!success) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 206),
                    Base64DecryptUtils.decrypt(new byte[]{}, 199));
            // Only one check is queued at a time, so further failures neither add another nor
            // change its timing.
            if (!hasMessages(CHECK_WHAT)) {
                sendEmptyMessageDelayed(CHECK_WHAT, delay);
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 165),
                        HexDecryptUtils.decrypt(new byte[]{}, 175) + delay);
            }
        }
    }

    // Retries the priority 2 upload, doubling the delay up to the maximum on each failure.
    private void retryCheck() {
        boolean success = UploadManager.getInstance().uploadPending(2);
        if (!success) {
            // Clearing first keeps a single check in the queue.
            removeMessages(CHECK_WHAT);
            // Example: 640,000 doubles to 1,280,000 and is capped at 1,200,000, so the value never
            // grows past the cap.
            delay = delay * 2;
            if (delay > MAX_DELAY) {
                delay = MAX_DELAY;
            }
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 145),
                    Base64DecryptUtils.decrypt(new byte[]{}, 18) + delay);
            sendEmptyMessageDelayed(CHECK_WHAT, delay);
        } else {
            delay = DEFAULT_DELAY;
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 164),
                    Base64DecryptUtils.decrypt(new byte[]{}, 107));
        }
    }

    public void schedule(int priority, boolean isNow) {
        // While back-off is active, new requests give way to the check message.
        if (hasMessages(CHECK_WHAT)) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 86),
                    Base64DecryptUtils.decrypt(new byte[]{}, 80) + priority);
            return;
        }
        if (isNow) {
            // For an immediate request, any pending message for this priority is dropped so it can
            // be replaced with zero delay.
            removeMessages(priority);
        }
        // For a non-immediate request, an existing pending message keeps its original delay.
        if (hasMessages(priority)) {
            return;
        }
        long delay;
        if (isNow) {
            delay = 0;
        } else {
            delay = TrackConfig.getRetryInterval(priority);
        }
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 159),
                HexDecryptUtils.decrypt(new byte[]{}, 130) + priority
                + HexDecryptUtils.decrypt(new byte[]{}, 166) + delay);
        scheduleDelayed(priority, delay);
    }

    private void scheduleDelayed(int priority, long delay) {
        removeMessages(priority);
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 28),
                HexDecryptUtils.decrypt(new byte[]{}, 249) + priority
                + Base64DecryptUtils.decrypt(new byte[]{}, 48) + delay);
        sendEmptyMessageDelayed(priority, delay);
    }

    private void registerReceiver(Context context) {
        // With no context, the receiver is not registered and no error is raised.
        if (context == null) {
            return;
        }
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 72));
            // Passing this handler as the scheduler makes onReceive run on this handler's looper,
            // and the null permission places no restriction on senders.
            context.registerReceiver(receiver, intentFilter, null, this);
        } catch (Exception e) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 193),
                    Base64DecryptUtils.decrypt(new byte[]{}, 159) + e);
        }
    }
}
