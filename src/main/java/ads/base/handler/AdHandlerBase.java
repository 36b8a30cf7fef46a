/*
 * Common base for the ad handlers: fail takes an error code and does nothing here.
 */
package ads.base.handler;

public class AdHandlerBase {

    public void fail(int errCode) {
    }
}
