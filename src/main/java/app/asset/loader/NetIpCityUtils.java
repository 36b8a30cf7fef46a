/*
 * Fetches an ip string and a city string with one asynchronous POST through HttpClientManager and
 * caches both on a lazily created singleton. fetchCityInfo returns immediately, and the callback
 * later parses the JSON body, reading the city from a nested object and the ip from the top level.
 * Until a response has been parsed, getIp and getCity return empty strings.
 */
package app.asset.loader;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.http.client.HttpClientManager;
import app.http.client.HttpRequestHelper;
import app.http.client.HttpResponse;

import org.json.JSONObject;

public class NetIpCityUtils {
    public static String TAG = "NetIpCityUtils";
    public static NetIpCityUtils instance;
    public String city = "";
    public String ip = "";

    public static NetIpCityUtils getInstance() {
        // Created on the first call and reused afterwards.
        if (instance == null) {
            instance = new NetIpCityUtils();
        }
        return instance;
    }

    public String getIp() {
        return ip;
    }

    public String getCity() {
        return city;
    }

    public void fetchCityInfo() {
        HttpClientManager.getInstance().postAsync(Base64DecryptUtils.decrypt(new byte[]{}, 158), null, new HttpRequestHelper.ResponseCallback() {
            @Override
            public void onResponse(HttpResponse httpResponse) {
                // Empty content is only logged, and both fields keep their earlier values.
                if (!TextUtils.isEmpty(httpResponse.getContent())) {
                    try {
                        JSONObject json = new JSONObject(httpResponse.getContent());
                        // getJSONObject throws when the nested object is missing, so neither field
                        // changes; optString gives an empty string for an absent key.
                        JSONObject innerJson = json.getJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 75));
                        NetIpCityUtils.this.city = innerJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 109));
                        NetIpCityUtils.this.ip = json.optString(HexDecryptUtils.decrypt(new byte[]{}, 187));
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.debugMessage(NetIpCityUtils.TAG, HexDecryptUtils.decrypt(new byte[]{}, 254) + e.getMessage());
                    }
                } else {
                    DebugLog.debugDetail(NetIpCityUtils.TAG, HexDecryptUtils.decrypt(new byte[]{}, 175));
                }
            }
        }, Base64DecryptUtils.decrypt(new byte[]{}, 232));
    }
}
