/*
 * Runs a connectivity check for the scheduler owned by the given NetworkReceiver: it starts that
 * scheduler, then, only when the network is connected, queues a delayed upload message for
 * priorities 0, 1 and 2, each using that priority's configured retry interval. Any exception is
 * caught and logged.
 */
package com.xiaomi.onetrack.scheduler;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cloudconfig.TrackConfig;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

public class CheckTask implements Runnable {
    public final NetworkReceiver receiver;

    public CheckTask(NetworkReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // The scheduler is started before the check, whatever the connection state.
        receiver.scheduler.start();
        try {
            boolean isNetworkConnected = NetworkUtils.isNetworkConnected();

            Logger2.log(HexDecryptUtils.decrypt(new byte[]{41, 89, 53, 90, 59, 95, 11, 98, 15, 106, 24}, 124),
                    HexDecryptUtils.decrypt(new byte[]{}, 153) + isNetworkConnected);

            if (isNetworkConnected) {
                int[] priorities = new int[]{0, 1, 2};
                for (int priority : priorities) {
                    final int delay = TrackConfig.getRetryInterval(priority);
                    // A priority that already has a pending message keeps its countdown instead of
                    // being reset.
                    if (!receiver.scheduler.hasMessages(priority)) {
                        receiver.scheduler.sendEmptyMessageDelayed(priority, delay);
                    }
                }
            }

        } catch (Exception e) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 191),
                    Base64DecryptUtils.decrypt(new byte[]{}, 255) + e);
        }
    }
}
