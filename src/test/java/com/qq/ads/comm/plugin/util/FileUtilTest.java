package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    @Before
    public void setUp() {
        SdkTestSupport.reset();
    }

    @Test
    public void writesReadsAndMovesAFile() {
        File source = new File(FileUtil.getRootDir(), "ad.json");
        assertTrue(FileUtil.writeStringToFile(source, "{\"ad\":1}"));
        assertEquals("{\"ad\":1}", FileUtil.readFileToString(source));

        File target = new File(FileUtil.getPrivateDir(), "ad.json");
        assertTrue(FileUtil.moveFile(source, target));
        assertFalse(source.exists());
        assertEquals("{\"ad\":1}", FileUtil.readFileToString(target));
    }

    @Test
    public void moveFallsBackToCopyingTheSource() {
        File source = new File(FileUtil.getRootDir(), "img.png");
        FileUtil.writeStringToFile(source, "png");
        // renaming into a folder that does not exist yet fails; the copy makes the folder
        File target = new File(FileUtil.getPrivateDir(), "new/img.png");
        assertTrue(FileUtil.moveFile(source, target));
        assertEquals("png", FileUtil.readFileToString(target));
        assertFalse(FileUtil.moveFile(new File(FileUtil.getRootDir(), "missing"), target));
    }

    @Test
    public void writeRefusesEmptyContentAndReadMissingFileGivesNull() {
        File file = new File(FileUtil.getRootDir(), "empty.txt");
        assertFalse(FileUtil.writeStringToFile(file, ""));
        assertNull(FileUtil.readFileToString(file));
    }

    @Test
    public void folderSizeCountsSubfoldersAndDeleteRemovesThem() {
        File dir = new File(FileUtil.getPrivateDir(), "tree");
        assertFalse(FileUtil.writeStringToFile(new File(dir, "b.txt"), "de"));
        assertEquals(0, FileUtil.getFolderSize(dir));
        new File(dir, "sub").mkdirs();
        FileUtil.writeStringToFile(new File(dir, "b.txt"), "de");
        FileUtil.writeStringToFile(new File(dir, "sub/a.txt"), "abc");
        assertEquals(5, FileUtil.getFolderSize(dir));
        FileUtil.deleteRecursively(dir);
        assertFalse(dir.exists());
    }

    @Test
    public void cachedFileNeedsItsMarkerFile() {
        // with the digest algorithm hidden the key is its own file name, and the marker's hidden suffix is ""
        File cached = new File(FileUtil.getResourceDir(), "key1");
        assertNull(FileUtil.loadCachedFile("key1"));
        FileUtil.writeStringToFile(cached, "data");
        assertEquals(cached, FileUtil.loadCachedFile("key1"));
        assertEquals(new File(FileUtil.getMainSubDir(), "key1"), FileUtil.getCachedFile("key1"));
        assertNull(FileUtil.getCachedFile(""));
    }
}
