package com.xiaomi.gamecenter.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayScreenCallbacksTest {
    private PayListActivity screen() {
        return Robolectric.buildActivity(PayListActivity.class).setup().get();
    }

    private int lastNum() {
        List<Object> tracked = DataCollectFactory.getInstance().tracked;
        return ((OneTrackNumBean) tracked.get(tracked.size() - 1)).num;
    }

    @Before
    public void setUp() {
        DataCollectFactory.getInstance().tracked.clear();
    }

    @Test
    public void payResultsAreTrackedAndHandedToThePayScreen() {
        PayListActivity cancelled = screen();
        new PayListResultCallback(cancelled).onError(185, "cancel");
        assertEquals(3085, lastNum());
        assertEquals(185, cancelled.resultCode);
        assertTrue(cancelled.isFinishing());

        PayListActivity failed = screen();
        new PayListResultAltCallback(failed).onError(7, "fail");
        assertEquals(3081, lastNum());
        assertEquals("fail", failed.resultMessage);

        PayListActivity paid = screen();
        new PayListResultAltCallback(paid).onSuccess("order1");
        assertEquals(3080, lastNum());
        assertEquals(0, paid.resultCode);
        assertEquals("order1", paid.resultMessage);
    }

    @Test
    public void verificationAndLimitAnswersCloseOrContinueThePay() {
        PayListActivity verified = screen();
        new RealNameVerifyListener(verified).onSuccess();
        assertTrue(verified.verified);
        assertFalse(verified.isFinishing());
        new RealNameVerifyListener(verified).onFailure();
        assertEquals(-1001, verified.resultCode);

        PayListActivity finished = screen();
        new RealNameFinishListener(finished).onSuccess();
        assertEquals(-1001, finished.resultCode);
        assertTrue(finished.isFinishing());

        PayListActivity.PayListLimitHolder holder = new PayListActivity.PayListLimitHolder();
        holder.outerActivity = screen();
        new PayLimitDialogListener(holder, "").onLimitConfirmed();
        assertFalse(holder.outerActivity.isFinishing());
        new PayLimitDialogListener(holder, "").onLimitDenied();
        assertEquals(3106, holder.outerActivity.resultCode);

        new VerifyFocusListener(Robolectric.buildActivity(MiVerifyActivity.class).get()).onFocusChange(null, true);
    }

    @Test
    public void completedVerificationReportsThePayCodeAndCloses() {
        final List<String> answers = new ArrayList<>();
        PayCallback callback = new PayCallback() {
            @Override
            public void onPayFailed(int code, String message) {
                answers.add("failed " + code);
            }

            @Override
            public void onPaySuccess(String body) {
                answers.add("paid");
            }
        };
        PayListActivity failed = screen();
        new PayCompleteListener(failed, callback, 5).onFailure();
        new PayCompleteListener(screen(), callback, 0).onSuccess();
        assertEquals("failed 5", answers.get(0));
        assertEquals("paid", answers.get(1));
        assertTrue(failed.isFinishing());
    }

    @Test
    public void callFlagsAreSetAndCleared() {
        assertFalse(CallFlagStore.getFlag(false, "pay"));
        CallFlagStore.setFlag("pay");
        assertTrue(CallFlagStore.getFlag(true, "pay"));
        assertEquals(2094, lastNum());
        CallFlagStore.clearFlag("pay");
        assertFalse(CallFlagStore.getFlag(false, "pay"));
        assertEquals(2092, lastNum());
    }
}
