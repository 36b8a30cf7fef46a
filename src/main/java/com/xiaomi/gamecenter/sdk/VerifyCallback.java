package com.xiaomi.gamecenter.sdk;

import java.util.concurrent.CountDownLatch;

/** Stores the verification answer for {@link AntiStateCheckTask} and releases its wait. */
public class VerifyCallback implements OnRealNameVerifyProcessListener {
    public final AntiStateCheckTask task;
    public final boolean[] verified;
    public final CountDownLatch latch;

    public VerifyCallback(AntiStateCheckTask task, boolean[] verified, CountDownLatch latch) {
        this.task = task;
        this.verified = verified;
        this.latch = latch;
    }

    @Override
    public void onSuccess() {
        verified[0] = true;
        latch.countDown();
    }

    @Override
    public void onFailure() {
        verified[0] = false;
        latch.countDown();
    }

    @Override
    public void closeProgress() {
    }
}
