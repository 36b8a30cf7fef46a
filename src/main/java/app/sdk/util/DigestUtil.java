/*
 * Hashes a byte array with the MessageDigest algorithm named in digestHex and returns lowercase
 * hex, two characters per byte. It returns null for null input or on any exception.
 */
package app.sdk.util;

import java.security.MessageDigest;

/**
 * 摘要工具
 */
public final class DigestUtil {

    /**
     * 计算字节数组的摘要并转换为十六进制字符串，每个字节编码为 2 个字符。
     *
     * @param bytes 输入数据。
     * @return 十六进制字符串；输入为 null 或出错时返回 null。
     */
    public static String digestHex(byte bytes[]) {

        if (bytes != null) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("");
                messageDigest.update(bytes);

                StringBuffer hexBuffer = new StringBuffer();
                for (byte aByte : messageDigest.digest()) {
                    int i = aByte;
                    // 负数转为无符号值
                    if (i < 0) {
                        // Maps the signed byte to 0..255, e.g. -1 becomes 255 and prints as "ff".
                        i += 256;
                    }
                    // Values below 16 print as a single hex digit, so the padding zero keeps each
                    // byte at two characters, e.g. 10 gives "0a".
                    if (i < 16) {
                        // 不足两位时补 0
                        hexBuffer.append("" + '0');
                    }
                    // 转成十六进制再加入 StringBuffer。
                    hexBuffer.append(Integer.toHexString(i));
                }

                return hexBuffer.toString();
            } catch (Exception ex) {

                ex.printStackTrace();
            }
        }

        return null;
    }
}
