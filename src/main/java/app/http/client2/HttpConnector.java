/*
 * HttpExecutor built on HttpURLConnection. send applies a fixed timeout. openConnection2 copies
 * the headers, picks the method, sets the timeouts, writes a form body for POST and connects.
 * execute follows at most one 301/302 redirect, logs the status, and wraps the stream of a 200
 * response, gzip-decoded when the encoding says so, in an HttpResponse. It returns null on any
 * exception. When the class is first loaded, its static initializer replaces the process-wide
 * default SSLSocketFactory for HttpsURLConnection.
 */
package app.http.client2;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.util.Logger2;
import app.util.TimeUtils;
import io.streams.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * http 连接
 */
public class HttpConnector implements HttpExecutor {

    /**
     * Used as both the connect timeout and the read timeout of every request sent through send.
     */
    public static final int timeoutMillis = TimeUtils.ONE_SECOND * 3;

    /**
     * Any method other than GET gets the second method string. The body is written only for POST,
     * and before connect(), because getOutputStream already opens the connection.
     */
    public final HttpURLConnection openConnection2(String urlString, HttpRequest request, int timeoutMillis) throws Exception {
        URL url = new URL(urlString);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        //设置请求参数
        List<StringPair> headers = request.b();
        if (headers != null) {
            for (StringPair header : headers) {
                connection.setRequestProperty(header.getFirst(), header.getSecond());
            }
        }
        connection.setRequestMethod(request.d() == HttpRequest.Method.GET ? Base64DecryptUtils.decrypt(new byte[]{}, 234)
                        : Base64DecryptUtils.decrypt(new byte[]{}, 198));
        connection.setConnectTimeout(timeoutMillis);
        connection.setReadTimeout(timeoutMillis);
            //设置POST请求参数
        if(request.d() == HttpRequest.Method.POST){
            writeBody(connection,request);
        }
        connection.connect();
        return connection;
    }

    /**
     * Builds a form body from request.f(), URL-encoding each key and value. Example: for the pairs
     * (a,"1") and (b,""), only a is written, because b's value is empty. Exceptions are swallowed,
     * so a failed write still lets the request go on.
     */
    public final void writeBody(HttpURLConnection connection,HttpRequest request){
        OutputStreamWriter writer = null;
        try{
            connection.setDoOutput(true);
            List<StringPair> pairs = request.f();
            if(pairs != null && pairs.size() > 0){
                StringBuilder sb = new StringBuilder();
                for(int i = 0;i < pairs.size();i++) {
                    StringPair stringPair = pairs.get(i);
                    // Pairs that are null or have an empty key or value are silently dropped.
                    if (stringPair != null && !TextUtils.isEmpty(stringPair.getFirst()) && !TextUtils.isEmpty(stringPair.getSecond())) {
                        sb.append(URLEncoder.encode(stringPair.getFirst(), HexDecryptUtils.decrypt(new byte[]{}, 121)))
                                .append(HexDecryptUtils.decrypt(new byte[]{}, 12))
                                .append(URLEncoder.encode(stringPair.getSecond(),Base64DecryptUtils.decrypt(new byte[]{}, 232)))
                                .append(Base64DecryptUtils.decrypt(new byte[]{}, 27));
                    }
                }
                if (sb.length() > 0) {
                    // Removes the single trailing character appended after the last kept pair.
                    sb.deleteCharAt(sb.length() - 1);
                }
                writer = new OutputStreamWriter(connection.getOutputStream());
                writer.write(sb.toString());
                writer.flush();
            }
        }catch (Exception e){
        }finally {
           // writer stays null when there are no pairs, and the quiet close handles that case too.
           StreamUtils.closeQuietly(writer);
        }
    }

    @Override
    public HttpResponse send(HttpRequest request) {
        return execute(request, timeoutMillis);
    }

