package com.xiaomi.ad.common.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void writtenTextReadsBackAndAFailedWriteLeavesNoFile() throws Exception {
        File dir = Files.createTempDirectory("ad").toFile();
        File file = new File(dir, "ids");
        // the appended suffix is a hidden string (""): the text reads back as written
        assertTrue(FileUtils.writeString("id-1", file));
        assertEquals("id-1", FileUtils.readFile(file));

        assertFalse(FileUtils.writeString(null, file));
        File missing = new File(new File(dir, "no-dir"), "ids");
        assertFalse(FileUtils.writeBytes(new byte[]{1}, missing));
        assertFalse(missing.exists());
    }
}
