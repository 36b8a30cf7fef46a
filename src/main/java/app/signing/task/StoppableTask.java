package app.signing.task;

import java.util.concurrent.ScheduledFuture;

/**
 * 周期执行的等待任务: 被标记为立即结束后, 下一次执行时回调一次 onFinished 并取消自己
 */
public class StoppableTask implements Runnable {

    private volatile boolean finishImmediately;
    private boolean finished;
    private ScheduledFuture future;
    private TaskListener listener;

    public void setFuture(ScheduledFuture future) {
        this.future = future;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public void setFinishImmediately(boolean finishImmediately) {
        this.finishImmediately = finishImmediately;
    }

    @Override
    public void run() {
        if (!finishImmediately || finished) {
            return;
        }
        finished = true;
        if (future != null) {
            future.cancel(false);
        }
        if (listener != null) {
            listener.onFinished();
        }
    }
}
