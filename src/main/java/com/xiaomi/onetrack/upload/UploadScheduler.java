/*
 * Serialises uploads on one background thread through a lazily created singleton. triggerUpload
 * posts message 0 after a retry interval from TrackConfig. Every message other than
 * MSG_CHECK_NETWORK runs DataUploader.uploadData on that thread. A broadcast receiver registered
 * at construction schedules MSG_CHECK_NETWORK. When that message is handled and the device is
 * connected, message 0 is posted after 1000 ms.
 */
package com.xiaomi.onetrack.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cloudconfig.TrackConfig;
import com.xiaomi.onetrack.util.Logger2;

public class UploadScheduler {
    private static final String tag = null;

    /**
     * Message code for the connectivity check; it differs from code 0, the upload message.
     */
    private static final int MSG_CHECK_NETWORK = 10;

    private UploadHandler handler;

    private static volatile UploadScheduler instance;

    /**
     * Static accessor the anonymous receiver uses to reach the handler.
     */
    public static UploadHandler getHandler(UploadScheduler uploadScheduler) {
        return uploadScheduler.handler;
    }

    public static final class UploadHandler extends Handler {
        public UploadHandler(Looper looper) {
            super(looper);
        }

        /**
         * If a message with this code is already pending, the request is only logged, so repeated
         * triggers within one interval merge into one upload.
         */
        public void scheduleTask(int i) {
            if (!hasMessages(i)) {
                long retryInterval = TrackConfig.getRetryInterval(i);
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 34), HexDecryptUtils.decrypt(new byte[]{}, 166) + i + Base64DecryptUtils.decrypt(new byte[]{}, 167) + retryInterval);
                scheduleDelayed(i, retryInterval);
                return;
            }
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 185) + i);
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            super.handleMessage(message);
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 13), HexDecryptUtils.decrypt(new byte[]{}, 252) + message.what);
            // Only code 10 runs the connectivity check; 0 and every other code fall through to the
            // upload.
            if (message.what == UploadScheduler.MSG_CHECK_NETWORK) {
                boolean isNetworkConnected = com.xiaomi.onetrack.http.NetworkUtils.isNetworkConnected();
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 154), Base64DecryptUtils.decrypt(new byte[]{}, 220) + isNetworkConnected);
                if (isNetworkConnected) {
                    // This calls scheduleDelayed directly, skipping scheduleTask's pending check,
                    // so any pending upload is replaced by one due in 1000 ms.
                    scheduleDelayed(0, 1000);
                    return;
                }
                return;
            }
            DataUploader.uploadData();
        }

        /**
         * Clears every pending message and callback; the thread itself keeps running.
         */
        public void cancelAll() {
            removeCallbacksAndMessages(null);
        }

        /**
         * Removing first leaves at most one pending message per code, and its delay restarts from
         * now.
         */
        private void scheduleDelayed(int i, long j) {
            removeMessages(i);
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 234), HexDecryptUtils.decrypt(new byte[]{}, 145) + i + Base64DecryptUtils.decrypt(new byte[]{}, 64) + j);
            sendEmptyMessageDelayed(i, j);
        }
    }

    private UploadScheduler() {
        // The thread must be started before getLooper is called, or no looper would be available
        // for the handler.
        HandlerThread handlerThread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 188));
        handlerThread.start();
        this.handler = new UploadHandler(handlerThread.getLooper());
        // Field initialisers run before this body, so the receiver field is already set, and the
        // handler exists before any broadcast can arrive.
        registerNetworkReceiver(com.xiaomi.onetrack.event3.AppContext.getContext());
    }

    public void triggerUpload() {
        this.handler.scheduleTask(0);
    }

    /**
     * Double-checked locking; the volatile field ensures other threads see a fully built instance.
     */
    public static UploadScheduler getInstance() {
        if (instance == null) {
            synchronized (UploadScheduler.class) {
                if (instance == null) {
                    instance = new UploadScheduler();
                }
            }
        }
        return instance;
    }

    private void registerNetworkReceiver(Context context) {
        // With a null context no receiver is registered, but triggerUpload still works.
        if (context == null) {
            return;
        }
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 251));
            context.registerReceiver(this.receiver, intentFilter);
        } catch (Exception e) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 114), HexDecryptUtils.decrypt(new byte[]{}, 150) + e);
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if (UploadScheduler.getHandler(UploadScheduler.this) == null) {
                return;
            }
            // A check already pending is left as is, so a burst of broadcasts yields one check.
            if (UploadScheduler.getHandler(UploadScheduler.this).hasMessages(UploadScheduler.MSG_CHECK_NETWORK)) {
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{61, 23, -84, 111, -40, -51, 51, -99, -31}, 155), HexDecryptUtils.decrypt(new byte[]{119, -60, -74, 12, -18, -5, -34, 4, -50, 98, -41, 60, 92, -72, -93, 110, 18, 17, -10, -122, 88}, 155));
            } else {
                UploadScheduler.getHandler(UploadScheduler.this).scheduleTask(UploadScheduler.MSG_CHECK_NETWORK);
            }
        }
    };
}
