package app.signing.task;

import java.util.concurrent.ScheduledFuture;

/**
 * 登录期间每秒执行的轮询任务, 停止后取消自己
 */
public class ForegroundWatcher implements Runnable {

    private volatile boolean stopped;
    private ScheduledFuture future;

    public void setFuture(ScheduledFuture future) {
        this.future = future;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    @Override
    public void run() {
        if (stopped && future != null) {
            future.cancel(false);
        }
    }
}
