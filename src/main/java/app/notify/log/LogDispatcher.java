package app.notify.log;

import app.util.Logger2;

/**
 * 调试日志开关: 打开时 Logger2 输出到调试级别
 */
public final class LogDispatcher {

    private static final LogDispatcher INSTANCE = new LogDispatcher();
    private static final int DEBUG_LEVEL = 3;
    private static final int DEFAULT_LEVEL = 1;

    public static LogDispatcher getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        Logger2.logLevel = enabled ? DEBUG_LEVEL : DEFAULT_LEVEL;
    }
}
