/*
 * Renders a video feed ad and manages its lifetime. The constructor builds the event tracker, the
 * click handler and a main-thread handler. render stores the ad info, inflates the layout and
 * records a view event. showAd attaches a host activity and container, registers lifecycle
 * callbacks and posts an exposure check that ends in reportShown. Video view callbacks flow to the
 * click handler, the tracker and the caller's listener, and closeAd or the host activity's
 * destruction tears down receivers, the pending exposure check and the callbacks.
 */
package app.feed.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import ads.sdk.core.internal.impl.click.AdClickHandler;
import ad.overlay.ExposureTracker;
import ad.tracking.MonitorAdTracker;
import app.lifecycle.ActivityHelper;
import app.analytics2.AnalyticsReporter;
import app.util.AppContext;
import app.util.Logger2;
import app.util.ResourceUtils2;
import app.util.ViewUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.video.feed.FeedVideoView;
import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;

public class TemplateBannerLoader {
    
    /**
     * Caller's callbacks; every use is null-checked, so a null listener only silences
     * notifications.
     */
    public FeedAd.FeedInteractionListener listener;
    
    public ViewGroup adContainer;
    public Activity activity;
    public View adView;
    public EventRecordFrameLayout container;
    public BaseAdInfo adInfo;

    /**
     * Set once by registerLifecycle and never cleared, so callbacks are registered at most once
     * per loader, even after unregisterLifecycle.
     */
    public boolean initialized = false;
    
    public ExposureTracker exposureTracker;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    public AdClickHandler<BaseAdInfo> clickHandler;
    public MonitorAdTracker<BaseAdInfo> adTracker;
    
    public FeedVideoView videoView;
    /**
     * Starts muted and keeps the last requested state so a view inflated later picks it up.
     */
    public boolean videoMuted = true;
    /**
     * Bound to the main looper, so the exposure check posted in showAd runs on the UI thread.
     */
    public Handler mainHandler;

