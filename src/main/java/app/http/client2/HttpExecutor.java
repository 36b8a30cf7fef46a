/*
 * The transport that ApiRequest.performRequest sends through; HttpConnector implements it.
 */
package app.http.client2;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

public interface HttpExecutor {

    HttpResponse send(HttpRequest request);
}
