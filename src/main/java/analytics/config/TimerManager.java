/*
 * Runs a repeating background task that flushes the EventQueue at the upload interval taken from
 * SdkConfig. It uses one shared Timer that stopTimer cancels and startReporting recreates when it
 * is null.
 */
package analytics.config;

import analytics.prefs.SdkConfig;
import app.asset.loader.DebugLog;
import app.database.EventQueue;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Timer;
import java.util.TimerTask;

public class TimerManager {
    public Timer timer;

    public static TimerManager instance;
    public static TimerManager getInstance() {
        if (instance == null) {
            instance = new TimerManager();
        }
        return instance;
    }

    public TimerManager() {
        if (timer == null) {
            timer = new Timer();
        }
    }

    /**
     * Setting the field to null matters because a cancelled Timer rejects new tasks with
     * IllegalStateException, so startReporting must build a fresh one.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    // Flushes pending events periodically at the configured upload interval (seconds).
    public void startReporting() {
        if (timer == null) {
            timer = new Timer();
        }
        // The interval, in seconds, is multiplied by 1000 for both the first delay and the period:
        // 30 gives a first flush after 30000 ms and then one every 30000 ms. Each call adds
        // another task to the same timer.
        timer.schedule(new TimerTask() {
           @Override
           public void run() {

               DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 130), HexDecryptUtils.decrypt(new byte[]{}, 99));

               // This runs on the Timer's own background thread, not on the caller's thread.
               EventQueue.getInstance().flushPending();
           }
        }, SdkConfig.getInstance().getUploadInterval() * 1000, SdkConfig.getInstance().getUploadInterval() * 1000);
    }
}
