/*
 * Runnable that RetryTask's listener posts one second after a tap. It reopens the manager's notice
 * with the listener's context and tag and a 120-second delay, with TimeFormatter's text for 120
 * seconds between two constant strings.
 */
package app.common;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.common.time.TimeFormatter;

public class RetryTask implements Runnable {
    public final NoticeClickListener listener;

    public RetryTask(NoticeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        NoticeClickListener context = listener;
        context.owner.showDialog(context.context,
                HexDecryptUtils.decrypt(new byte[]{}, 89) + TimeFormatter.formatDuration(120) + Base64DecryptUtils.decrypt(new byte[]{}, 221), listener.tag, 120);
    }
}
