/*
 * Makes a random token by hashing the text of a freshly generated random UUID with HashUtils.
 */
package app.util;

import java.util.UUID;

public final class TokenUtils {
    /**
     * 生成随机字符串
     */
    public static String newToken() {
        return HashUtils.hash(UUID.randomUUID().toString());
    }
}
