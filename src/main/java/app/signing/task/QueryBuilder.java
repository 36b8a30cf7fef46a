package app.signing.task;

import java.util.Map;
import java.util.TreeMap;

import app.util.Md5Utils;

/**
 * 请求参数: 按键排序拼成 k=v&k=v, 签名为查询串加密钥的 MD5
 */
public class QueryBuilder {

    public static String buildQuery(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return query.toString();
    }

    public static String signQuery(Map<String, String> params, String key) {
        return Md5Utils.md5(buildQuery(params) + (key == null ? "" : key));
    }
}
