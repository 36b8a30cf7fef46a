package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.network.response.ResponseState;

public class ParamChecks {
    /**
     * 检查获取信息的状态码
     *
     * @param state 状态码
     * @return 如果状态码是100，返回true，否则，返回false
     */
    public static boolean isStatusOk(ResponseState state) {
        return state.getCode() == 100;
    }

    /**
     * 判断键值是否合法
     *
     * @param key 键
     * @return key满足 1.非空 2.长度不超过12 返回true，否则false
     */
    public static boolean isValidKey(String key) {
        return !TextUtils.isEmpty(key) && key.length() <= 12;
    }

    /**
     * 判断是否以特定前缀开头
     *
     * @param netType 网络环境
     * @return netType 以该前缀开头返回true，否则返回false
     */
    public static boolean hasPrefix(String netType) {
        return netType.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 208));
    }

}
