// Stand-in for the game-center notice manager: the notice server is missing, so there is never a notice.
package com.xiaomi.gamecenter.sdk.notice;

import android.content.Context;

public class NoticeManager {
    private static final NoticeManager instance = new NoticeManager();

    public static NoticeManager getInstance() {
        return instance;
    }

    public void requestNotice(Context context, RequestListener listener) {
        listener.onComplete();
    }
}
