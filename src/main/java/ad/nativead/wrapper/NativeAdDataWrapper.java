/*
 * Exposes a loaded ad's info through the SDK's NativeAdData interface, and the loader hands an
 * instance of it to the load listener. Each getter forwards to a single BaseAdInfo accessor,
 * sometimes under a different name, such as summary for the description or button name for the
 * button text. The five app-detail getters first check isUseAppElements and return null when the
 * ad is not flagged to use app elements. The other getters return null, or 0 for the int ones,
 * when no info has been set.
 */
package ad.nativead.wrapper;

import com.miui.zeus.mimo.sdk.NativeAdData;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

public class NativeAdDataWrapper implements NativeAdData {

    /**
     * Set through setAdInfo, and null until then.
     */
    public BaseAdInfo adInfo;

    @Override
    public String getAdMark() {
        if (adInfo != null) {
            return adInfo.getAdMark();
        }
        return null;
    }

    @Override
    public int getAdStyle() {
        if (adInfo != null) {
            return adInfo.getAdStyle();
        }
        return 0;
    }

    @Override
    public int getAdType() {
        if (adInfo != null) {
            // The reported ad type is BaseAdInfo's target type rather than its style.
            return adInfo.getTargetType();
        }
        return 0;
    }

    @Override
    public String getAppDeveloper() {
        // App-detail fields are shown only for ads flagged to use app elements; for any other ad
        // this getter answers null, as if the field were empty.
        if (!adInfo.isUseAppElements()) {
            return null;
        }
        if (adInfo != null) {
            return adInfo.getAppDeveloper();
        }
        return null;
    }

    @Override
    public String getAppName() {
        if (!adInfo.isUseAppElements()) {
            return null;
        }
        if (adInfo != null) {
            return adInfo.getAppName();
        }
        return null;
    }

    @Override
    public String getAppPermission() {
        if (!adInfo.isUseAppElements()) {
            return null;
        }
        if (adInfo != null) {
            return adInfo.getAppPermission();
        }
        return null;
    }

    @Override
    public String getAppPrivacy() {
        if (!adInfo.isUseAppElements()) {
            return null;
        }
        if (adInfo != null) {
            return adInfo.getAppPrivacy();
        }
        return null;
    }

    @Override
    public String getAppVersion() {
        if (!adInfo.isUseAppElements()) {
            return null;
        }
        if (adInfo != null) {
            return adInfo.getAppVersion();
        }
        return null;
    }

    @Override
    public String getButtonText() {
        if (adInfo != null) {
            return adInfo.getButtonName();
        }
        return null;
    }

    @Override
    public String getDesc() {
        if (adInfo != null) {
            return adInfo.getSummary();
        }
        return null;
    }

    @Override
    public String getIconUrl() {
        if (adInfo != null) {
            return adInfo.getIconUrl();
        }
        return null;
    }

    @Override
    public List<String> getImageList() {
        if (adInfo != null) {
            // The list comes straight from BaseAdInfo, and this wrapper makes no copy of it.
            return adInfo.getImageList();
        }
        return null;
    }

    @Override
    public String getTitle() {
        if (adInfo != null) {
            return adInfo.getTitle();
        }
        return null;
    }

    @Override
    public String getVideoUrl() {
        if (adInfo != null) {
            return adInfo.getVideoUrl();
        }
        return null;
    }

    /**
     * The loader passes the same info it gives the binder, so the displayed data and the reported
     * events refer to one ad.
     */
    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }
}
