/*
 * Callback that receives a Request together with the Detail produced for it.
 */
package app.message.callback;

import app.message.request.Detail;
import app.message.request.Request;

public interface MessageCallback {
    void onResult(Request request, Detail detail);
}
