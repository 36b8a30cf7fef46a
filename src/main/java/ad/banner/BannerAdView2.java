/*
 * Renders one banner ad inside a FrameLayout. bind() inflates a layout chosen from the ad's
 * template type, looks up the child views, fills in their text and click handlers, then loads the
 * ad image on the main thread and calls show(). Clicks on most children go to the listener's
 * onBannerClick together with the touch data gathered in onInterceptTouchEvent, the close button
 * goes to onClose, and five-elements links open WebViewActivity. For TEMPLATE_2 a ViewFlipper
 * cycles image copies while a TemplateBannerLoader runs on the download view, and release() stops
 * both.
 */
package ad.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import ad.tracking.AdMetrics;
import app.anim.TemplateBannerLoader;
import app.adcache.AdCacheHolder;
import app.device.id2.DeviceInfo;
import app.util.Logger2;
import app.util.MainThreadRunner;
import app.util.PreferenceHelper;
import app.util.ResourceUtils2;
import app.util.ThreadPools;
import app.util.ViewUtils;
import app.util.initialized;

public final class BannerAdView2 extends FrameLayout {
    private TextView adMarkView;
    private ViewGroup bannerRoot;
    private ImageView closeButton;
    /**
     * Starts at -1 as a marker for "not read yet" and is filled from ViewConfiguration on the
     * first intercepted touch, because the Context may not be ready for it in the constructor.
     */
    private int touchSlop;
    private Context context;
    private TextView downloadView;
    private MimoTemplateFiveElementsView fiveElementsView;
    private ImageView forwardView;
    private TemplateBannerLoader flipTimer;
    private ImageView pictureView;
    private ViewFlipper pictureFlipper;
    private TextView summaryView;
    private ViewGroup rootView;
    /**
     * Replaced with a new object on every ACTION_DOWN, so click callbacks always receive the data
     * for the latest gesture.
     */
    private AdMetrics touchInfo;
    /**
     * Wall-clock time of the last ACTION_DOWN, used on ACTION_UP to decide whether the gesture was
     * a tap.
     */
    private long touchDownTime;
    private BannerAdTemplateType templateType;
    private BaseAdInfo adInfo;
    private Activity activity;
    private BannerViewListener viewListener;

    public BannerAdView2(Context context) {
        this(context, null);
    }