    public TemplateBannerLoader() {
        Context context = AppContext.getContext();
        adTracker = new MonitorAdTracker<>(context, HexDecryptUtils.decrypt(new byte[]{}, 135));
        // The click handler gets the same tracker instance that reportEvent uses.
        clickHandler = new AdClickHandler<>(context, adTracker);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void showAd(Activity activity, ViewGroup adContainer, BaseAdInfo adInfo, FeedAd.FeedInteractionListener listener) {
        Logger2.logDebugArgs(HexDecryptUtils.decrypt(new byte[]{}, 247), HexDecryptUtils.decrypt(new byte[]{}, 60), adInfo == null ? "" : adInfo.getUpId());
        
        // Fields are assigned before registerLifecycle because it reads both activity and adInfo.
        this.adInfo = adInfo;
        this.activity = activity;
        this.adContainer = adContainer;
        this.listener = listener;

        // Skipped for non-video ads and after the first registration; see registerLifecycle.
        registerLifecycle();

        // ExposureTracker is posted to the main handler as a Runnable, and its onAdShow callback
        // is what triggers reportShown.
        exposureTracker = new ExposureTracker(mainHandler, this.adContainer, new ExposureTracker.ExposureListener() {
            @Override
            public void onAdShow() {
                reportShown();
            }
        });
        mainHandler.removeCallbacks(exposureTracker);
        mainHandler.post(exposureTracker);
    }

    /**
     * Notifies the listener first, empties the host container, records CLOSE, then releases
     * everything via destroy; reached from the video view's no-argument a callback.
     */
    public final void closeAd() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 214), Base64DecryptUtils.decrypt(new byte[]{}, 252));
        
        if (listener != null) {
            listener.onAdClosed();
        }

        // remove ad container views.
        if (adContainer != null) {
            adContainer.removeAllViews();
        }

        // report ad close.
        reportEvent(AdEvent.CLOSE);

        destroy();
    }

    /**
     * Called from closeAd and from onActivityDestroyed for an activity of the host's class.
     */
    public void destroy() {
        // click stop.
        if (clickHandler != null) {
            clickHandler.unregisterReceivers();
        }

        // ad show stop.
        if (exposureTracker != null) {
            // Drops an exposure check still waiting in the main queue.
            mainHandler.removeCallbacks(exposureTracker);
        }

        // activity lifecycle manage.
        unregisterLifecycle();

        // Only the activity reference is cleared; listener, views and ad info stay set.
        activity = null;
    }

    public final void  reportShown() {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 54), HexDecryptUtils.decrypt(new byte[]{}, 66));
        
        // outer invoke
        if (listener != null) {
            listener.onAdShow();
        }
        
        // Requires adInfo to be non-null, since it is read here without a check.
        AnalyticsReporter.reportAdEvent(adInfo.getUpId(), adInfo, HexDecryptUtils.decrypt(new byte[]{}, 130), HexDecryptUtils.decrypt(new byte[]{}, 34), System.currentTimeMillis(), "");
    }

    public final void inflateVideoView() {
        Context context = AppContext.getContext();
        
        // Layout and child ids are resolved by resource name at runtime; container must be set
        // here before any CLICK reaches reportEvent.
        adView = ViewUtils.inflate8(context, ResourceUtils2.findResourceIdE(Base64DecryptUtils.decrypt(new byte[]{}, 131)));
        container = ViewUtils.findView(adView, ResourceUtils2.findResourceIdB(HexDecryptUtils.decrypt(new byte[]{}, 128)));

        videoView = ViewUtils.findView(adView, ResourceUtils2.findResourceIdB(Base64DecryptUtils.decrypt(new byte[]{}, 75)));
        // Mute state is applied before the ad is bound, so a setVideoMuted call made before
        // inflation takes effect.
        videoView.setVideoMute(videoMuted);
        videoView.a(adInfo);
        // The no-argument a closes the ad, a(View) handles clicks, and the video state callbacks
        // pass straight to the listener.
        videoView.setInteractionListener(new FeedVideoView.f() {

            @Override
            public void a() {
                closeAd();
            }

            @Override
            public void a(View clickView) {
                ClickAreaType clickAreaType = ViewUtils.getClickArea(clickView);
                // If the handler rejects this click area for the ad, nothing is tracked, reported
                // or passed to the listener.
                if (!clickHandler.checkClickEnabled(adInfo, clickAreaType)) {
                    return;
                }
                
                Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 166), HexDecryptUtils.decrypt(new byte[]{}, 225));
                // Order is handler, then the CLICK event, then the listener.
                clickHandler.onClick(adInfo, clickAreaType);

                // report ad click.
                reportEvent(AdEvent.CLICK);

                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onVideoPause() {
                if (listener != null) {
                    listener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (listener != null) {
                    listener.onVideoResume();
                }
            }

            @Override
            public void onVideoStart() {
                if (listener != null) {
                    listener.onVideoStart();
                }
            }
        });
    }

    public final void registerLifecycle() {
        if (initialized) {
            return;
        }

        // A null adInfo does not stop registration; only a known non-video ad does.
        if (adInfo != null && !adInfo.isVideoAd()) {
            return;
        }
        
        // Set before the application lookup, so a missing application is not retried on a later
        // call.
        initialized = true;
        Application app = AppContext.getApplication();
        if (app == null) {
            Logger2.logErrorText(Base64DecryptUtils.decrypt(new byte[]{}, 219), Base64DecryptUtils.decrypt(new byte[]{}, 196));
            return;
        }

        // Activities are matched by canonical class name, not by instance, so another activity of
        // the same class also drives pause, resume and destroy.
        final String activityClassName = activity.getClass().getCanonicalName();
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Runs the video view's l only for a video ad whose host class matches.
                    if (videoView != null && adInfo.isVideoAd() && TextUtils.equals(activityClassName, activity.getClass().getCanonicalName())) {
                        videoView.l();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // Runs the video view's i only for a video ad whose host class matches.
                    if (videoView != null && adInfo.isVideoAd() && TextUtils.equals(activityClassName, activity.getClass().getCanonicalName())) {
                        videoView.i();
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (TextUtils.equals(activityClassName, activity.getClass().getCanonicalName())) {
                        destroy();
                    }
                }
            };
        }
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void unregisterLifecycle() {
        Application app = AppContext.getApplication();
        if (app == null) {
            Logger2.logErrorText(HexDecryptUtils.decrypt(new byte[]{}, 155), HexDecryptUtils.decrypt(new byte[]{}, 21));
            return;
        }

        if (lifecycleCallbacks != null) {
            app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            // Nulled so that a repeated call skips the unregistration.
            lifecycleCallbacks = null;
        }
    }

    public void setVideoMuted(boolean muted) {
        if (videoView != null) {
            videoView.setVideoMute(muted);
        }
        // Stored even when no view exists yet, so inflateVideoView can apply it later.
        videoMuted = muted;
    }

    /**
     * Sends the SDK's 3001 error to the listener; used both for a null ad and for an exception
     * while rendering.
     */
    public final void notifyRenderFail() {
        Logger2.logErrorText(Base64DecryptUtils.decrypt(new byte[]{}, 111), HexDecryptUtils.decrypt(new byte[]{}, 115));
        if (listener != null) {
            listener.onRenderFail(MimoAdError.ERROR_3001.ERROR_CODE, MimoAdError.ERROR_3001.ERROR_MSG);
        }
    }

    // ad event track start.

    public final void reportEvent(AdEvent event) {
        Logger2.logDebugArgs(HexDecryptUtils.decrypt(new byte[]{}, 127));
        
        // Only clicks carry the container's recorded view event info; every other event sends just
        // the ad info.
        if (event == AdEvent.CLICK) {
            adTracker.trackWithInfo(event, adInfo, container.getViewEventInfo());
        } else {
            adTracker.track2(event, adInfo);
        }
    }
    
    
    public View render(BaseAdInfo adInfo) {
        // A null ad fails at once: the listener gets the render failure and null is returned.
        if (adInfo == null) {
            Logger2.logErrorText(HexDecryptUtils.decrypt(new byte[]{}, 83), HexDecryptUtils.decrypt(new byte[]{}, 26));
            notifyRenderFail();
            return null;
        }
        
        try {
            this.adInfo = adInfo;
            // The launch activity is whatever the helper reports as current now, not the activity
            // later passed to showAd.
            this.adInfo.setLaunchActivity(ActivityHelper.getInstance().getCurrentActivity());
            // inflate feed layout view.
            inflateVideoView();
    
            // report view to impression.
            reportEvent(AdEvent.VIEW);
        } catch (Exception e) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 194), HexDecryptUtils.decrypt(new byte[]{}, 14), e);
            notifyRenderFail();
        }
        // If inflation succeeded but reporting VIEW threw, adView is non-null even though
        // onRenderFail was already sent.
        return adView;
    }
}
