/*
 * Shows a banner ad from a BaseAdInfo in one of several inflated templates and reports display,
 * error, close and click events to a BannerAdListener. setAdInfo must be called after
 * construction. It resolves the template, inflates it into this view and looks up the child views.
 * It then decodes the local image on a background executor and binds it on the main thread. The
 * picture template shows one image; the others fill a ViewFlipper and add summary text, button
 * styling and animation as the template requires. Touch data caught in onInterceptTouchEvent
 * reaches every banner click listener through the shared touchInfo field.
 */
package ad.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.device.id2.DeviceInfo;
import app.net.util.BitmapUtils;
import app.util.AppContext;
import app.util.Logger2;
import app.util.MainThreadRunner;
import app.util.ResourceUtils2;
import app.util.SizeCalculator;
import app.util.ThreadPools;
import app.util.ViewUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ad.tracking.AdMetrics;

public final class BannerAdView extends FrameLayout {

    public ViewGroup bannerRoot;
    public ViewGroup container;
    public TextView admarkView;
    public TextView summaryView;
    public TextView buttonView;
    public ImageView iconView;
    public ViewFlipper flipper;
    public ImageView forwardView;
    public ImageView pictureView;
    public ImageView closeView;
    /**
     * Holds the value from SizeCalculator.getStyleValue that is also passed to inflateLayout; the
     * template checks compare it with ids from ResourceUtils2, and it stays 0 until setAdInfo
     * runs.
     */
    public int templateType = 0;

    public BaseAdInfo adInfo;
    public Context context;

    public BannerAdListener viewListener;

    /**
     * -1 means not yet read; the first intercepted touch fills it from ViewConfiguration.
     */
    public int touchSlop = -1;
    /**
     * Replaced on each ACTION_DOWN, so click listeners always report the most recent gesture.
     */
    public AdMetrics touchInfo = new AdMetrics();
    public long pressTime;

    public BannerAdView(Context context) {
        this(context, null);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setViewListener(BannerAdListener listener) {
        this.viewListener = listener;
    }

    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        int templateStyle = SizeCalculator.getStyleValue(adInfo.getTemplateType());
        templateType = templateStyle;
        // initViews searches this container, so inflation must come first.
        container = (ViewGroup) ViewUtils.inflateLayout(context, templateStyle, this);
        initViews();
        String imgLocalPath = adInfo.getImgLocalPath();
        // With no local image the view never calls notifyAdShown, so it is never made visible by
        // this class and only onAdError reaches the listener.
        if (TextUtils.isEmpty(imgLocalPath)) {
            notifyAdError();
            return;
        }
        setImage(imgLocalPath);
    }

