package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

/** Refreshes the report header's changing values (time, network, fuid, sdk type) before each report. */
public class HeaderProvider implements DataSDK.HeaderProvider {
    @Override
    public void updateHeader() {
        if (ReportData.header != null) {
            ReportData.initHeader();
        }
    }
}
