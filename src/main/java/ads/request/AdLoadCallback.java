/*
 * Receives the outcome of one ad request: either the parsed ad list or an error.
 */
package ads.request;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ad.error.AdErrorInfo;

import java.util.List;

public interface AdLoadCallback {
    void onAdsLoaded(List<BaseAdInfo> dataList);

    void onRequestFailed(AdErrorInfo error);
}
