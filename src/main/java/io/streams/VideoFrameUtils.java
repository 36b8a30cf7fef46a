package io.streams;

import java.io.File;

/**
 * 视频文件工具
 */
public final class VideoFrameUtils {

    /** 路径指向一个非空文件 */
    public static boolean isValidPath(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }
}
