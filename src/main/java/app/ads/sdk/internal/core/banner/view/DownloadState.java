/*
 * Shows a banner ad in a caller-supplied container and relays its lifecycle to a
 * BannerInteractionListener and the event tracker. load records the activity, ad and listener,
 * then builds and binds a BannerAdView2 on the main thread, and that view reports back through
 * onShown, onFailed, onClose and onBannerClick. onShown lays the banner out, scales it, adds a
 * ShownDetectView and creates an ExposureTracker; the attach and detach callbacks post or cancel
 * that tracker, and its exposure callback leads to the VIEW event and onAdShow. showAd replaces a
 * loaded banner by sliding the old view out and the new one in.
 */
package app.ads.sdk.internal.core.banner.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.banner.BannerAdView2;
import adview.sdk.internal.ui.common.widget.ShownDetectView;

import ads.sdk.core.internal.impl.click.AdClickHandler;
import ad.overlay.ExposureTracker;
import ad.tracking.AdMetrics;
import ad.tracking.MonitorAdTracker;
import app.util.Logger2;
import ads.sdk.internal.core.base.util.ClickAreas;
import app.analytics2.AnalyticsReporter;
import app.device.id2.DeviceInfo;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.math.BigDecimal;

/**
 * Presents a banner ad inside a container view.
 *
 * Builds the banner view, lays it out (sliding it in when it replaces a shown
 * banner), tracks its exposure and forwards render, show, click and dismiss
 * events to the BannerInteractionListener and the ad event tracker.
 */
public class DownloadState implements BannerAdView2.BannerViewListener, ShownDetectView.OnShownListener {

    /**
     * Exposure-check runnable created in onShown; it is queued on mainHandler on attach and
     * removed on detach and destroy.
     */
    public ExposureTracker certificationCallback;
    /**
     * Detector view added to the container after each render, with this object as its shown
     * listener.
     */
    public ShownDetectView accountCallback;
    /**
     * Banner view currently on screen: set by load, replaced at the end of each slide-in, and
     * nulled by destroy; showAd does nothing while it is null.
     */
    public BannerAdView2 exitGameFallback;
    public Context appContext;
    public AdClickHandler<BaseAdInfo> clickHandler;
    public MonitorAdTracker<BaseAdInfo> adEventListener;
    public BannerAd.BannerInteractionListener exitGameCallback;
    public Activity activity;
    public ViewGroup container;
    public Handler mainHandler;
    /**
     * Set by showAd so the next layoutBanner slides the new banner in instead of placing it
     * directly.
     */
    public boolean shifted;
    public BaseAdInfo adInfo;
    /**
     * Scale applied to the banner root, clamped in layoutBanner before use.
     */
    public float scale;
    /**
     * Time in milliseconds of the last load call, passed to every analytics report as the start of
     * the load.
     */
    public long loadStartTime = 0;

    /**
     * Keeps the application context rather than the given one, and binds the handler to the main
     * looper so every posted view operation runs on the UI thread.
     */
    public DownloadState(Context context, MonitorAdTracker<BaseAdInfo> adEventListener) {
        this.appContext = context.getApplicationContext();
        this.adEventListener = adEventListener;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.clickHandler = new AdClickHandler<>(appContext, adEventListener);
    }

    /**
     * Called by the banner view when rendering fails and by the two bind paths when binding
     * throws; reports the failure and forwards error 3000 as a render failure without clearing the
     * listener.
     */
    @Override
    public void onFailed() {
        Logger2.logErrorText(
                HexDecryptUtils.decrypt(new byte[]{},
                        0x6A), HexDecryptUtils.decrypt(new byte[]{}, 0x74));
        AnalyticsReporter.reportAdEvent(adInfo.getUpId(), adInfo, HexDecryptUtils.decrypt(new byte[]{}, 0x28), HexDecryptUtils.decrypt(new byte[]{}, 0x35), loadStartTime, Base64DecryptUtils.decrypt(new byte[]{}, 0x71));
        if (exitGameCallback != null) {
            exitGameCallback.onRenderFail(MimoAdError.ERROR_3000.ERROR_CODE,
                    MimoAdError.ERROR_3000.ERROR_MSG);
        }
    }

