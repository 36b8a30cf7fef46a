package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.CallFlagStore;
import com.xiaomi.gamecenter.sdk.ui.MiClassKey;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object[]> results = new ArrayList<>();
    private final OnLoginProcessListener listener = new OnLoginProcessListener() {
        @Override
        public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
            results.add(new Object[]{code, accountInfo});
        }
    };

    @Before
    public void setUp() {
        MiCommplatform.sApplication = RuntimeEnvironment.getApplication();
        DataCollectFactory.getInstance().tracked.clear();
        SDKConnection.setService(SDKConnection.getInstance(), null);
    }

    @After
    public void tearDown() {
        SDKConnection.setService(SDKConnection.getInstance(), null);
        MiCommplatform.IS_LOGGED_IN = false;
    }

    private boolean tracked(int num) {
        for (Object bean : DataCollectFactory.getInstance().tracked) {
            if (bean instanceof OneTrackNumBean && ((OneTrackNumBean) bean).num == num) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void serviceLoginWithTheServiceMissingFails() {
        new LoginRunnable(activity, listener, LoginType.DEFAULT, null).run();
        assertEquals(-102, results.get(0)[0]);
        assertNull(results.get(0)[1]);
        assertTrue(tracked(4010));
        assertFalse(MiCommplatform.IS_LOGGED_IN);
    }

    @Test
    public void servedLoginSignsTheAccountIn() throws Exception {
        FakeGameCenterService service = new FakeGameCenterService();
        MiAccountInfo account = new MiAccountInfo("42", "nick", "session");
        service.loginResult = new LoginResult(0, account);
        SDKConnection.setService(SDKConnection.getInstance(), service);
        new LoginRunnable(activity, listener, LoginType.DEFAULT, "extra").run();
        HyUtils.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get();
        assertEquals(0, results.get(0)[0]);
        assertSame(account, results.get(0)[1]);
        assertTrue(MiCommplatform.IS_LOGGED_IN);
        assertSame(account, MiCommplatform.getInstance().getMiAccountInfo());
        assertEquals("42", SDKAccountUtil.currentAccount);
        assertTrue(tracked(2100));
        assertEquals(0L, GeneralStatInfo.fuid);
    }

    @Test
    public void servedLoginRefusalsReportFailure() {
        FakeGameCenterService service = new FakeGameCenterService();
        SDKConnection.setService(SDKConnection.getInstance(), service);
        service.loginResult = new LoginResult(-18008, null);
        new LoginRunnable(activity, listener, LoginType.DEFAULT, null).run();
        service.loginResult = null;
        new LoginRunnable(activity, listener, LoginType.DEFAULT, null).run();
        assertEquals(-102, results.get(0)[0]);
        assertEquals(-102, results.get(1)[0]);
        assertTrue(tracked(4011));
        assertTrue(tracked(4012));
        assertFalse(MiCommplatform.IS_LOGGED_IN);
    }

    @Test
    public void servedAccountWithAFailureCodeLeavesTheGameLoggedOut() {
        // An answer carrying an account but a failure code is passed on as a failure, not a login
        FakeGameCenterService service = new FakeGameCenterService();
        service.loginResult = new LoginResult(-12, new MiAccountInfo("42", "nick", "session"));
        SDKConnection.setService(SDKConnection.getInstance(), service);
        new LoginRunnable(activity, listener, LoginType.DEFAULT, null).run();
        assertEquals(-12, results.get(0)[0]);
        assertTrue(tracked(4012));
        assertFalse(MiCommplatform.IS_LOGGED_IN);
    }

    @Test
    public void failedServiceLoginFromAFinishedScreenStillAnswers() throws Exception {
        Activity finished = Robolectric.buildActivity(Activity.class).create().get();
        finished.finish();
        FakeGameCenterService service = new FakeGameCenterService();
        service.loginResult = new LoginResult(0, null);
        SDKConnection.setService(SDKConnection.getInstance(), service);
        Thread thread = new Thread(new LoginRunnable(finished, listener, LoginType.DEFAULT, null));
        thread.setDaemon(true);
        thread.start();
        thread.join(3000);
        assertFalse(thread.isAlive());
        assertEquals(-102, results.get(0)[0]);
        assertTrue(tracked(4014));
    }

    @Test
    @LooperMode(LooperMode.Mode.LEGACY)
    public void screenLoginAnsweredBeforeItWaitsStillFinishes() throws Exception {
        // On the main thread the answer is delivered at once, before the task starts waiting;
        // a watchdog wakes the task if it waits for an answer that already came.
        Thread main = Thread.currentThread();
        AtomicBoolean stuck = new AtomicBoolean();
        Thread watchdog = new Thread(() -> {
            try {
                Thread.sleep(3000);
                stuck.set(true);
                main.interrupt();
            } catch (InterruptedException ignored) {
            }
        });
        watchdog.start();
        new LoginTask(false, activity, listener).run();
        watchdog.interrupt();
        watchdog.join();
        Thread.interrupted();
        assertFalse(stuck.get());
        assertEquals(-102, results.get(0)[0]);
    }

    @Test
    public void screenLoginWaitsForTheAnswerAndPassesItOn() throws Exception {
        Thread thread = new Thread(new LoginTask(false, activity, listener));
        thread.start();
        while (thread.isAlive() && thread.getState() != Thread.State.WAITING) {
            Thread.sleep(10);
        }
        assertTrue(CallFlagStore.getFlag(false, MiClassKey.LOGIN));
        shadowOf(Looper.getMainLooper()).idle();
        thread.join(5000);
        assertEquals(-102, results.get(0)[0]);
        assertNull(results.get(0)[1]);
        assertFalse(CallFlagStore.getFlag(false, MiClassKey.LOGIN));
        assertTrue(tracked(2047));
        assertFalse(MiCommplatform.IS_LOGGED_IN);
    }
}
