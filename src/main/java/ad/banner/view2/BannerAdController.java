/*
 * Shows one banner ad inside a host container, reports its lifecycle events, and relays them to
 * the SDK's BannerAd interaction listener. load3 stores the ad info, container, scale and
 * listener, then posts creation of a BannerAdView to the main thread. When the view has rendered,
 * onAdShown places it in the container, adds a ShownDetectView, and sets up an ExposureTracker
 * that reports the impression. onAttached and onDetached post or cancel that tracker. Clicks pass
 * through AdClickHandler before they are tracked, and closing the ad tracks the close, dismisses
 * it and releases the views. All of these methods share the mutable fields bannerView, adInfo,
 * container, interactionListener and refreshTask.
 */
package ad.banner.view2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.banner.BannerAdView;
import adview.sdk.internal.ui.common.widget.ShownDetectView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ads.sdk.core.internal.impl.click.AdClickHandler;
import ad.overlay.ExposureTracker;
import ad.tracking.AdMetrics;
import ad.tracking.MonitorAdTracker;
import ads.sdk.internal.core.base.util.ClickAreas;
import app.util.Logger2;
import app.analytics2.AnalyticsReporter;
import app.device.id2.DeviceInfo;

import java.math.BigDecimal;

public class BannerAdController implements BannerAdView.BannerAdListener, ShownDetectView.OnShownListener {
    /**
     * The banner currently on screen. load3's posted task sets it, animateIn replaces it when its
     * animation ends or is cancelled, and release sets it to null, after which showAd returns
     * early.
     */
    public BannerAdView bannerView;
    public ShownDetectView shownView;
    public Context appContext;
    public ViewGroup container;
    public Handler mainHandler;
    /**
     * Scale factor from load3. layoutBanner clamps it and applies it to the banner root on both
     * axes.
     */
    public float shifted;
    /**
     * Exposure runnable built in onAdShown. It is posted on attach and removed on detach and
     * release.
     */
    public ExposureTracker refreshTask;
    public BaseAdInfo adInfo;
    public MonitorAdTracker<BaseAdInfo> eventTracker;
    /**
     * False until showAd runs. While it is true, layoutBanner slides the new view in instead of
     * swapping it in place.
     */
    public boolean useTranslation;
    public BannerAd.BannerInteractionListener interactionListener;
    public AdClickHandler<BaseAdInfo> adRenderer;
    /**
     * Set when load3 starts and passed with each analytics report.
     */
    public long startTime = 0;

    /**
     * Keeps the application context instead of the one passed in. Binding the handler to the main
     * looper makes all posted view work run on the UI thread, whichever thread calls in.
     */
    public BannerAdController(Context appContext, MonitorAdTracker<BaseAdInfo> eventTracker) {
        this.appContext = appContext.getApplicationContext();
        this.eventTracker = eventTracker;
        mainHandler = new Handler(Looper.getMainLooper());
        adRenderer = new AdClickHandler<>(this.appContext, eventTracker);
    }

    /**
     * Reports the failure and sends the listener ERROR_3000. adInfo must be set before this runs,
     * because getUpId is called on it. Unlike handleRenderFail, this keeps the listener.
     */
    @Override
    public void onAdError() {
        Logger2.logErrorText(HexDecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 141));
        AnalyticsReporter.reportAdEvent(adInfo.getUpId(), adInfo, HexDecryptUtils.decrypt(new byte[]{}, 17), HexDecryptUtils.decrypt(new byte[]{}, 198),startTime, Base64DecryptUtils.decrypt(new byte[]{}, 59));

