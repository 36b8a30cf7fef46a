/*
 * Hands one MiReportOrder to ReqReportOrder.report, together with the application and app info
 * that MiCommplatform holds statically. Before that it records statistics event 10000 through
 * DataCollectFactory.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.milink.ReqReportOrder;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

public class ReportOrderTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commplatform;
    public final MiReportOrder order;

    public ReportOrderTask(MiCommplatform commplatform, MiReportOrder miReportOrder) {
        this.commplatform = commplatform;
        this.order = miReportOrder;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 193, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // The event is recorded before the report is made, so it counts attempts whether or
            // not the report succeeds.
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(10000).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 151)).build());
            // Any Throwable from tracking or reporting is swallowed, so the caller sees no
            // failure. If tracking throws, the report is skipped.
            ReqReportOrder.report(MiCommplatform.sApplication, this.order, MiCommplatform.appInfo);
        } catch (Throwable e) {
        }
    }
}
