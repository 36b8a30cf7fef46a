package app.core.task;

import app.util.ThreadPools;

/**
 * 后台任务执行
 */
public final class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        ThreadPools.workExecutor.execute(task);
    }
}
