/*
 * Implements the DailyRecord service by forwarding each call to the ReportClient singleton, or to
 * NoticeManager2 on initialize. It keeps no state of its own.
 */
package app.common;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.razerdp.annotations.modules.ServiceImpl;

import app.asset.loader.DebugLog;
import app.common.base.core.report.api.DailyRecord;
import app.common.base.core.report.model.record.PendingRecord;

/**
 * DailyRecord 的服务实现，转交给 ReportClient 和 NoticeManager2 处理
 */
@ServiceImpl
public class ReportListener implements DailyRecord {
    @Override
    public void registerListener(PendingRecord track) {
        // Null records are dropped here and never reach ReportClient.
        if (track == null) return;
        ReportClient.getInstance().addPendingRecord(track);
    }

    @Override
    public int getVersionCode() {
        // Returns the totalSent field of ReportClient, not a value held in this class.
        return ReportClient.getInstance().totalSent;
    }

    @Override
    public void initialize(Context context) throws InterruptedException {
        NoticeManager2 callback = NoticeManager2.getInstance();
        // getInstance may return null. In that case scheduling is skipped, but the debug log below
        // still runs.
        if (callback != null) {
            callback.scheduleAgeCheck(context);
        }
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 100),
                Base64DecryptUtils.decrypt(new byte[]{}, 141));
    }

    @Override
    public void setLogLevel(int level) {
        // Passes level straight to addSentCount with a null second argument.
        ReportClient.getInstance().addSentCount(level, null);

    }
}
