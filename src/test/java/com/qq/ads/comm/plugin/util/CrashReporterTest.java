package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.stat.EventDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {
    private Thread.UncaughtExceptionHandler saved;
    private Throwable passedOn;

    @Before
    public void setUp() {
        SdkTestSupport.reset();
        saved = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn = e);
        CrashReporter.lastCrashTime = 0;
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(saved);
    }

    /** The log's folder and file names are hidden (""), so the log lies at the cache path itself: here a file. */
    private File useCachePathAsLogFile() throws Exception {
        final File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash.log");
        log.createNewFile();
        SdkContext.getInstance().init(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public File getCacheDir() {
                return log;
            }
        });
        return log;
    }

    @Test
    public void writesCrashLogAndReportsItOnNextStart() throws Exception {
        File log = useCachePathAsLogFile();
        CrashReporter.installCrashHandler();
        assertFalse(log.exists()); // an empty saved log is taken and dropped
        log.createNewFile();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        RuntimeException crash = new RuntimeException("ad crash");
        handler.uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, passedOn);
        assertTrue(FileUtil.readFileToString(log).contains("ad crash"));

        CrashReporter.installCrashHandler();
        assertFalse(log.exists());
        EventDispatcher.Event event = SdkTestSupport.event(9120017);
        assertTrue(String.valueOf(event.params.values.get("")).contains("ad crash"));
        assertNotSame(handler, Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void crashLogAtTheCacheFolderCannotBeWritten() {
        CrashReporter.recordCrash(new RuntimeException("lost"));
        assertNull(FileUtil.readFileToString(CrashReporter.getCrashLogFile()));
        CrashReporter.reportSavedCrash();
        assertNull(SdkTestSupport.event(9120017));
    }

    @Test
    public void crashesSoonAfterARetryAreCounted() throws Exception {
        useCachePathAsLogFile();
        CrashReporter.recordCrash(new RuntimeException());
        assertEquals(0, SdkContext.getInstance().getAppContext().getSharedPreferences("", 0).getInt("", 0));
        CrashReporter.lastCrashTime = System.currentTimeMillis();
        CrashReporter.recordCrash(new RuntimeException());
        CrashReporter.recordCrash(new RuntimeException());
        assertEquals(2, SdkContext.getInstance().getAppContext().getSharedPreferences("", 0).getInt("", 0));
    }
}
