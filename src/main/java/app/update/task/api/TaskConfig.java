package app.update.task.api;

public interface TaskConfig {
    void onSuccess(String obj);

    void onFailure(String record);
}
