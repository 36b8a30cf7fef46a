package app.common.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.tcxx.game.hbwq.ug.mig.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.ads.sdk.AdManager;
import app.common.NoticeManager2;

// androidx.work instrumented: its wall clock then moves with the test's clock
@Config(instrumentedPackages = "androidx.work")
@RunWith(RobolectricTestRunner.class)
public class ExitDialogWorkerTest {

    private Activity activity;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        AdManager.init(RuntimeEnvironment.getApplication());
        // WorkManager in a test database, its work run on the calling thread
        Configuration configuration = new Configuration.Builder()
                .setExecutor(new SynchronousExecutor()).setTaskExecutor(new SynchronousExecutor())
                .setDefaultProcessName(Application.getProcessName()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void playTimeNoticeStartsTheExitDialogWorkerThatShowsAfterItsDelay() throws Exception {
        NoticeManager2.getInstance().showDialog(activity, "10 min", "play-time", 600);
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.jst).performClick();
        assertFalse(notice.isShowing());
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance().getWorkInfosForUniqueWork("play-time").get().get(0).getState());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(590));
        assertSame(notice, ShadowDialog.getLatestDialog());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertNotSame(notice, exit);
        assertTrue(exit.isShowing());
        assertEquals(activity.getString(R.string.ex2), ((TextView) exit.findViewById(R.id.j0l)).getText().toString());
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance().getWorkInfosForUniqueWork("play-time").get().get(0).getState());
    }
}