        if (interactionListener != null) {
            MimoAdError error = MimoAdError.ERROR_3000;
            interactionListener.onRenderFail(error.ERROR_CODE, error.ERROR_MSG);
        }
    }

    @Override
    public void onCloseClicked() {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 143),
                Base64DecryptUtils.decrypt(new byte[]{}, 137));
        // The close is tracked first. handleDismiss then notifies and clears the listener, and
        // release tears down the views.
        eventTracker.trackWithInfo(AdEvent.CLOSE, adInfo, null);
        handleDismiss();
        release();
    }

    @Override
    public void onDetached() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 69),
                Base64DecryptUtils.decrypt(new byte[]{}, 206));
        // Cancels a pending exposure post, so no VIEW event fires while the detector is detached.
        if (refreshTask != null) {
            mainHandler.removeCallbacks(refreshTask);
        }
    }

    @Override
    public void onAttached() {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 253));
        if (refreshTask != null) {
            // Removing the task before posting it leaves at most one queued copy, even when attach
            // repeats.
            mainHandler.removeCallbacks(refreshTask);
            mainHandler.post(refreshTask);
        }
    }

    /**
     * Leaves interactionListener and adInfo untouched. Only the posted task, the container's
     * children, the click handler's receivers and the banner reference are cleared.
     */
    public void release() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 144),
                HexDecryptUtils.decrypt(new byte[]{}, 245));
        if (refreshTask != null) {
            mainHandler.removeCallbacks(refreshTask);
        }

        if (container != null) {
            container.removeAllViews();
        }
        adRenderer.unregisterReceivers();
        bannerView = null;
    }

    public void showAd(final BaseAdInfo info) {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 65),
                Base64DecryptUtils.decrypt(new byte[]{}, 37));

        // A banner from an earlier load3 is required. Otherwise the log shows which of the three
        // inputs was null.
        if (container == null || info == null || bannerView == null) {
            Logger2.logErrorText(HexDecryptUtils.decrypt(new byte[]{}, 112),
                    HexDecryptUtils.decrypt(new byte[]{}, 242) + (container == null) + Base64DecryptUtils.decrypt(new byte[]{}, 151) + (info == null) + HexDecryptUtils.decrypt(new byte[]{}, 38) + (bannerView == null));
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    useTranslation = true;
                    // The new view replaces the current banner only once it has rendered
                    BannerAdView newView = new BannerAdView(appContext);
                    newView.setViewListener(BannerAdController.this);
                    newView.setAdInfo(info);
                    // Later tracking and click events use the new info from this point, even
                    // before the new view has shown.
                    adInfo = info;
                } catch (Exception e) {
                    Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 164),
                            Base64DecryptUtils.decrypt(new byte[]{}, 120), e);
                    onAdError();
                }
            }
        });
    }

    /**
     * Starts the clock before anything else, so reported timings cover the whole load. Success
     * arrives later through onAdShown, and a failure in building the view goes through onAdError.
     */
    public void load3(Activity activity, final BaseAdInfo info, ViewGroup container, float shifted, BannerAd.BannerInteractionListener listener) {
        startTime = System.currentTimeMillis();
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 70),
                HexDecryptUtils.decrypt(new byte[]{}, 196));
        adInfo = info;
        interactionListener = listener;

        // A null ad fails at once with ERROR_2001 and clears the listener. Container and scale are
        // stored only on the non-null path.
        if (info == null) {
            MimoAdError error = MimoAdError.ERROR_2001;
            handleRenderFail(error.ERROR_CODE, error.ERROR_MSG);
            Logger2.logErrorText(HexDecryptUtils.decrypt(new byte[]{}, 216),Base64DecryptUtils.decrypt(new byte[]{}, 79));
            return;
        }
        info.setLaunchActivity(activity);
        this.shifted = shifted;
        this.container = container;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 148),
                            Base64DecryptUtils.decrypt(new byte[]{}, 121));
                    bannerView = new BannerAdView(appContext);
                    bannerView.setViewListener(BannerAdController.this);
                    bannerView.setAdInfo(info);
                } catch (Exception e) {
                    Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 230), HexDecryptUtils.decrypt(new byte[]{}, 24), e);
                    onAdError();
                }
            }
        });
    }

    @Override
    public void onAdShown(BannerAdView view) {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 61), Base64DecryptUtils.decrypt(new byte[]{}, 162));
        AnalyticsReporter.reportAdEvent(adInfo.getUpId(), adInfo, HexDecryptUtils.decrypt(new byte[]{}, 52), HexDecryptUtils.decrypt(new byte[]{}, 202),startTime,"");
        if (container != null) {
            layoutBanner(view);
            shownView = findShownView(container);

            // Drops a detector already among the container's children, so at most one is present
            // after the add below.
            if (shownView != null) {
                container.removeView(shownView);
            }
            shownView = new ShownDetectView(container);
            // refreshTask is assigned before the detector is added and its listener set, so the
            // onAttached path already has a task to post.
            refreshTask = new ExposureTracker(mainHandler, container, new ExposureTracker.ExposureListener() {
                @Override
                public void onAdShow() {
                    handleShow();
                }
            });

            shownView.setOnShownListener(BannerAdController.this);
            container.addView(shownView);
        }
        if (interactionListener != null) {
            interactionListener.onRenderSuccess();
        }
    }

    /**
     * Reached through the exposure tracker. The VIEW event is tracked before the listener hears
     * onAdShow, and nothing is notified after dismiss or render failure has cleared the listener.
     */
    public final void handleShow() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 166),
                HexDecryptUtils.decrypt(new byte[]{}, 33));
        eventTracker.track2(AdEvent.VIEW, adInfo);
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    /**
     * Only notifies the listener. The CLICK event is tracked in onBannerClicked.
     */
    public final void handleClick() {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 235), HexDecryptUtils.decrypt(new byte[]{}, 166));

        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    /**
     * Scans children in index order and returns the first ShownDetectView. It returns null for an
     * empty container or when no child matches.
     */
    public ShownDetectView findShownView(ViewGroup container) {
        int childNum = container.getChildCount();

        for (int i = 0; i < childNum; i++) {
            View child = container.getChildAt(i);

            if (child instanceof ShownDetectView) {
                return (ShownDetectView) child;
            }
        }
        return null;
    }

    /**
     * Both branches replace every child with the view, filling the parent. In the sliding branch
     * the view starts one minimum screen size to the right, so with 1080 it starts at translationX
     * 1080 and animateIn brings it to 0.
     */
    public final void layoutBanner(BannerAdView view) {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 93));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        if (!useTranslation) {
            container.removeAllViews();
            container.addView(view, params);

        } else {
            int screenWidth = DeviceInfo.getMinScreenSize(appContext);
            view.setTranslationX(screenWidth);
            container.removeAllViews();
            container.addView(view, params);

            animateIn(view);
        }
        // Keep the scale factor in range before applying it
        BigDecimal scale = BigDecimal.valueOf(shifted);
        BigDecimal zero = BigDecimal.valueOf(0);
        BigDecimal one = BigDecimal.valueOf(1);

        // The comparisons use the value as passed in. For example, -0.5 becomes 0.01, 1.5 becomes
        // 1.0 and 0.8 stays 0.8, while 0 is not below zero and so stays 0.
        if (scale.compareTo(zero) < 0) {
            shifted = 0.01f;
        }

        if (scale.compareTo(one) > 0) {
            shifted = 1.0f;
        }

        if (view.getBannerRoot() != null) {
            view.getBannerRoot().setScaleX(shifted);
            view.getBannerRoot().setScaleY(shifted);
        }
    }

    /**
     * The listener is cleared after onAdDismiss, so it receives no further callbacks once the ad
     * is dismissed.
     */
    public final void handleDismiss() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 113),
                Base64DecryptUtils.decrypt(new byte[]{}, 6));

        if (interactionListener != null) {
            interactionListener.onAdDismiss();
            interactionListener = null;
        }
    }

    /**
     * One-shot like handleDismiss, so after a failure the listener receives no further callbacks.
     */
    public final void handleRenderFail(int code, String msg) {
        Logger2.logErrorText(HexDecryptUtils.decrypt(new byte[]{}, 113),
                Base64DecryptUtils.decrypt(new byte[]{}, 250) + code + Base64DecryptUtils.decrypt(new byte[]{}, 62) + msg);
        if (interactionListener != null) {
            interactionListener.onRenderFail(code, msg);
            interactionListener = null;
        }
    }

    public final void animateIn(final BannerAdView view) {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 151),
                Base64DecryptUtils.decrypt(new byte[]{}, 189));
        // With no current banner, the method returns without animating and leaves the view where
        // layoutBanner placed it.
        if (bannerView == null) {
            Logger2.logErrorText(HexDecryptUtils.decrypt(new byte[]{}, 8),
                    Base64DecryptUtils.decrypt(new byte[]{}, 195));
            return;
        }
        // Move the current banner out while the new one moves in, then make the new one current
        int width = DeviceInfo.getMinScreenSize(appContext);
        // Both animations play together with the default duration. With width 1080, the old banner
        // moves from its current offset, usually 0, to -1080 while the new one moves from 1080 to
        // 0.
        ObjectAnimator oaOut = ObjectAnimator.ofFloat(bannerView, HexDecryptUtils.decrypt(new byte[]{}, 111), bannerView.getTranslationX(), -width);
        ObjectAnimator oaIn = ObjectAnimator.ofFloat(view, Base64DecryptUtils.decrypt(new byte[]{}, 129), width, 0);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(oaOut, oaIn);

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The outgoing banner's own animations stop before the new view becomes current. A
                // cancel swaps the reference without stopping them.
                if (bannerView != null) {
                    bannerView.stopAnimations();
                }
                bannerView = view;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                bannerView = view;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        set.start();
    }

    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public void onBannerClicked(View clickedView, AdMetrics metrics) {
        // The click handler decides whether this area is clickable for this ad. If it is not,
        // nothing is tracked or notified.
        ClickAreaType clickAreaType = ClickAreas.getClickArea(clickedView);
        if (!adRenderer.checkClickEnabled(adInfo, clickAreaType)) {
            return;
        }
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 1), HexDecryptUtils.decrypt(new byte[]{}, 51));
        // Tracking with the touch metrics comes first, then the handler performs the click action,
        // and only then is the listener told.
        eventTracker.trackWithInfo(AdEvent.CLICK, adInfo, metrics);
        adRenderer.onClick(adInfo, clickAreaType);
        handleClick();
    }
}
