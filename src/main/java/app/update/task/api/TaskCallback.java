package app.update.task.api;

public interface TaskCallback {
    void onSuccess(String message);

    void onFailure(String message);
}
