package app.update.task.api;

public interface TaskResult {
    void onSuccess(String status, String message);

    void onFailure(String message);
}
