package com.xiaomi.onetrack.scheduler;

/**
 * Appends one line to the debug log file (FileLogger.recordAsync).
 */
public class WriteLogTask implements Runnable {
    public final String content;
    public final String requestPackage;

    public WriteLogTask(String content, String requestPackage) {
        this.content = content;
        this.requestPackage = requestPackage;
    }

    @Override
    public void run() {
        FileLogger.writeLog(requestPackage, content);
    }
}
