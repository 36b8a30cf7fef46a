package app.update.task.api;

public interface TaskWorker {
}
