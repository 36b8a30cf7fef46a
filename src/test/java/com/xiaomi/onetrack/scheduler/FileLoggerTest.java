package com.xiaomi.onetrack.scheduler;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.TrackerThreads;
import com.xiaomi.onetrack.event3.AppContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileLoggerTest {

    @Test
    public void logLineIsNotKeptAndNotExportedWhileFileNamesAreHidden() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, new Configuration.Builder().build());
        FileLogger.recordAsync("value", "com.example");
        TrackerThreads.drain();
        // the log file name is "" and so the files folder itself: nothing can be read from it
        assertTrue(FileLogger.readLogs().isEmpty());

        // the first-run flag file is "" too: the folder exists, so no export starts
        List<String> exported = new ArrayList<>();
        FileLogger.startUpload((requestPackage, value) -> exported.add(value));
        TrackerThreads.drain();
        assertTrue(exported.isEmpty());
        assertTrue(FileLogger.canUpload());
    }
}
