/*
 * Declares an abstract dispatcher that passes an AdConfigMap to a Listener, along with a public
 * active flag.
 */
package ads.base.handler;

import ad.mediation.base.AdConfigMap;

public abstract class AdEventDispatcher {
    public boolean active;

    public interface Listener {
    }

    public abstract void dispatchEvent(AdConfigMap adConfigMap, Listener listener);
}
