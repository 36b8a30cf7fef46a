/*
 * Contract for objects that accept an ad request payload.
 */
package ads.request.handler;

import ads.request.payload.AdPayload;

public interface AdRequestListener {
    void handleRequest(AdPayload payload);
}
