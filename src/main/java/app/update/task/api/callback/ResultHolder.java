package app.update.task.api.callback;

public interface ResultHolder {
}
