// Stand-in for the ad SDK's template renderer (a renderer is not rebuilt): it puts the template web view into the container and takes it out again.
package app.ad.template;

import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.ad.template.web.TemplateWebView;

public class AdRenderer {
    public interface TemplateAdListener {
    }

    private TemplateWebView view;

    public void render(BaseAdInfo adInfo, ViewGroup container, TemplateAd.TemplateAdInteractionListener listener) {
        if (adInfo == null || container == null) {
            return;
        }
        view = new TemplateWebView(container.getContext());
        container.addView(view);
    }

    public void destroy() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
