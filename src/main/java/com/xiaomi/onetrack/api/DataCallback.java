package com.xiaomi.onetrack.api;

/**
 * Receives the saved debug log lines that FileLogger.startUpload exports.
 */
public interface DataCallback {
    void onData(String requestPackage, String value);
}
