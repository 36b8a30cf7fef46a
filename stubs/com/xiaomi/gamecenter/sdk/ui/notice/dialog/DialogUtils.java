// Stand-in for the game-center notice dialog helper: the dialog type a notice asks for (-1 = none).
package com.xiaomi.gamecenter.sdk.ui.notice.dialog;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

public class DialogUtils {
    public static int getDialogType(NoticeConfig config) {
        return config == null ? -1 : config.getDialogType();
    }
}
