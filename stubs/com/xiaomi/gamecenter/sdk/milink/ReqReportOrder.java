// Stand-in for the game-center order report request: the server is missing, the order is kept.
package com.xiaomi.gamecenter.sdk.milink;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

public class ReqReportOrder {
    public static MiReportOrder lastOrder;

    public static void report(Context context, MiReportOrder order, MiAppInfo appInfo) {
        lastOrder = order;
    }
}
