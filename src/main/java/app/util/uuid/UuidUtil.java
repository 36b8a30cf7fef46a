package app.util.uuid;

import java.util.UUID;

/**
 * UUID 工具
 */
public class UuidUtil {
    /**
     * 生成随机 UUID
     *
     * @return 新生成的 UUID 字符串
     */
    public static String generate() {
        return UUID.randomUUID().toString();
    }
}
