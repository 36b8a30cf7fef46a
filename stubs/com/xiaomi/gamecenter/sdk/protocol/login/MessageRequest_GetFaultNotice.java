// Stand-in for the game-center fault notice request: the server is missing, so there is no fault notice.
package com.xiaomi.gamecenter.sdk.protocol.login;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;

public class MessageRequest_GetFaultNotice {
    public MessageRequest_GetFaultNotice(Context context, MiAppEntry entry) {
    }

    public FaultInfo execute() {
        return null;
    }
}