    public BannerAdView2(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BannerAdView2(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.touchSlop = -1;
        this.touchInfo = new AdMetrics();
        this.context = context;
    }

    /**
     * Returns a new listener on each call, but every instance reads the touchInfo field when the
     * click happens rather than capturing it here.
     */
    private View.OnClickListener getBannerViewClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewListener != null) {
                    viewListener.onBannerClick(view, touchInfo);
                }
            }
        };
    }

    private void setImage(final String imagePath) {
        // The background task only hands off to the main thread, so all view work and show() run
        // after bind() has returned.
        ThreadPools.scheduledExecutor.submit(new Runnable() {
            @Override
            public void run() {
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (templateType == BannerAdTemplateType.TEMPLATE_2) {
                            //滚动图模板
                            pictureFlipper.setOnClickListener(getBannerViewClickListener());
                            // Clears earlier children so that binding again does not pile up extra
                            // images in the flipper.
                            pictureFlipper.removeAllViews();
                            // Adds two ImageViews loading the same path, so the flipper has two
                            // pages to alternate between every 3000 ms.
                            int max = 2;
                            for (int i = 0; i < max; i++) {
                                ImageView imageView = new ImageView(getContext());
                                Glide.with(getContext())
                                        .load(imagePath)
                                        .centerCrop()
                                        .error(ResourceUtils2.findResourceIdF(Base64DecryptUtils.decrypt(new byte[]{}, 215)))
                                        .placeholder(ResourceUtils2.findResourceIdF(HexDecryptUtils.decrypt(new byte[]{}, 114)))
                                        .into(imageView);
                                // -1 for width and height is MATCH_PARENT, so each page fills the
                                // flipper.
                                pictureFlipper.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
                            }
                            // Outline clipping exists only from API 21, so older devices show the
                            // flipper unclipped; the outline provider is built from 2.18 dp
                            // converted to pixels.
                            if (Build.VERSION.SDK_INT >= 21){
                                pictureFlipper.setOutlineProvider(new initialized(DeviceInfo.dpToPx(getContext(), 2.18f)));
                                pictureFlipper.setClipToOutline(true);}
                            pictureFlipper.setFlipInterval(3000);
                            pictureFlipper.startFlipping();
                            // Has an effect only when the inflated layout contains a download
                            // view.
                            startTimer();
                        }
                        else {
                            //常规模板
                            Glide.with(getContext()).load(imagePath).into(pictureView);
                            // The click listener is attached after the image load has started;
                            // Glide loads asynchronously, so show() below does not wait for the
                            // image.
                            pictureView.setOnClickListener(getBannerViewClickListener());
                        }
                        // Runs for both templates whether or not the image later loads, so onShown
                        // fires as soon as the views are set up.
                        show();
                    }
                });
            }
        });
    }

    /**
     * Stops a running loader before reusing it and creates one only when none exists; release()
     * sets it to null, so a later call builds a new one.
     */
    private void startTimer() {
        if (downloadView != null) {
            if (flipTimer != null && flipTimer.isRunning()) {
                flipTimer.stop();
            }
            if (flipTimer == null) {
                flipTimer = new TemplateBannerLoader(false);
            }
            flipTimer.setTargetView(downloadView);
            flipTimer.start();
        }
    }

    /**
     * adInfo and templateType must be assigned before initViews(), which reads both. If the local
     * image path is empty the views are still inflated and filled, but onFailed is reported and
     * show() is never called, so visibility stays unchanged.
     */
    public void bind(Activity activity, BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        this.activity = activity;
        templateType = BannerAdTemplateType.typeOf(adInfo);
        // The layout variant depends on both the template type and whether the ad uses app
        // elements; this view is passed as the parent for the inflated layout.
        rootView = (ViewGroup) ViewUtils.inflate2(context, templateType.getLayoutId(adInfo.isUseAppElements()), this);
        initViews();
        String imgLocalPath = adInfo.getImgLocalPath();
        if (TextUtils.isEmpty(imgLocalPath)) {
            notifyLoadFailed();
            return;
        }
        setImage(imgLocalPath);
    }

    /**
     * Ignores null views, because not every template layout contains every id that initViews looks
     * up.
     */
    private void bindClick(View view, View.OnClickListener onClickListener) {
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
    }

    /**
     * Does nothing when the url is empty or the activity is reported invalid. The ad is cached
     * under its id before launch, and the same id is put into the intent. Any exception is logged
     * and swallowed.
     */
    private void openWebView(String url) {
        Intent intent;
        String idExtraKey;
        try {
            if (!TextUtils.isEmpty(url) && !PreferenceHelper.isActivityInvalid(this.activity)) {
                AdCacheHolder.put(adInfo.getId(), adInfo);
                intent = new Intent(this.activity, WebViewActivity.class);
                // 268435456 is FLAG_ACTIVITY_NEW_TASK; setFlags replaces any flags already on the
                // intent.
                intent.setFlags(268435456);
                idExtraKey = Base64DecryptUtils.decrypt(new byte[]{}, 131);
                intent.putExtra(idExtraKey, this.adInfo.getId());
                intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 35), url);
                intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 240), Base64DecryptUtils.decrypt(new byte[]{}, 109));
                this.activity.startActivity(intent);
                Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 254), Base64DecryptUtils.decrypt(new byte[]{}, 160));
                return;
            }
        } catch (Exception exception) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 254), Base64DecryptUtils.decrypt(new byte[]{}, 83), exception);
            return;
        }
    }

    /**
     * Each field is null-checked, so this can run before bind() or more than once without
     * throwing.
     */
    public void release() {
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 224), Base64DecryptUtils.decrypt(new byte[]{}, 160));
        if (pictureFlipper != null) {
            pictureFlipper.stopFlipping();
        }
        if (downloadView != null) {
            downloadView.clearAnimation();
        }
        if (flipTimer != null) {
            flipTimer.stop();
            flipTimer = null;
        }
    }

    /**
     * Any lookup may return null when the chosen layout lacks that id. The close button is found
     * without a click-area type, while each other view is tagged with its area type for click
     * reporting.
     */
    private void initViews() {
        summaryView = (TextView) ViewUtils.findViewAndSetClickArea(rootView, ResourceUtils2.findResourceIdB(Base64DecryptUtils.decrypt(new byte[]{}, 204)), ClickAreaType.TYPE_SUMMARY);
        pictureFlipper = (ViewFlipper) ViewUtils.findViewAndSetClickArea(rootView, ResourceUtils2.findResourceIdB(Base64DecryptUtils.decrypt(new byte[]{}, 88)), ClickAreaType.TYPE_PICTURE);
        downloadView = (TextView) ViewUtils.findViewAndSetClickArea(rootView, ResourceUtils2.findResourceIdB(Base64DecryptUtils.decrypt(new byte[]{}, 161)), ClickAreaType.TYPE_BUTTON);
        pictureView = (ImageView) ViewUtils.findViewAndSetClickArea(rootView, ResourceUtils2.findResourceIdB(Base64DecryptUtils.decrypt(new byte[]{}, 216)), ClickAreaType.TYPE_PICTURE);
        bannerRoot = (ViewGroup) ViewUtils.findViewAndSetClickArea(rootView, ResourceUtils2.findResourceIdB(Base64DecryptUtils.decrypt(new byte[]{}, 60)), ClickAreaType.TYPE_OTHER);
        adMarkView = (TextView) ViewUtils.findViewAndSetClickArea(rootView, ResourceUtils2.findResourceIdB(Base64DecryptUtils.decrypt(new byte[]{}, 136)), ClickAreaType.TYPE_ADMARK);
        closeButton = (ImageView) ViewUtils.findView(rootView, ResourceUtils2.findResourceIdB(Base64DecryptUtils.decrypt(new byte[]{}, 154)));
        forwardView = (ImageView) ViewUtils.findViewAndSetClickArea(rootView, ResourceUtils2.findResourceIdB(HexDecryptUtils.decrypt(new byte[]{}, 21)), ClickAreaType.TYPE_FORWARD);
        fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findViewAndSetClickArea(rootView, ResourceUtils2.findResourceIdB(HexDecryptUtils.decrypt(new byte[]{}, 164)), ClickAreaType.TYPE_OTHER);
        // Every clickable child except the close button shares the same onBannerClick path; the
        // picture views get their listener later in setImage.
        bindClick(summaryView, getBannerViewClickListener());
        bindClick(downloadView, getBannerViewClickListener());
        bindClick(bannerRoot, getBannerViewClickListener());
        bindClick(adMarkView, getBannerViewClickListener());
        bindClick(forwardView, getBannerViewClickListener());
        bindClick(closeButton, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewListener != null) {
                    viewListener.onClose();
                }
            }
        });
        // Text is set only on views that exist in the inflated layout.
        if (downloadView != null) {
            downloadView.setText(adInfo.getBannerText());
        }
        if (adMarkView != null) {
            adMarkView.setText(adInfo.getAdMarkSpannable());
        }
        if (summaryView != null) {
            summaryView.setText(adInfo.getSummary());
        }
        if (fiveElementsView != null) {
            fiveElementsView.setTextColor(templateType.getFiveElementsTextColor());
            fiveElementsView.a(adInfo.getAppName(), adInfo.getAppDeveloper(), adInfo.getAppVersion(), adInfo.getAppPrivacy(), adInfo.getAppPermission(), true, templateType.isFiveElementsHasShadowLayer());
            // Both overridden callbacks pass their url to openWebView, so either link kind opens
            // the same web activity.
            fiveElementsView.setOnItemClickListener(new MimoTemplateFiveElementsView.g() {
                @Override
                public void a(View view, String url) {
                    openWebView(url);
                }

                @Override
                public void b(View view, String url) {
                    openWebView(url);
                }
            });
        }
    }

    /**
     * Public, so callers outside bind() can also report a failure; it only logs and notifies the
     * listener if one is set.
     */
    public void notifyLoadFailed() {
        Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 106),HexDecryptUtils.decrypt(new byte[]{}, 245));
        if (viewListener != null) {
            viewListener.onFailed();
        }
    }

    /**
     * Makes the view visible first and then passes this view to onShown.
     */
    public void show() {
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 38));
        setVisibility(VISIBLE);
        if (viewListener != null) {
            viewListener.onShown(this);
        }
    }

    /**
     * Returns null before bind() or when the template layout has no such view.
     */
    public ViewGroup getBannerRoot() {
        return bannerRoot;
    }

    public TextView getDownLoadView() {
        return downloadView;
    }

    // Records touch coordinates and, for a tap, the view's screen position for click reporting
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
        }
        // Action 0 is ACTION_DOWN; a fresh AdMetrics keeps coordinates from an earlier gesture out
        // of this one. Coordinates are relative to this view.
        if (motionEvent.getAction() == 0) {
            this.touchDownTime = System.currentTimeMillis();
            this.touchInfo = new AdMetrics();
            this.touchInfo.downX = (int) motionEvent.getX();
            this.touchInfo.downY = (int) motionEvent.getY();
        } else if (motionEvent.getAction() == 1) {
            this.touchInfo.upX = (int) motionEvent.getX();
            this.touchInfo.upY = (int) motionEvent.getY();
            this.touchInfo.width = this.getWidth();
            this.touchInfo.height = this.getHeight();
            float deltaX = Math.abs((float) (this.touchInfo.upX - this.touchInfo.downX));
            float deltaY = Math.abs((float) (this.touchInfo.upY - this.touchInfo.downY));
            float elapsed = Math.abs((float) (System.currentTimeMillis() - this.touchDownTime));
            float slop = this.touchSlop;
            // Example: with slop 24, down at (100,50) and up at (110,55), the deltas are 10 and 5,
            // both below 24, so a release faster than getTapTimeout() counts as a tap. Only then
            // are the screen offsets recorded; otherwise they keep whatever the new AdMetrics
            // held.
            if (deltaX < slop && deltaY < slop && elapsed < (float) ViewConfiguration.getTapTimeout()) {
                int[] location = new int[2];
                this.getLocationOnScreen(location);
                this.touchInfo.offsetX = location[0];
                this.touchInfo.offsetY = location[1];
            }
        }
        // The touch data is only recorded here; interception is left to FrameLayout, so child
        // views still receive the events and their clicks.
        return super.onInterceptTouchEvent(motionEvent);
    }

    /**
     * Set this before bind(), because a missing image path makes bind() report onFailed
     * synchronously.
     */
    public void setViewListener(BannerViewListener bannerViewListener) {
        this.viewListener = bannerViewListener;
    }

    /**
     * Callbacks for a shown banner, a failed bind, a click on a content view with its touch data,
     * and a press of the close button.
     */
    public interface BannerViewListener {
        void onShown(BannerAdView2 bannerView);

        void onFailed();

        void onBannerClick(View view, AdMetrics touchInfo);

        void onClose();
    }

}
