package app.update.task.api;

public interface TaskWorker {
    void onSuccess(String message);

    void onFailure(String message);
}
