package analytics.prefs;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.asset.loader.DebugLog;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

public class HttpService {
    public static HttpService instance;
    public OkHttpClient client;

    public HttpService() {
        try {
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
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

    public Response sendRequest(String url, byte[] bArr) {
        Response execute = null;
         Request httpRequest = null;
        try {
            RequestBody create = RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 160)), bArr);
            Request.Builder HttpRequestBuilder = new Request.Builder();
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
