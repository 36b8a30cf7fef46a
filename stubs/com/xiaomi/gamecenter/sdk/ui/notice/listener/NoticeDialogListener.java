// Stand-in for the game-center notice dialog's listener contract.
package com.xiaomi.gamecenter.sdk.ui.notice.listener;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

public interface NoticeDialogListener {
    void onDialogShow(NoticeConfig config);

    void onPositiveClick(NoticeConfig config, boolean checked);

    void onDialogClose(NoticeConfig config);

    void onNegativeClick(NoticeConfig config, boolean checked);

    void onLinkClick(NoticeConfig config);

    void onDetailClick(NoticeConfig config);

    void onMoreClick(NoticeConfig config);
}
