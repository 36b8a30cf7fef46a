/*
 * Wires one view to an ad's show and click reporting. bindDownloadButton stores the view and the
 * interaction listener, installs the click handler, then posts an ExposureTracker to the
 * main-thread handler. When that tracker reports the ad as shown, the ad info is given the current
 * activity and a VIEW event is emitted and passed to the listener. A click emits CLICK, hands the
 * ad info to the click handler and notifies the listener. Both paths read adInfo only when the
 * event fires, so setAdInfo must run before then, and release unregisters receivers and cancels a
 * queued tracker.
 */
package ad.nativead.wrapper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import ads.sdk.core.internal.impl.click.AdClickHandler;
import app.lifecycle.ActivityHelper;
import ad.overlay.ExposureTracker;
import ad.tracking.MonitorAdTracker;
import app.util.AppContext;
import app.util.Logger2;

/**
 * 负责原生广告的展示绑定（曝光追踪、点击追踪、展位销毁）
 */
public class NativeAdBinder {

    public View view;
    public Handler mainHandler;
    public ExposureTracker exposureTracker;
    public AdClickHandler<BaseAdInfo> placeholder;
    public MonitorAdTracker<BaseAdInfo> monitorTracker;

    public NativeAd.NativeAdInteractionListener clickListener;
    public BaseAdInfo adInfo;

    public NativeAdBinder() {
        Context context = AppContext.getContext();
        // The tracker is built once, with a decrypted string argument, and is shared with the
        // click handler below, so view and click events both go through this one instance.
        monitorTracker = new MonitorAdTracker<>(context, Base64DecryptUtils.decrypt(new byte[]{}, 92));
        placeholder = new AdClickHandler<>(context, monitorTracker);
        // Bound to the main looper so the exposure tracker runs on the UI thread, where it can
        // read view state.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void bindDownloadButton(View view, NativeAd.NativeAdInteractionListener clickListener) {
        this.view = view;
        this.clickListener = clickListener;
        setupClick();
        exposureTracker = new ExposureTracker(mainHandler, view, new ExposureTracker.ExposureListener() {
            @Override
            public void onAdShow() {
                // A show can fire before setAdInfo; the event is then still reported, only without
                // an activity attached.
                if (adInfo != null) {
                    adInfo.setLaunchActivity(ActivityHelper.getInstance().getActivity());
                }
                reportShow();
            }
        });
        // Removing before posting keeps this tracker queued at most once on the handler.
        mainHandler.removeCallbacks(exposureTracker);
        mainHandler.post(exposureTracker);
    }

    public final void reportShow() {
        emit(AdEvent.VIEW);
        if (clickListener != null) {
            clickListener.onAdShow();
        }
    }

    public final void setupClick() {
        // With no view there is nothing to attach a listener to, so no click reporting is
        // installed.
        if (view == null) {
            return;
        }
        view.requestFocus();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emit(AdEvent.CLICK);
                placeholder.clickAsync(adInfo);
                if (clickListener != null) {
                    clickListener.onAdClick();
                }
            }
        });
    }

    public void setAdInfo(BaseAdInfo info) {
        this.adInfo = info;
    }

    public void release() {
        if (placeholder != null) {
            placeholder.unregisterReceivers();
        }
        // exposureTracker exists only after a bind, so a release before binding just unregisters
        // the click handler's receivers.
        if (exposureTracker != null) {
            mainHandler.removeCallbacks(exposureTracker);
        }
    }

    public final void emit(AdEvent event) {
        // The debug line gets an empty argument array; the event itself reaches only the monitor
        // tracker.
        Object[] adEvent = new Object[]{};
        Logger2.logDebugArgs(HexDecryptUtils.decrypt(new byte[]{}, 57), adEvent);
        monitorTracker.track2(event, adInfo);
    }
}
