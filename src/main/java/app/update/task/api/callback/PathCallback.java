package app.update.task.api.callback;

public interface PathCallback {
    void onPathReady(String path);
}
