package app.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.CountBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DataStatisticsStoreTest {

    /** B16: numbered files are written whole under the data folder, each name once; the day index starts at 1 */
    @Test
    public void numberedFilesAndDayIndex() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataSDK.initDataSDK(app, null);
        DataStatisticsStore.ensureDataDir(app);
        File dir = new File(app.getFilesDir(), "data_statistic");
        assertTrue(dir.isDirectory());

        assertEquals("1.txt", DataStatisticsStore.nextFileName("data_statistic", 1));
        DataStatisticsStore.writeFileAtomic("data_statistic", "1.txt", "a");
        assertEquals("2.txt", DataStatisticsStore.nextFileName("data_statistic", 1));
        DataStatisticsStore.writeFileAtomic("data_statistic", "1.txt", "b");
        assertEquals("a", new String(Files.readAllBytes(new File(dir, "1.txt").toPath()), StandardCharsets.UTF_8));

        assertEquals(1, DataStatisticsStore.loadCount(app));
        // the day's date format is a stripped string (""): a saved day cannot be compared with today
        DataStatisticsStore.saveCount(app, new CountBean("20240101", 5));
        assertThrows(NumberFormatException.class, () -> DataStatisticsStore.loadCount(app));
        DataStatisticsStore.saveCount(app, new CountBean("", 5));
        assertEquals(1, DataStatisticsStore.loadCount(app));
    }
}
