/*
 * Handles a tap on the notice dialog's secondary text, which showDialog makes tappable only when
 * the remote flag is 1: it closes both dialogs the manager holds and then schedules RetryTask to
 * reopen the notice.
 */
package app.common;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.loader.DebugLog;
import app.asset.loader.UiHandler;

public class NoticeClickListener implements View.OnClickListener {
    public final NoticeManager2 owner;
    public final Context context;
    public final String tag;

    public NoticeClickListener(NoticeManager2 owner, Context context, String tag) {
        this.owner = owner;
        this.context = context;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 78), HexDecryptUtils.decrypt(new byte[]{}, 35));
        if (owner.noticeDialog != null) {
            owner.noticeDialog.dismiss();
        }
        if (owner.dialog != null) {
            owner.dialog.cancel();
        }
        // The reopen waits 1000 ms instead of running at once; showDialog dismisses any dialog
        // still held before building its new one.
        UiHandler.postDelayed2(new RetryTask(this), 1000L);
    }
}
