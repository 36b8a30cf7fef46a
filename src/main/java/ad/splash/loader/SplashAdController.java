/*
 * Renders a splash ad from a BaseAdInfo into a host ViewGroup and manages its short time on
 * screen. showAd validates the input and records the load time. It then inflates the template on
 * the main thread, fills each optional view, wires the click listeners, starts the skip countdown,
 * fades the container in and reports the view. The ad ends through dismissAd, which is reached
 * from the skip view, from any accepted ad click, or from the timeout task that fadeInContainer
 * schedules. Failures go through reportLoadError, which logs, reports to analytics when an ad is
 * bound, and notifies the listener.
 */
package ad.splash.loader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.ad.splash.SplashAdTemplateType;
import com.miui.zeus.mimo.sdk.ad.splash.view.SplashSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import app.util.ResourceUtils2;
import app.util.TimeUtils;
import app.util.ViewUtils;
import app.util.Logger2;
import app.util.AppContext;
import app.util.PreferenceHelper;
import app.util.MainThreadRunner;
import app.analytics2.AnalyticsReporter;
import app.analytics.task.ReportTask;
import ad.tracking.MonitorAdTracker;
import ads.sdk.core.internal.impl.click.AdClickHandler;
import app.anim.TemplateBannerLoader;
import app.lifecycle.ActivityHelper;
import adsdk.internal.core.engine.impl.common.CountDownTimer2;
import app.adcache.AdCacheHolder;

public class SplashAdController {

    /**
     * Root of the inflated template, set inside the main-thread render in showAd; reportEvent
     * reads its view event info for clicks, so a CLICK report needs that render to have run.
     */
    public EventRecordRelativeLayout adLayout;
    public ViewGroup container;
    public BaseAdInfo adInfo;
    public SplashAd.SplashAdListener adListener;
    /**
     * Created lazily by bindClickArea and reused across calls rather than rebuilt for each button.
     */
    public TemplateBannerLoader clickBinder;

    public MonitorAdTracker<BaseAdInfo> eventReporter;
    public AdClickHandler<BaseAdInfo> clickTracker;

    public int countdown = 5;
    public SplashAdTemplateType templateType;
    public CountDownTimer2 countDownTimer = new CountDownTimer2();

    /**
     * Wall-clock milliseconds set by showAd only after validation passes; notifyAdShown and
     * reportLoadError pass it to analytics.
     */
    public long loadTime;

    public static final int timeoutDelay = TimeUtils.ONE_SECOND * 5; // 超时时间（毫秒）
    /**
     * Length of both the fade-in and the fade-out, a quarter of TimeUtils.ONE_SECOND.
     */
    public static final int fadeDuration = TimeUtils.ONE_SECOND / 4;

    // 超时处理任务
    public Runnable timeoutTask = new ReportTask(Base64DecryptUtils.decrypt(new byte[] {}, 74), Base64DecryptUtils.decrypt(new byte[] {}, 218)) {
        // Posted on the main handler by scheduleTimeout and removed by cancelTimeout; if it runs,
        // it goes through dismissAd, so the listener gets onAdDismissed just as it would for a
        // skip.
        @Override
        public void doWork() throws Exception {
            dismissAd();
        }
    };

    /**
     * Both trackers are built from the application context, and clickTracker is given
     * eventReporter, so the two share one tracker instance.
     */
    public SplashAdController() {
        Context context = AppContext.getContext();
        eventReporter = new MonitorAdTracker<>(context, HexDecryptUtils.decrypt(new byte[] {}, 59));
        clickTracker = new AdClickHandler<>(context, eventReporter);
    }

