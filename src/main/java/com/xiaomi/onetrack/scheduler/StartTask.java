package com.xiaomi.onetrack.scheduler;

/**
 * Runs once per scheduler: the first upload of each priority.
 */
public class StartTask implements Runnable {
    private static final int INITIAL_DELAY = 5 * 1000;
    public final UploadScheduler scheduler;

    public StartTask(UploadScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        if (UploadScheduler.getStarted(scheduler).compareAndSet(false, true)) {
            for (int priority = 0; priority <= 2; priority++) {
                if (!scheduler.hasMessages(priority)) {
                    scheduler.sendEmptyMessageDelayed(priority, INITIAL_DELAY);
                }
            }
        }
    }
}
