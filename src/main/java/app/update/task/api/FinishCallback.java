package app.update.task.api;

public interface FinishCallback {
    void onFinish();
}