    /**
     * Tracks CLOSE before dismissAd and destroy, because dismissAd clears the listener and destroy
     * empties the container and drops the banner view.
     */
    @Override
    public void onClose() {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 0x80), Base64DecryptUtils.decrypt(new byte[]{}, 0x95));
        adEventListener.trackWithInfo(AdEvent.CLOSE, adInfo, null);
        dismissAd();
        destroy();
    }

    /**
     * Cancels any queued exposure check so exposure is not reported while the detector is
     * detached.
     */
    @Override
    public void onDetached() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 0xA8),
                HexDecryptUtils.decrypt(new byte[]{}, 0x4B));
        if (certificationCallback != null) {
            mainHandler.removeCallbacks(certificationCallback);
        }
    }

    /**
     * Removes before posting so at most one copy of the exposure check is queued even when attach
     * fires repeatedly.
     */
    @Override
    public void onAttached() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 0x84),
                HexDecryptUtils.decrypt(new byte[]{}, 0x43));
        if (certificationCallback != null) {
            mainHandler.removeCallbacks(certificationCallback);
            mainHandler.post(certificationCallback);
        }
    }

    /**
     * Invoked by the ExposureTracker's callback; records VIEW and notifies the listener, with no
     * guard against repeated calls.
     */
    public final void notifyShown() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 0xA2),
                Base64DecryptUtils.decrypt(new byte[]{}, 0x7A));
        adEventListener.track2(AdEvent.VIEW, adInfo);
        if (exitGameCallback != null) {
            exitGameCallback.onAdShow();
        }
    }

    /**
     * Swaps in a new ad for one already loaded by load; the new view reports back through onShown,
     * which then slides it in.
     */
    public void showAd(BaseAdInfo adInfo) {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 0xD7),
                Base64DecryptUtils.decrypt(new byte[]{}, 0x19));
        // All three must be present: the container from load, the new ad, and a current banner to
        // animate out.
        if (container != null && adInfo != null && exitGameFallback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Set before binding so layoutBanner takes the slide-in branch when this
                        // view reports onShown.
                        shifted = true;
                        BannerAdView2 bannerAdView = new BannerAdView2(appContext);
                        bannerAdView.setViewListener(DownloadState.this);
                        bannerAdView.bind(activity, adInfo);
                        // The field changes only after bind returns, so a bind that throws leaves
                        // the previous ad in place for onFailed.
                        DownloadState.this.adInfo = adInfo;
                    } catch (Exception e) {
                        Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 0x8A), Base64DecryptUtils.decrypt(new byte[]{}, 0xF9), e);
                        onFailed();
                    }
                }
            });
        } else {
            Logger2.logErrorText(Base64DecryptUtils.decrypt(new byte[]{}, 0x3E),
                    Base64DecryptUtils.decrypt(new byte[]{}, 0xEA) + (container == null) + Base64DecryptUtils.decrypt(new byte[]{}, 0x6D) + (adInfo == null) + Base64DecryptUtils.decrypt(new byte[]{}, 0x92) + (exitGameFallback == null));
        }
    }

    /**
     * Starts a session; the null-ad check runs after the listener is stored so the failure can
     * reach it, and the container and scale are stored only for a valid ad.
     */
    public void load(final Activity activity, final BaseAdInfo adInfo, ViewGroup container, final float scale, BannerAd.BannerInteractionListener exitGameCallback) {
        loadStartTime = System.currentTimeMillis();
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 0x68),
                HexDecryptUtils.decrypt(new byte[]{}, 0x34));
        this.adInfo = adInfo;
        this.activity = activity;
        this.exitGameCallback = exitGameCallback;

        // notifyLoadFailed reports error 2001 and clears the listener, so nothing later in this
        // session reaches it.
        if (adInfo == null) {
            notifyLoadFailed(MimoAdError.ERROR_2001.ERROR_CODE,
                    MimoAdError.ERROR_2001.ERROR_MSG);
            Logger2.logErrorText(Base64DecryptUtils.decrypt(new byte[]{}, 0xD8),
                    Base64DecryptUtils.decrypt(new byte[]{}, 0xF4));
            return;
        }

        // Attaches the launching activity to the ad before the view is bound.
        adInfo.setLaunchActivity(activity);
        this.scale = scale;
        this.container = container;
        // View creation and binding are posted to the main thread; any exception is reported
        // through onFailed instead of propagating.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 0x05),
                            HexDecryptUtils.decrypt(new byte[]{}, 0x22));
                    exitGameFallback = new BannerAdView2(appContext);
                    exitGameFallback.setViewListener(DownloadState.this);
                    exitGameFallback.bind(activity, adInfo);
                } catch (Exception e) {
                    Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 0xB5), HexDecryptUtils.decrypt(new byte[]{}, 0x35), e);
                    onFailed();
                }
            }
        });
    }

    /**
     * Render success: lays out the banner and sets up exposure tracking only when a container is
     * known, but always tells the listener.
     */
    @Override
    public void onShown(BannerAdView2 bannerAdView) {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 0x7F),
                HexDecryptUtils.decrypt(new byte[]{}, 0x68));
        AnalyticsReporter.reportAdEvent(adInfo.getUpId(), adInfo, HexDecryptUtils.decrypt(new byte[]{}, 0x4F), HexDecryptUtils.decrypt(new byte[]{}, 0x42), loadStartTime, "");
        if (container != null) {
            layoutBanner(bannerAdView);
            // Removes any detector still in the container so a fresh one is added for this render.
            accountCallback = findShownFrame(container);
            if (accountCallback != null) {
                container.removeView(accountCallback);
            }
            accountCallback = new ShownDetectView(container);
            // The tracker receives the handler and container; its exposure callback routes to
            // notifyShown.
            certificationCallback = new ExposureTracker(mainHandler, container, new ExposureTracker.ExposureListener() {
                @Override
                public void onAdShow() {
                    notifyShown();
                }
            });
            accountCallback.setOnShownListener(this);
            container.addView(accountCallback);
        }

        if (exitGameCallback != null) {
            exitGameCallback.onRenderSuccess();
        }
    }

    /**
     * Notifies dismissal and drops the listener so a second call sends nothing.
     */
    public final void dismissAd() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 0x07),
                HexDecryptUtils.decrypt(new byte[]{}, 0xA2));
        if (exitGameCallback != null) {
            exitGameCallback.onAdDismiss();
            exitGameCallback = null;
        }
    }

    /**
     * Cancels the pending exposure check, clears every view from the container, unregisters the
     * click handler's receivers and forgets the banner view.
     */
    public void destroy() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 0x39),
                Base64DecryptUtils.decrypt(new byte[]{}, 0x32));
        if (certificationCallback != null) {
            mainHandler.removeCallbacks(certificationCallback);
        }
        if (container != null) {
            container.removeAllViews();
        }
        clickHandler.unregisterReceivers();
        exitGameFallback = null;
    }

    /**
     * Forwards a click to the listener; the listener is kept, so later clicks are forwarded too.
     */
    public final void notifyAdClick() {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 0xEB),
                Base64DecryptUtils.decrypt(new byte[]{}, 0xF8));
        if (exitGameCallback != null) {
            exitGameCallback.onAdClick();
        }
    }

    /**
     * Scans direct children only and returns the first detector found, or null when there is none
     * or the group is empty.
     */
    public ShownDetectView findShownFrame(ViewGroup viewGroup) {
        for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ShownDetectView) {
                return (ShownDetectView) child;
            }
        }
        return null;
    }

    /**
     * Fills the container with the banner, centred horizontally, then adjusts width in landscape
     * and applies the clamped scale to the banner root.
     */
    public final void layoutBanner(BannerAdView2 bannerAdView) {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 0x65),
                Base64DecryptUtils.decrypt(new byte[]{}, 0xB8));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        // The first banner is placed directly; after showAd it starts one screen width to the
        // right and slides in.
        if (!shifted) {
            container.removeAllViews();
            container.addView(bannerAdView, layoutParams);
        } else {
            // Offset is set before the view is added so it never appears at its final position
            // before the animation.
            bannerAdView.setTranslationX(DeviceInfo.getScreenWidth(appContext));
            container.removeAllViews();
            container.addView(bannerAdView, layoutParams);
            slideIn(bannerAdView);
        }

        adjustLandscapeLayout(bannerAdView);

        // Clamps using the original value: -0.5 becomes 0.01, 1.5 becomes 1.0, 0.5 is kept;
        // exactly 0 passes both checks and stays 0.
        BigDecimal customScale = BigDecimal.valueOf(scale);
        BigDecimal minThreshold = BigDecimal.valueOf(0.0);
        BigDecimal maxThreshold = BigDecimal.valueOf(1.0);

        if (customScale.compareTo(minThreshold) < 0) {
            scale = 0.01F;
        }
        if (customScale.compareTo(maxThreshold) > 0) {
            scale = 1.0F;
        }

        // Scaling is skipped when the view has no banner root.
        if (bannerAdView.getBannerRoot() != null) {
            bannerAdView.getBannerRoot().setScaleX(scale);
            bannerAdView.getBannerRoot().setScaleY(scale);
        }
    }

    public ViewGroup getContainer() {
        return container;
    }

    /**
     * Builds the log text from code and message, forwards both as a render failure, then clears
     * the listener so failure is reported once.
     */
    public final void notifyLoadFailed(int errorCode, String errorMsg) {
        String failLoadDescription = HexDecryptUtils.decrypt(new byte[]{}, 0xCB) + errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 0x47) + errorMsg;
        Logger2.logErrorText(Base64DecryptUtils.decrypt(new byte[]{}, 0x4D), failLoadDescription);
        if (exitGameCallback != null) {
            exitGameCallback.onRenderFail(errorCode, errorMsg);
            exitGameCallback = null;
        }
    }

    /**
     * Runs only for templates other than TEMPLATE_1 and only in landscape; otherwise the banner
     * keeps the layout from layoutBanner.
     */
    public final void adjustLandscapeLayout(final BannerAdView2 bannerAdView) {
        if (BannerAdTemplateType.typeOf(adInfo) != BannerAdTemplateType.TEMPLATE_1) {
            int orientation = activity.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Kept invisible until the posted pass has measured the banner and corrected its
                // width, then shown again.
                bannerAdView.setVisibility(View.INVISIBLE);
                bannerAdView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Width bounds scale with the screen: on a 2340 px wide screen they are
                        // 1560 and 1080 px; on 1170 px they are 780 and 540.
                        int maxWidth = DeviceInfo.getScreenWidth(activity) * 1560 / 2340;
                        int minWidth = DeviceInfo.getScreenWidth(activity) * 1080 / 2340;

                        TextView downLoadView = bannerAdView.getDownLoadView();
                        if (downLoadView != null) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) downLoadView.getLayoutParams();
                            // Margin grows linearly with width between the bounds: with bounds
                            // 1080 and 1560 and a 1320 px banner, 240/480 of 5.1 dp is added to
                            // 7.3 dp; multiplying before dividing keeps integer precision.
                            layoutParams.leftMargin = DeviceInfo.dpToPx(bannerAdView.getContext(), 5.1F)
                                    * (bannerAdView.getWidth() - minWidth) / (maxWidth - minWidth)
                                    + DeviceInfo.dpToPx(bannerAdView.getContext(), 7.3F);
                            layoutParams.rightMargin = DeviceInfo.dpToPx(bannerAdView.getContext(), 10.9F);
                            downLoadView.setLayoutParams(layoutParams);
                        }

                        ViewGroup.LayoutParams layoutParams = bannerAdView.getLayoutParams();
                        // Clamps the measured width into the bounds, e.g. 1700 becomes 1560 and
                        // 900 becomes 1080 on a 2340 px screen; widths inside are left unchanged.
                        if (bannerAdView.getWidth() > maxWidth) {
                            layoutParams.width = maxWidth;
                        } else if (bannerAdView.getWidth() < minWidth) {
                            layoutParams.width = minWidth;
                        }
                        bannerAdView.setLayoutParams(layoutParams);
                        bannerAdView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    /**
     * Animates the current banner from its present offset to minus one screen width while the new
     * one moves from plus one screen width to zero, both at once.
     */
    public final void slideIn(final BannerAdView2 adView) {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 0x11),
                HexDecryptUtils.decrypt(new byte[]{}, 0xB1));
        // Without a current banner there is nothing to animate out, so the new view stays at its
        // starting offset.
        if (this.exitGameFallback == null) {
            Logger2.logErrorText(HexDecryptUtils.decrypt(new byte[]{}, 0x70),
                    HexDecryptUtils.decrypt(new byte[]{}, 0x0D));
            return;
        }
        int screenWidth = DeviceInfo.getScreenWidth(appContext);
        // Captured now, because the field is replaced by the new view when the animation ends or
        // is cancelled.
        FrameLayout oldView = this.exitGameFallback;
        float transX1 = oldView.getTranslationX();
        float transX2 = -screenWidth;
        ObjectAnimator exitVx = ObjectAnimator.ofFloat(oldView, HexDecryptUtils.decrypt(new byte[]{}, 0xE3), transX1, transX2);
        float transX3 = screenWidth;
        float transX4 = 0;
        ObjectAnimator inVx = ObjectAnimator.ofFloat(adView, HexDecryptUtils.decrypt(new byte[]{}, 0x8F), transX3, transX4);
        AnimatorSet anim = new AnimatorSet();
        anim.playTogether(exitVx, inVx);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                exitGameFallback = adView;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (exitGameFallback != null) {
                    exitGameFallback.release();
                }
                exitGameFallback = adView;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        anim.start();
    }

    /**
     * Resolves which area was touched, and drops the click when the handler reports clicks
     * disabled for this ad and area.
     */
    @Override
    public void onBannerClick(View targetView, AdMetrics metrics) {
        ClickAreaType area = ClickAreas.getClickArea(targetView);

        if (!clickHandler.checkClickEnabled(adInfo, area)) {
            return;
        }
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 0xE8),
                HexDecryptUtils.decrypt(new byte[]{}, 0x9E));
        // Order is tracking with the view's metrics, then the click action, then the listener
        // callback.
        adEventListener.trackWithInfo(AdEvent.CLICK, adInfo, metrics);
        clickHandler.onClick(adInfo, area);
        notifyAdClick();
    }
}