    // Decodes the ad image off the main thread, then binds it to the inflated template.
    private void setImage(final String imgPath) {
        ThreadPools.executor.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapFactory.decodeFile(imgPath, BitmapUtils.getSharedOptions());
                // Decoding runs on the executor thread, but the view updates below must run on the
                // main thread.
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isImageTemplate()) {
                            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 29), Base64DecryptUtils.decrypt(new byte[]{}, 185));
                            pictureView.setImageBitmap(bitmap);
                            admarkView.setText(adInfo.getAdMark());
                        } else {
                            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 109), Base64DecryptUtils.decrypt(new byte[]{}, 42));
                            // Clearing first keeps a repeated bind from adding more children to
                            // the flipper.
                            flipper.removeAllViews();
                            // Two copies of the same bitmap give the flipper two children to
                            // alternate between, and each copy gets its own picture click area and
                            // banner click listener.
                            for (int i = 0; i < 2; i++) {
                                ImageView imageView = (ImageView) ViewUtils.inflateWithClickArea(context,
                                        ResourceUtils2.findResourceIdE(Base64DecryptUtils.decrypt(new byte[]{}, 190)),
                                        ClickAreaType.TYPE_PICTURE);
                                imageView.setImageBitmap(bitmap);
                                imageView.setOnClickListener(getBannerViewClickListener());
                                flipper.addView(imageView);
                            }
                            // The flipper switches child every 3000 ms until stopAnimations is
                            // called.
                            flipper.setFlipInterval(3000);
                            flipper.startFlipping();
                            admarkView.setText(adInfo.getAdMark());
                            // The summary text color resource is chosen by whether the device is
                            // in dark mode.
                            int color = getResources().getColor(ResourceUtils2.getColorId(
                                    DeviceInfo.isDarkMode(getContext())
                                            ? HexDecryptUtils.decrypt(new byte[]{}, 26)
                                            : HexDecryptUtils.decrypt(new byte[]{}, 37)));
                            summaryView.setTextColor(color);
                            summaryView.setText(adInfo.getSummary());
                            // Each of these three helpers checks its own template condition and
                            // returns early otherwise, so calling all of them is harmless.
                            bindSecondaryButton();
                            applyHighlight();
                            playButtonAnimation();
                        }
                        // Reached in both branches, so any template whose image task runs becomes
                        // visible and notifies the listener.
                        notifyAdShown();
                    }
                });
            }
        });
    }

    public final void bindSecondaryButton() {
        if (isTemplateTwo()) {
            bindButton();
        }
    }

    /**
     * Templates may lack some views, so a null lookup result is skipped.
     */
    public final void setClickListenerIfPresent(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Binds the button at once, then after 1000 ms on the main handler switches it to white text
     * and a new background; stopAnimations does not cancel this posted task.
     */
    public final void applyHighlight() {
        if (!isTemplateThree()) {
            return;
        }
        bindButton();
        AppContext.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                buttonView.setTextColor(Color.WHITE);
                buttonView.setBackgroundResource(ResourceUtils2.findResourceIdF(HexDecryptUtils.decrypt(new byte[]{}, 202)));
            }
        }, 1000);
    }

    /**
     * Unlike the other template checks, isTypeMatched compares the raw template type string, not
     * the resolved templateType.
     */
    public final void playButtonAnimation() {
        if (!isTypeMatched()) {
            return;
        }
        iconView.setVisibility(View.GONE);
        buttonView.startAnimation(AnimationUtils.loadAnimation(getContext(),
                ResourceUtils2.getAnimId(Base64DecryptUtils.decrypt(new byte[]{}, 63))));
    }

    /**
     * The null checks are needed because the picture template never assigns flipper or buttonView.
     */
    public void stopAnimations() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 124), Base64DecryptUtils.decrypt(new byte[]{}, 252));
        if (flipper != null) {
            flipper.stopFlipping();
        }
        if (buttonView != null) {
            buttonView.clearAnimation();
        }
    }

    public final void initViews() {
        // Non-picture templates use summary, flipper, button and icon views; the picture template
        // uses only pictureView.
        if (!isImageTemplate()) {
            summaryView = (TextView) ViewUtils.findViewAndSetClickArea(container,
                    ResourceUtils2.findResourceIdB(HexDecryptUtils.decrypt(new byte[]{}, 23)), ClickAreaType.TYPE_SUMMARY);
            flipper = (ViewFlipper) ViewUtils.findView(container,
                    ResourceUtils2.findResourceIdB(HexDecryptUtils.decrypt(new byte[]{}, 163)));
            buttonView = (TextView) ViewUtils.findViewAndSetClickArea(container,
                    ResourceUtils2.findResourceIdB(HexDecryptUtils.decrypt(new byte[]{}, 97)), ClickAreaType.TYPE_BUTTON);
            iconView = (ImageView) ViewUtils.findView(container,
                    ResourceUtils2.findResourceIdB(HexDecryptUtils.decrypt(new byte[]{}, 86)));
            // Loads a drawable resource id into the icon through Glide.
            Glide.with(context).load(ResourceUtils2.findResourceIdF(Base64DecryptUtils.decrypt(new byte[]{}, 5))).into(iconView);
            setClickListenerIfPresent(summaryView, getBannerViewClickListener());
            setClickListenerIfPresent(buttonView, getBannerViewClickListener());
        } else {
            pictureView = (ImageView) ViewUtils.findViewAndSetClickArea(container,
                    ResourceUtils2.findResourceIdB(HexDecryptUtils.decrypt(new byte[]{}, 6)), ClickAreaType.TYPE_PICTURE);
            setClickListenerIfPresent(pictureView, getBannerViewClickListener());
        }
        // These views are looked up for every template; lookups passed a ClickAreaType tag the
        // view so clicks report which part was tapped.
        bannerRoot = (ViewGroup) ViewUtils.findViewAndSetClickArea(container,
                ResourceUtils2.findResourceIdB(Base64DecryptUtils.decrypt(new byte[]{}, 115)), ClickAreaType.TYPE_OTHER);
        admarkView = (TextView) ViewUtils.findViewAndSetClickArea(container,
                ResourceUtils2.findResourceIdB(HexDecryptUtils.decrypt(new byte[]{}, 255)), ClickAreaType.TYPE_ADMARK);
        closeView = (ImageView) ViewUtils.findView(container,
                ResourceUtils2.findResourceIdB(HexDecryptUtils.decrypt(new byte[]{}, 75)));
        forwardView = (ImageView) ViewUtils.findViewAndSetClickArea(container,
                ResourceUtils2.findResourceIdB(HexDecryptUtils.decrypt(new byte[]{}, 219)), ClickAreaType.TYPE_FORWARD);

        setClickListenerIfPresent(bannerRoot, getBannerViewClickListener());
        setClickListenerIfPresent(admarkView, getBannerViewClickListener());
        setClickListenerIfPresent(forwardView, getBannerViewClickListener());
        // The close view uses its own listener, so it reports onCloseClicked and never passes
        // touchInfo.
        setClickListenerIfPresent(closeView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewListener != null) {
                    viewListener.onCloseClicked();
                }
            }
        });
    }

    public final boolean isImageTemplate() {
        return templateType == ResourceUtils2.findResourceIdE(HexDecryptUtils.decrypt(new byte[]{}, 38));
    }

    public final boolean isTemplateTwo() {
        return templateType == ResourceUtils2.findResourceIdE(HexDecryptUtils.decrypt(new byte[]{}, 237));
    }

    public final boolean isTemplateThree() {
        return templateType == ResourceUtils2.findResourceIdE(HexDecryptUtils.decrypt(new byte[]{}, 12));
    }

    /**
     * Requires adInfo to be set, since it reads the template type directly from it.
     */
    public final boolean isTypeMatched() {
        return adInfo.getTemplateType().equals(HexDecryptUtils.decrypt(new byte[]{}, 199));
    }

    public void notifyAdError() {
        Logger2.logErrorText(Base64DecryptUtils.decrypt(new byte[]{}, 111), Base64DecryptUtils.decrypt(new byte[]{}, 198));
        if (viewListener != null) {
            viewListener.onAdError();
        }
    }

    public void notifyAdShown() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 162), Base64DecryptUtils.decrypt(new byte[]{}, 224));
        // Visibility is only switched on here, once an image has been bound.
        setVisibility(View.VISIBLE);
        if (viewListener != null) {
            viewListener.onAdShown(this);
        }
    }

    /**
     * Looks the button up again by its own id, then sets the banner text, click handling and
     * ellipsizing once layout is ready.
     */
    public final void bindButton() {
        TextView button = (TextView) ViewUtils.findViewAndSetClickArea(container,
                ResourceUtils2.findResourceIdB(Base64DecryptUtils.decrypt(new byte[]{}, 116)), ClickAreaType.TYPE_BUTTON);
        if (button != null) {
            button.setText(adInfo.getBannerText());
            button.setOnClickListener(getBannerViewClickListener());
            ViewUtils.ellipsizeWhenReady(button);
        }
    }

    // Records touch coordinates and view geometry so click callbacks can report where the banner was tapped.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Read lazily because ViewConfiguration needs the view's context.
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            pressTime = System.currentTimeMillis();
            // A fresh AdMetrics per press keeps values from an earlier gesture out of this one.
            touchInfo = new AdMetrics();
            touchInfo.downX = (int) ev.getX();
            touchInfo.downY = (int) ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchInfo.upX = (int) ev.getX();
            touchInfo.upY = (int) ev.getY();
            touchInfo.width = getWidth();
            touchInfo.height = getHeight();
            float deltaX = Math.abs(touchInfo.upX - touchInfo.downX);
            float deltaY = Math.abs(touchInfo.upY - touchInfo.downY);
            float elapsed = Math.abs(System.currentTimeMillis() - pressTime);
            // Only a tap records the on-screen offset. With a slop of 24 px, down (10,10) and up
            // (30,15) give deltas 20 and 5, both under 24, so the offset is stored if elapsed time
            // is below getTapTimeout(); a drag leaves the new instance's default offsets.
            if (deltaX < touchSlop && deltaY < touchSlop && elapsed < ViewConfiguration.getTapTimeout()) {
                int[] location = new int[2];
                getLocationOnScreen(location);
                touchInfo.offsetX = location[0];
                touchInfo.offsetY = location[1];
            }
        }
        // Deferring to super keeps this observation from taking events away from child views.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Builds a new listener per call; it reads touchInfo when the click happens, not when the
     * listener is created.
     */
    private View.OnClickListener getBannerViewClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewListener != null) {
                    viewListener.onBannerClicked(view, touchInfo);
                }
            }
        };
    }

    public ViewGroup getBannerRoot() {
        return bannerRoot;
    }

    /**
     * Callbacks from the view; every call site checks for a null listener first.
     */
    public interface BannerAdListener {
        void onAdShown(BannerAdView adView);

        void onAdError();

        void onCloseClicked();

        void onBannerClicked(View view, AdMetrics touchInfo);
    }
}
