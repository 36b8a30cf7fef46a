// Stand-in for the ad network SDK's HTTP request description (outside SDK, not served).
package com.miui.zeus.mimo.sdk.server.http;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import app.http.client2.StringPair;

/** URL, method, headers and form parameters of one request; the program's HttpConnector sends it. */
public class HttpRequest {
    public enum Method { GET, POST }

    private final String url;
    private Method method = Method.GET;
    private final List<StringPair> headers = new ArrayList<>();
    private final List<StringPair> params = new ArrayList<>();

    private HttpRequest(String url) {
        this.url = url;
    }

    public static HttpRequest a(String url) {
        return new HttpRequest(url);
    }

    public void a(Method method) {
        this.method = method;
    }

    /** Adds a header. */
    public void a(String name, String value) {
        headers.add(new StringPair(name, value));
    }

    /** Adds a form parameter. */
    public void b(String name, String value) {
        params.add(new StringPair(name, value));
    }

    public String a() {
        return url;
    }

    public List<StringPair> b() {
        return headers;
    }

    /** The method's name, as signed. */
    public String c() {
        return method.name();
    }

    public Method d() {
        return method;
    }

    /** The URL's path, as signed. */
    public String e() {
        return Uri.parse(url).getPath();
    }

    public List<StringPair> f() {
        return params;
    }

    @Override
    public String toString() {
        return method + " " + url + " headers=" + headers + " params=" + params;
    }
}
