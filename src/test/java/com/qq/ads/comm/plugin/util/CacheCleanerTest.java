package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qq.e.comm.plugin.core.SdkContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CacheCleanerTest {
    private static final long HOUR = 3600_000L;
    private File dir;

    @Before
    public void setUp() {
        SdkTestSupport.reset();
        // the hidden sub-folder names are "": the log, main and resource folders are all the cache root
        dir = FileUtil.getMainSubDir();
    }

    private File file(String name, int kb, long ageHours) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[kb * 1024]);
        }
        f.setLastModified(System.currentTimeMillis() - ageHours * HOUR);
        return f;
    }

    @Test
    public void trimDeletesExpiredFilesPastTheLimitAndKeepsFreshOnes() throws Exception {
        // one config value "" answers both keys: at most 1 MB, expired after 1 hour
        SdkContext.getInstance().getConfig().update(SdkTestSupport.all(1));
        File oldest = file("a", 400, 5);
        File older = file("b", 400, 4);
        File fresh = file("c", 400, 0);
        new CacheCleaner().trimCache();
        assertFalse(oldest.exists());
        assertFalse(older.exists());
        assertTrue(fresh.exists());
    }

    @Test
    public void trimLeavesCacheBelowTheLimit() throws Exception {
        File old = file("a", 4, 500);
        new CacheCleaner().trimCache();
        assertTrue(old.exists());
        assertFalse(new CacheCleaner().isSizeSufficient(10, 0));
    }

    @Test
    public void treeTrimDeletesOldestFirstUntilEnough() throws Exception {
        File oldest = file("a", 1, 9);
        File middle = file("b", 1, 8);
        File newest = file("c", 1, 7);
        CacheCleaner cleaner = new CacheCleaner();
        long deleted = cleaner.trimFileTree(dir, 1500, pathname -> true, cleaner.getTimeComparator());
        assertEquals(2048, deleted);
        assertFalse(oldest.exists());
        assertFalse(middle.exists());
        assertTrue(newest.exists());
        assertEquals(1024, cleaner.getTotalSize(Collections.singletonList(dir)));
    }
}
