package app.net.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.http.client2.StringPair;
import app.util.Md5Utils;

/**
 * 请求签名: MD5(方法 + 路径 + 按名称排序的 "名=值&..." + 密钥), 十六进制
 */
public final class RequestSigner {

    private RequestSigner() {
    }

    public static String sign(String method, String path, List<StringPair> params, String secret) {
        List<StringPair> sorted = new ArrayList<>();
        if (params != null) {
            sorted.addAll(params);
        }
        Collections.sort(sorted, new Comparator<StringPair>() {
            @Override
            public int compare(StringPair a, StringPair b) {
                return a.getFirst().compareTo(b.getFirst());
            }
        });
        List<String> parts = new ArrayList<>();
        for (StringPair pair : sorted) {
            parts.add(pair.getFirst() + "=" + pair.getSecond());
        }
        return Md5Utils.md5(method + path + TextUtils.join("&", parts) + secret);
    }
}
