// Stand-in for the game-center pay-limit notice dialog's callback contract.
package com.xiaomi.gamecenter.sdk.verifyid;

public class PayLimitNoticeDialog {
    public interface PayLimitDialogCallback {
        void onLimitConfirmed();

        void onLimitDenied();
    }
}
