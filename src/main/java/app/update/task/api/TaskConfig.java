package app.update.task.api;

public interface TaskConfig {
}
