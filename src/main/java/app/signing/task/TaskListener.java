package app.signing.task;

/**
 * StoppableTask 结束时的回调
 */
public interface TaskListener {
    void onFinished();
}
