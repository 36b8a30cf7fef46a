// Stand-in for the ad SDK's template JavaScript bridge (part of the renderer, not rebuilt): it holds the listener the page would call.
package app.ad.template;

public class JsBridge {
    private final AdRenderer.TemplateAdListener listener;

    public JsBridge(AdRenderer.TemplateAdListener listener) {
        this.listener = listener;
    }
}
