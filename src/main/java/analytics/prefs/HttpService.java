package analytics.prefs;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import adEventListener.AdLogger2;
import adEventListener.AdThreadPool;
import adEventListener.HttpRequest2;
import adEventListener.HttpResponse;

import app.asset.loader.DebugLog;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

public class HttpService {
    public static HttpService instance;
    public adEventListener.HttpClient client;

    public HttpService() {
        try {
            adEventListener.HttpClient.Builder builder = new adEventListener.HttpClient().newBuilder();
            TimeUnit unit = TimeUnit.SECONDS;
            builder.connectTimeout(15L, unit);
            builder.readTimeout(15L, unit);
            builder.writeTimeout(15L, unit);
            builder.proxy(Proxy.NO_PROXY);
            this.client = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static HttpService getInstance() {
        if (instance == null) {
            instance = new HttpService();
        }
        return instance;
    }

    public HttpResponse sendRequest(String url, byte[] bArr) {
        HttpResponse execute = null;
         HttpRequest2 httpRequest = null;
        try {
            AdLogger2 create = AdLogger2.create(AdThreadPool.parse(Base64DecryptUtils.decrypt(new byte[]{}, 160)), bArr);
            adEventListener.HttpRequest2.HttpRequestBuilder HttpRequestBuilder = new adEventListener.HttpRequest2.HttpRequestBuilder();
            HttpRequestBuilder.url(url);
            HttpRequestBuilder.post(create);
            httpRequest = HttpRequestBuilder.build();
            return this.client.newCall(httpRequest).execute();
        } catch (Throwable th) {
            th.printStackTrace();
            DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 185) + th);
            return execute;
        }
    }
}
