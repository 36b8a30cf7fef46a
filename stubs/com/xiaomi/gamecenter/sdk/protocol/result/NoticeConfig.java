// Stand-in for a game-center notice's configuration: its id and dialog type.
package com.xiaomi.gamecenter.sdk.protocol.result;

public class NoticeConfig {
    private final String id;
    private final int dialogType;

    public NoticeConfig(String id, int dialogType) {
        this.id = id;
        this.dialogType = dialogType;
    }

    public String getId() {
        return id;
    }

    public int getDialogType() {
        return dialogType;
    }
}
