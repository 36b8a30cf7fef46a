/*
 * A Runnable that logs its thread name and runs PairUtil.poll with the polling flag set to true
 * before the call and cleared after it.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public final class PollingTask implements Runnable {

    @Override
    public void run() {
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 150), Thread.currentThread().getName());
        PairUtil.setPolling(true);
        PairUtil.poll();
        PairUtil.setPolling(false);
    }
}
