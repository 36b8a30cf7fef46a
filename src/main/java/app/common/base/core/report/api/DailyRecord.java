package app.common.base.core.report.api;

import android.content.Context;

import app.common.base.core.report.model.record.PendingRecord;

/**
 * 实名与防沉迷服务
 */
public interface DailyRecord {
    void registerListener(PendingRecord record);

    int getVersionCode();

    void initialize(Context context) throws InterruptedException;

    void setLogLevel(int level);
}