    /**
     * A redirect target is resolved against the first URL, so a relative Location works, and the
     * same headers and body are sent again. A second redirect is returned as-is. A status other
     * than 200 gives a response with length 0 and a null stream, which ApiRequest.readBody treats
     * as no body.
     */
    public HttpResponse execute(HttpRequest request, int connectionTimeoutMillis) {
        try {
            HttpURLConnection connection = openConnection2(request.a(), request, connectionTimeoutMillis);
            int statusCode = connection.getResponseCode();
            String responseMsg = connection.getResponseMessage();
            if (statusCode == 301 || statusCode == 302) {
                //重定向
                String newUrl = connection.getHeaderField(HexDecryptUtils.decrypt(new byte[]{}, 91));
                connection.disconnect();
                Logger2.logInfoText(Base64DecryptUtils.decrypt(new byte[]{}, 100), Base64DecryptUtils.decrypt(new byte[]{}, 43) + statusCode
                                + HexDecryptUtils.decrypt(new byte[]{}, 145) + responseMsg + HexDecryptUtils.decrypt(new byte[]{}, 182)
                                + newUrl + Base64DecryptUtils.decrypt(new byte[]{}, 117)
                );
                // getURL still returns the original address after disconnect, so it can serve as
                // the base for resolving.
                connection = openConnection2(new URL(connection.getURL(), newUrl).toString(), request, connectionTimeoutMillis);
                statusCode = connection.getResponseCode();
                responseMsg = connection.getResponseMessage();
            }
            Logger2.logInfoText(TextUtils.isEmpty(responseMsg) ? Base64DecryptUtils.decrypt(new byte[]{}, 208)
                            : Base64DecryptUtils.decrypt(new byte[]{}, 174),
                    TextUtils.isEmpty(responseMsg) ? (HexDecryptUtils.decrypt(new byte[]{}, 78) + statusCode)
                            : (Base64DecryptUtils.decrypt(new byte[]{}, 7) + statusCode + Base64DecryptUtils.decrypt(new byte[]{}, 36) + responseMsg)
            );
            if (statusCode == 200) {
                InputStream inputStream = connection.getInputStream();
                //压缩
                if(!TextUtils.isEmpty(connection.getContentEncoding())){
                    String contentEncoding = connection.getContentEncoding().toLowerCase(Locale.getDefault());
                    if(!TextUtils.isEmpty(contentEncoding)){
                        if(contentEncoding.indexOf(Base64DecryptUtils.decrypt(new byte[]{}, 161)) >= 0){
                            inputStream = new GZIPInputStream(connection.getInputStream());
                        }
                    }
                }
                // getContentLength returns -1 when the server sends no length.
                return new HttpResponse(statusCode, responseMsg, connection.getContentLength(),inputStream);
            }
            return new HttpResponse(statusCode, responseMsg, 0L, null);
        } catch (Exception e) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 15), Base64DecryptUtils.decrypt(new byte[]{}, 73), e);
            return null;
        }
    }

    /**
     * 设置默认的 SSLSocketFactory，创建的 SSLSocket 使用指定的协议
     */
    private static void patchUnableBuildSSLSocket() {
        try {
            HttpsURLConnection.setDefaultSSLSocketFactory(new SSLSocketFactory() {

                public SSLSocketFactory delegate;

                {
                    SSLContext context = SSLContext.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 71));
                    context.init(null, null, null);
                    delegate = context.getSocketFactory();
                }

                @Override
                public String[] getDefaultCipherSuites() {
                    return delegate.getDefaultCipherSuites();
                }

                @Override
                public String[] getSupportedCipherSuites() {
                    return delegate.getSupportedCipherSuites();
                }

                @Override
                public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
                    return applyProtocols(delegate.createSocket(host, port));
                }

                @Override
                public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
                    return applyProtocols(delegate.createSocket(host, port, localHost, localPort));
                }

                @Override
                public Socket createSocket(InetAddress host, int port) throws IOException {
                    return applyProtocols(delegate.createSocket(host, port));
                }

                @Override
                public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
                    return applyProtocols(delegate.createSocket(address, port, localAddress, localPort));
                }

                @Override
                public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
                    return applyProtocols(delegate.createSocket(s, host, port, autoClose));
                }

                // Only SSL sockets get their enabled protocols replaced. Other sockets, and null,
                // are returned untouched.
                public final Socket applyProtocols(Socket socket) {
                    if (socket != null && socket instanceof SSLSocket) {
                        ((SSLSocket) socket).setEnabledProtocols(new String[]{});
                    }
                    return socket;
                }
            });
        } catch (KeyManagementException e) {
            // If the context cannot be created, the stack trace is printed and the JVM default
            // factory stays in place.
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    static {
        // Runs once, when HttpConnector is first used, and from then on affects every
        // HttpsURLConnection in the process.
        patchUnableBuildSSLSocket();
    }
}
