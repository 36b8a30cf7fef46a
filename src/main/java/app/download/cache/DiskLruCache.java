package app.download.cache;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 磁盘 LRU 缓存: 每个条目是目录下的文件, 值是文件路径.
 * 编辑时写入 "key.i.tmp", 提交后改名为 "key.i"; 超过容量时删除最久未用的条目.
 */
public final class DiskLruCache {

    private static final String DIRTY_SUFFIX = ".tmp";

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    private final Set<String> editing = new HashSet<>();

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        return new DiskLruCache(directory, valueCount, maxSize);
    }

    public synchronized Snapshot get(String key) {
        File[] files = new File[valueCount];
        long now = System.currentTimeMillis();
        for (int i = 0; i < valueCount; i++) {
            files[i] = new File(directory, key + "." + i);
            if (!files[i].isFile()) {
                return null;
            }
        }
        for (File file : files) {
            file.setLastModified(now);
        }
        return new Snapshot(files);
    }

    public synchronized Editor edit(String key) {
        if (!editing.add(key)) {
            return null;
        }
        return new Editor(key);
    }

    public synchronized void flush() {
        trimToSize();
    }

    private synchronized void complete(Editor editor, boolean success) {
        for (int i = 0; i < valueCount; i++) {
            File dirty = editor.dirtyFile(i);
            File clean = new File(directory, editor.key + "." + i);
            if (success && dirty.isFile()) {
                clean.delete();
                dirty.renameTo(clean);
            } else {
                dirty.delete();
            }
        }
        editing.remove(editor.key);
        trimToSize();
    }

    private void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        List<File> clean = new ArrayList<>();
        long size = 0;
        for (File file : files) {
            if (file.isFile() && !file.getName().endsWith(DIRTY_SUFFIX)) {
                clean.add(file);
                size += file.length();
            }
        }
        Collections.sort(clean, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; size > maxSize && i < clean.size(); i++) {
            size -= clean.get(i).length();
            clean.get(i).delete();
        }
    }

    public final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        private File dirtyFile(int index) {
            return new File(directory, key + "." + index + DIRTY_SUFFIX);
        }

        /** 写入位置: 调用者把内容写到这个路径, 再 commit */
        public String getString(int index) {
            return dirtyFile(index).getAbsolutePath();
        }

        public void commit() {
            complete(this, true);
        }

        public void abort() {
            complete(this, false);
        }
    }

    public static final class Snapshot {
        private final File[] files;

        private Snapshot(File[] files) {
            this.files = files;
        }

        /** 已提交文件的路径 */
        public String getString(int index) {
            return files[index].getAbsolutePath();
        }

        public void close() {
        }
    }
}