    public void showAd(BaseAdInfo adInfo, ViewGroup container, SplashAd.SplashAdListener listener) {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[] {}, 218), Base64DecryptUtils.decrypt(new byte[] {}, 253));
        // The listener is stored before validation so that reportLoadError can still deliver
        // onAdLoadFailed when the inputs are rejected.
        adListener = listener;
        if (adInfo == null || container == null) {
            Logger2.logErrorText(HexDecryptUtils.decrypt(new byte[] {}, 92), Base64DecryptUtils.decrypt(new byte[] {}, 94) + (adInfo == null) + HexDecryptUtils.decrypt(new byte[] {}, 203) + (container == null));
            // this.adInfo is assigned only further down, so on a first call reportLoadError skips
            // its analytics report and only the listener hears of the failure.
            reportLoadError(MimoAdError.ERROR_3001);
            return;
        }

        String imgLocalPath = adInfo.getImgLocalPath();
        // An ad with no local image path is rejected with ERROR_3000 before any view work, since
        // the picture is loaded only from this path.
        if (TextUtils.isEmpty(imgLocalPath)) {
            reportLoadError(MimoAdError.ERROR_3000);
            return;
        }

        loadTime = System.currentTimeMillis();

        // The host Activity is looked up from the container only to pick the template type, which
        // decides the layout inflated below.
        Activity activity = PreferenceHelper.getActivity(container);

        templateType = SplashAdTemplateType.typeOf(activity);

        this.container = container;
        this.adInfo = adInfo;
        adInfo.setLaunchActivity(ActivityHelper.getInstance().getCurrentActivity());

        // All inflation and binding run through MainThreadRunner, and the Runnable reads the
        // fields set above, so they must be assigned before this call.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            @SuppressWarnings({"ConstantConditions", "unchecked"})
            public void run() {
                try {
                    adLayout = (EventRecordRelativeLayout) ViewUtils.inflate8(SplashAdController.this.container.getContext(), templateType.getLayoutId());
                    // The template is attached before its children are looked up; any lookup below
                    // may return null, and every later use is null-checked.
                    SplashAdController.this.container.addView(adLayout);

                    // Each findViewAndSetClickArea call tags its view with a ClickAreaType, which
                    // createClickListener reads back through ViewUtils.getClickArea to decide
                    // whether the click counts.
                    ImageView ivPicture = (ImageView) ViewUtils.findViewAndSetClickArea(adLayout, ResourceUtils2.findResourceIdB(HexDecryptUtils.decrypt(new byte[] {107, 2, 111, 0, 95, 44, 92, 48, 81, 34, 74, 21, 119, 22, 117, 30, 121, 11, 100, 17, 127, 27}, 6)), ClickAreaType.TYPE_PICTURE);
                    TextView tvAdMark = (TextView) ViewUtils.findViewAndSetClickArea(adLayout, ResourceUtils2.findResourceIdB(Base64DecryptUtils.decrypt(new byte[] {}, 4)), ClickAreaType.TYPE_ADMARK);
                    TextView tvBrand = (TextView) ViewUtils.findViewAndSetClickArea(adLayout, ResourceUtils2.findResourceIdB(Base64DecryptUtils.decrypt(new byte[] {}, 49)), ClickAreaType.TYPE_BRAND);
                    TextView tvSummary = (TextView) ViewUtils.findViewAndSetClickArea(adLayout, ResourceUtils2.findResourceIdB(Base64DecryptUtils.decrypt(new byte[] {}, 28)), ClickAreaType.TYPE_SUMMARY);
                    ViewGroup otherLayout = (ViewGroup) ViewUtils.findViewAndSetClickArea(adLayout, ResourceUtils2.findResourceIdB(Base64DecryptUtils.decrypt(new byte[] {}, 124)), ClickAreaType.TYPE_OTHER);
                    TextView tvButton = (TextView) ViewUtils.findViewAndSetClickArea(adLayout, ResourceUtils2.findResourceIdB(Base64DecryptUtils.decrypt(new byte[] {}, 214)), ClickAreaType.TYPE_BUTTON);
                    // This view is found without a click area and gets no ad click listener below.
                    MimoTemplateFiveElementsView tvAppElement = (MimoTemplateFiveElementsView) ViewUtils.findView(adLayout, ResourceUtils2.findResourceIdB(HexDecryptUtils.decrypt(new byte[] {}, 186)));
                    SplashSkipCountDownView skipCountDownView = (SplashSkipCountDownView) ViewUtils.findViewAndSetClickArea(adLayout, ResourceUtils2.findResourceIdB(Base64DecryptUtils.decrypt(new byte[] {}, 152)), ClickAreaType.TYPE_COUNTDOWN);

                    if (ivPicture != null) {
                        Glide.with(SplashAdController.this.container.getContext()).load(imgLocalPath).into(ivPicture);
                    }

                    if (tvAdMark != null) {
                        tvAdMark.setText(SplashAdController.this.adInfo.getAdMarkSpannable());
                    }
                    if (tvBrand != null) {
                        tvBrand.setText(SplashAdController.this.adInfo.getTemplateAppName());
                    }
                    if (tvSummary != null) {
                        tvSummary.setText(SplashAdController.this.adInfo.getSummary());
                    }
                    if (tvButton != null) {
                        tvButton.setText(SplashAdController.this.adInfo.getButtonName());
                        bindClickArea(tvButton);
                    }
                    if (skipCountDownView != null) {
                        // Shows the starting value at once, before the first timer tick.
                        skipCountDownView.setCountDown(String.valueOf(countdown));
                    }
                    if (null != tvAppElement) {
                        tvAppElement.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[] {}, 124)));
                        tvAppElement.a(
                            null,
                            SplashAdController.this.adInfo.getAppDeveloper(),
                            SplashAdController.this.adInfo.getAppVersion(),
                            SplashAdController.this.adInfo.getAppPrivacy(),
                            SplashAdController.this.adInfo.getAppPermission(),
                            true,
                            true
                        );
                        // Shown only when the ad asks for app elements; either item callback
                        // passes its string to openWebPage.
                        tvAppElement.setVisibility(SplashAdController.this.adInfo.isUseAppElements() ? View.VISIBLE : View.GONE);
                        tvAppElement.setOnItemClickListener(new MimoTemplateFiveElementsView.g() {

                            @Override
                            public void a(View view, String name) {
                                openWebPage(name);
                            }

                            @Override
                            public void b(View view, String name) {
                                openWebPage(name);
                            }
                        });
                    }

                    // Each view gets its own listener instance, and setClickListenerSafe skips any
                    // view the template lacks.
                    setClickListenerSafe(ivPicture, createClickListener());
                    setClickListenerSafe(tvAdMark, createClickListener());
                    setClickListenerSafe(tvBrand, createClickListener());
                    setClickListenerSafe(tvSummary, createClickListener());
                    setClickListenerSafe(otherLayout, createClickListener());
                    setClickListenerSafe(tvButton, createClickListener());
                    // The skip view reports CLOSE rather than CLICK and dismisses without calling
                    // onAdClick.
                    setClickListenerSafe(skipCountDownView, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            reportEvent(AdEvent.CLOSE);
                            dismissAd();
                        }
                    });

                    // 启动倒计时
                    countDownTimer.start(1000, 1000, new Runnable() {
                        @Override
                        public void run() {
                            // With countdown at 5, already shown, the first tick shows 5 and
                            // leaves 4, and later ticks show 4, 3, 2, 1, 0. After 0 the value
                            // drops to -1, which the clamp turns back to 0, so the label never
                            // goes negative.
                            if (countdown <= 0) {
                                countdown = 0;
                            }
                            if (skipCountDownView != null) {
                                skipCountDownView.setCountDown(String.valueOf(countdown));
                            }
                            countdown--;
                        }
                    });

                    // 显示容器并开始淡入动画
                    fadeInContainer(SplashAdController.this.container);

                    // VIEW is reported once the fade has started, and then notifyAdShown tells
                    // analytics and the listener.
                    reportEvent(AdEvent.VIEW);

                    notifyAdShown();
                } catch (Exception e) {
                    // Any failure during the render reports ERROR_3001 and then also calls
                    // onAdRenderFailed, so the listener gets both onAdLoadFailed and
                    // onAdRenderFailed.
                    Logger2.logError(HexDecryptUtils.decrypt(new byte[] {}, 108), HexDecryptUtils.decrypt(new byte[] {}, 47), e);
                    reportLoadError(MimoAdError.ERROR_3001);
                    if (adListener != null) adListener.onAdRenderFailed();
                }
            }
        });
    }

    /**
     * Keeps one clickBinder per controller. A running binder is stopped, pointed at the new view
     * and started again, and a null view leaves the binder untouched.
     */
    public final void bindClickArea(View button) {
        if (button == null) {
            return;
        }
        if (clickBinder != null && clickBinder.isRunning()) {
            clickBinder.stop();
        }
        if (clickBinder == null) {
            clickBinder = new TemplateBannerLoader(false);
        }
        clickBinder.setTargetView(button);
        clickBinder.start();
    }

    public final void setClickListenerSafe(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * 启动开屏容器，添加超时控制
     */
    public final void fadeInContainer(View target) {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[] {}, 135), HexDecryptUtils.decrypt(new byte[] {}, 22));
        // The timeout is scheduled when the ad becomes visible, so timeoutDelay counts from the
        // fade-in rather than from the call to showAd.
        scheduleTimeout();
        container.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(fadeDuration);

        // showAd passes the container itself as the target, so the fade covers the whole splash.
        target.startAnimation(animation);
    }

    @SuppressWarnings("unchecked")
    public final void reportEvent(AdEvent event) {
        Logger2.logDebugArgs(Base64DecryptUtils.decrypt(new byte[] {}, 143));
        // Only CLICK carries adLayout's view event info, so it needs adLayout inflated; other
        // events send just adInfo.
        if (event == AdEvent.CLICK) {
            eventReporter.trackWithInfo(event, adInfo, adLayout.getViewEventInfo());
        } else {
            eventReporter.track2(event, adInfo);
        }
    }

    public final void dismissAd() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[] {}, 143), HexDecryptUtils.decrypt(new byte[] {}, 58));
        // fadeOutAndRemove returns as soon as the animation starts, so onAdDismissed fires while
        // the container is still fading, and its views are removed afterwards.
        fadeOutAndRemove();
        if (adListener != null) adListener.onAdDismissed();
    }

    /**
     * 容器淡出动画并移除视图
     */
    public final void fadeOutAndRemove() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[] {}, 189), HexDecryptUtils.decrypt(new byte[] {}, 219));
        // The timeout is cancelled first so that a pending timeoutTask cannot begin a second
        // dismissal during the fade.
        cancelTimeout();
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(fadeDuration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // Cleanup waits for the fade to finish, so the countdown keeps ticking until then.
                container.removeAllViews();
                container.setVisibility(View.GONE);
                countDownTimer.cancel();
            }
        });

        container.startAnimation(animation);
    }

    public final void scheduleTimeout() {
        // Posting the same Runnable object lets cancelTimeout remove it by identity;
        // removeCallbacks clears every queued copy if it was posted more than once.
        AppContext.getMainHandler().postDelayed(timeoutTask, timeoutDelay);
    }

    public final void cancelTimeout() {
        AppContext.getMainHandler().removeCallbacks(timeoutTask);
    }

    public final View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickAreaType clickAreaType = ViewUtils.getClickArea(view);
                // A click the tracker rejects for this area is dropped before any report, so it
                // produces no CLICK event and no callback.
                if (!clickTracker.checkClickEnabled(adInfo, clickAreaType)) {
                    return;
                }
                Logger2.logDebug(HexDecryptUtils.decrypt(new byte[] {}, 53), HexDecryptUtils.decrypt(new byte[] {}, 17));
                // The click is reported with its view event info, then handed to clickTracker, and
                // only then do onAdClicked's notify and dismiss run.
                reportEvent(AdEvent.CLICK);
                clickTracker.onClick(adInfo, clickAreaType);
                onAdClicked();
            }
        };
    }

    /**
     * A click ends the ad: onAdClick is sent first, and dismissAd then sends onAdDismissed.
     */
    public final void onAdClicked() {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[] {}, 28), HexDecryptUtils.decrypt(new byte[] {}, 112));
        if (adListener != null) adListener.onAdClick();
        dismissAd();
    }

    public final void notifyAdShown() {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[] {}, 199), HexDecryptUtils.decrypt(new byte[] {}, 211));
        // Passing loadTime from showAd lets this show event be related to its load.
        AnalyticsReporter.reportAdEvent(adInfo.getUpId(), adInfo, HexDecryptUtils.decrypt(new byte[] {}, 164), HexDecryptUtils.decrypt(new byte[] {}, 124), loadTime, "");
        if (adListener != null) {
            adListener.onAdShow();
        }
    }

    public final void reportLoadError(MimoAdError error) {
        // The logged message joins the error's code and text from MimoAdError.
        String msg = HexDecryptUtils.decrypt(new byte[] {}, 95) + error.ERROR_CODE + HexDecryptUtils.decrypt(new byte[] {}, 207) + error.ERROR_MSG;
        Logger2.logErrorText(HexDecryptUtils.decrypt(new byte[] {}, 152), msg);
        // adInfo is still unset when loading fails before the ad is bound
        if (adInfo != null) {
            // Sends a failure event to analytics under the bound ad's up id, using the same
            // loadTime that showAd recorded.
            AnalyticsReporter.reportAdEvent(adInfo.getUpId(), adInfo, HexDecryptUtils.decrypt(new byte[] {}, 178), HexDecryptUtils.decrypt(new byte[] {}, 6), loadTime, Base64DecryptUtils.decrypt(new byte[] {}, 53));
        }
        // The listener receives the same code and message that were logged.
        if (adListener != null) {
            adListener.onAdLoadFailed(error.ERROR_CODE, error.ERROR_MSG);
        }
    }

    /**
     * Tears down without animation or listener callbacks. It unregisters the click receivers,
     * clears the container, and stops both the timeout and the countdown, and it checks the
     * container for null so it also works before showAd.
     */
    public void destroy() {
        if (clickTracker != null) {
            clickTracker.unregisterReceivers();
        }
        if (container != null) {
            container.removeAllViews();
        }
        cancelTimeout();
        countDownTimer.cancel();
    }

    public final void openWebPage(String url) {
        try {
            // Each guard returns silently: on an empty url, when there is no container, when no
            // Activity is found, or when that Activity is finishing.
            if (TextUtils.isEmpty(url)) return;
            if (container == null) return;
            Activity mActivity = PreferenceHelper.getActivity(container);
            if (mActivity == null) return;
            if (PreferenceHelper.isActivityFinished(mActivity)) return;
            // adInfo is stored in AdCacheHolder under its id, and the same id goes into the intent
            // extras beside the url.
            AdCacheHolder.put(adInfo.getId(), adInfo);
            Intent web = new Intent(mActivity, WebViewActivity.class);
            // FLAG_ACTIVITY_NEW_TASK starts the web page in a new task instead of stacking it on
            // the splash host.
            web.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            web.putExtra(HexDecryptUtils.decrypt(new byte[] {}, 87), adInfo.getId());
            web.putExtra(Base64DecryptUtils.decrypt(new byte[] {}, 113), url);
            web.putExtra(Base64DecryptUtils.decrypt(new byte[] {}, 31), HexDecryptUtils.decrypt(new byte[] {}, 255));
            mActivity.startActivity(web);
            Logger2.logInfoText(HexDecryptUtils.decrypt(new byte[] {}, 76), Base64DecryptUtils.decrypt(new byte[] {}, 176));
        } catch (Exception e) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[] {}, 76), HexDecryptUtils.decrypt(new byte[] {}, 59), e);
        }
    }
}
