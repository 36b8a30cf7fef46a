/*
 * Maps an ad position to an integer ad type read from SDK config and derives predicates and a
 * display name from it. getAdType resolves config values of 10000 or more through a second lookup
 * in ServiceLocator. Every other method calls it afresh, so a config change shows up on the next
 * call. Each call also overwrites the shared static cachedType.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.service.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

public class AdTypes {
    public static Map<Integer, String> typeNames;
    public static Integer cachedType;

    /**
     * 获取广告类型
     *
     * @return 配置值小于10000时直接返回，否则以该值为键再查一次并返回结果
     */
    public static int getAdType(String posId) {

        // Example: a config value of 3 returns 3. A value of 10001 becomes the key "10001" for
        // ServiceLocator, and the result is 0 when that key is absent.
        cachedType = SdkContext.getInstance().getConfig().getInt(posId, 0);
        if (cachedType < 10000) {
            return cachedType;
        } else {
            cachedType = ServiceLocator.getInstance().getInt(String.valueOf(cachedType), 0);
            return cachedType;
        }
    }

    /**
     * 判断是否为0
     *
     * @param ecpm ecpm值
     * @return ecpm 等于0 时，返回true， 否则返回false
     */
    public static boolean isZero(double ecpm) {
        return ecpm == 0;
    }

    /**
     * 获取广告类型的名称
     *
     * @return 返回类型值对应的名称，没有对应名称时返回null
     */
    public static String getTypeName(String posId) {
        // The name table is built lazily on the first call and covers only types 2, 3 and 4; any
        // other type, including 0, yields null.
        if (typeNames == null) {
            typeNames = new HashMap<Integer, String>();
            typeNames.put(2, HexDecryptUtils.decrypt(new byte[]{}, 171));
            typeNames.put(3, Base64DecryptUtils.decrypt(new byte[]{}, 184));
            typeNames.put(4, Base64DecryptUtils.decrypt(new byte[]{}, 131));
        }
        return typeNames.get(getAdType(posId));
    }

    /**
     * @param score 待判断的值
     * @return 当 score < 1 且 score > 0 时，返回true，否则，返回false
     */
    public static boolean isFraction(double score) {
        return score > 0 && score < 1;
    }

    /**
     * 判断广告类型值是否既不为0也不为2
     *
     * @return 当广告类型值非0 且非2 时, 返回true，否则，返回false
     */
    public static boolean isUnsupported(String posId) {
        boolean isResutl = false;
        int adType = getAdType(posId);
        // Only types 0 and 2 count as supported. A second-stage lookup that returns 4, for
        // example, is reported as unsupported.
        if (adType != 0 && adType != 2) {
            isResutl = true;
        }
        return isResutl;
    }

    /**
     * 检查广告类型值是否为4
     *
     * @return 当广告类型ID值为 4时, 返回true, 否则, 返回false
     */
    public static boolean isSpecialType(String posId) {
        return getAdType(posId) == 4;
    }
}
