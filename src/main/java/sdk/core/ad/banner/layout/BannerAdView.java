/*
 * Renders a banner ad in one of two shapes, chosen by the layout type the ad model reports. Types
 * 9, 10 and 11 get a compact frame with only a supplied icon view and a close button. Every other
 * type inflates a full layout with title, description, call-to-action button, media frame and logo
 * container. getTitle builds and wires the views first; showAd then runs getKeywords to size the
 * banner from the same type and pick the rendering path. Media arrives through setImageViewParams
 * or setMediaViewParams, and both lay a background under it with setupMediaBackground; the bitmap
 * kept in cachedBitmap is recycled on release.
 */
package sdk.core.ad.banner.layout;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.widget.RatioFrameLayout;
import com.tcxx.game.hbwq.ug.mig.R;

import ads.view.container.AdContainer;
import ads.view.container.AdViewHolder;
import ad.mediation.base.AdInfo;
import ad.mediation.base.ScriptHost;
import app.update.task.ui.DensityUtils;
import app.imagecache.ImageLoader;
import app.asset.loader.DebugLog;

public class BannerAdView extends ad.banner.view.BannerAdView {
    /**
     * View references filled by inflateViews; inflateCompactLayout sets only container and
     * closeButton, so the rest stay null for layout types 9, 10 and 11.
     */
    public TextView titleView;
    public TextView descriptionView;
    public TextView ctaButton;
    public ImageView closeButton;
    public ViewGroup container;
    public RatioFrameLayout mediaView;
    public LinearLayout logoContainer;

    /**
     * Copied from the ad model in getTitle and read again by getKeywords and inflateViews, so
     * getTitle has to run before either of them.
     */
    public int layoutType;     // 布局类型
    /**
     * Written by getKeywords after converting the chosen dp height with DensityUtils.dpToPx.
     */
    public int heightPx;       // 布局高度
    /**
     * Owned by this view: set to an RGB_565 copy in setImageViewParams or to a bitmap delivered by
     * the load callback, then recycled and cleared in release.
     */
    public Bitmap cachedBitmap;

    public BannerAdView(Context context, AdContainer loadListener) {
        super(context, loadListener);
        Base64DecryptUtils.decrypt(new byte[]{}, 118);
    }

    /**
     * Static accessors used from the anonymous load callback in setupMediaBackground; the setter
     * returns the bitmap it stored so the caller can chain it.
     */
    public static Bitmap setCachedBitmap(BannerAdView view, Bitmap bitmap) {
        view.cachedBitmap = bitmap;
        return bitmap;
    }

    /**
     * getAdModel and getAdModelRef both return the inherited plugins field; the load callbacks
     * stop without touching any view when it is null.
     */
    public static AdInfo getAdModel(BannerAdView view) {
        return view.plugins;
    }

    public static Bitmap getCachedBitmap(BannerAdView view) {
        return view.cachedBitmap;
    }

    public static AdInfo getAdModelRef(BannerAdView view) {
        return view.plugins;
    }

    /**
     * Returns a fixed string that showAd passes as the adType argument of onAdLoaded.
     */
    @Override
    public String getImage() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 45);
    }

    /**
     * 根据layoutType配置布局
     */
    @Override
    public boolean getKeywords() {
        // Defaults are 100 dp and no description; each case overrides only what it needs.
        boolean containsDescription = false;
        int heightDp = 100;

        switch (layoutType) {
            // Types 1 to 4 keep the description and differ in lines and height: 1 is two lines at
            // 80 dp, 2 two lines at 100 dp, 3 three lines at 120 dp, 4 three lines at 150 dp.
            case 1:
                descriptionView.setLines(2);
                heightDp = 80;
                containsDescription = true;
                break;

            case 2:
                descriptionView.setLines(2);
                containsDescription = true;
                break;

            case 3:
                descriptionView.setLines(3);
                heightDp = 120;
                containsDescription = true;
                break;

            case 4:
                descriptionView.setLines(3);
                heightDp = 150;
                containsDescription = true;
                break;

            // Compact types return false and touch no text view, because inflateCompactLayout
            // never creates them; 11 keeps 100 dp, 9 uses 50 dp and 10 uses 80 dp.
            case 11:
                break;

            case 9:
                heightDp = 50;
                break;

            case 10:
                heightDp = 80;
                break;

            // Any other type, 0 included, becomes a 50 dp strip with single-line title and
            // description.
            default:
                containsDescription = true;
                titleView.setLines(1);
                descriptionView.setLines(1);
                heightDp = 50;
                break;
        }

        // Replaces this view's layout params with full width and the fixed pixel height; the
        // returned flag then tells showAd which path to take.
        heightPx = DensityUtils.dpToPx(getContext(), heightDp);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx);
        setLayoutParams(params);

        return containsDescription;
    }

    @Override
    public void showAd(ScriptHost host) {
        // A banner that already has a parent is not shown twice: the case is logged and reported
        // through the ad model, and the method returns before sizing or binding anything.
        if (getParent() != null) {
            DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 206),
                    Base64DecryptUtils.decrypt(new byte[]{}, 145) + this);
            plugins.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 191),
                    Base64DecryptUtils.decrypt(new byte[]{}, 149), "", "");
            return;
        }

        // getKeywords sizes the view as a side effect, so it runs on both branches; text layouts
        // go through setAdResources and onAdReady, compact ones through the view holder.
        if (getKeywords()) {
            setAdResources(host);
            onAdReady(host);
        } else {
            adEventListener = true;

            // The builder is stored by inflateViews or inflateCompactLayout, so it is null when
            // neither has run.
            if (exitGameFallback != null) {
                bindView(exitGameFallback.build());
            }

            // onAdLoaded also starts the button pulse, which returns early for compact layouts
            // since they have no ctaButton.
            onAdLoaded(host, getImage());
        }
    }

    /**
     * The close button calls release, which also recycles the cached bitmap. The empty listener on
     * the whole banner makes it clickable, so taps on blank areas are consumed here.
     */
    public final void bindClickListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    release();
                }
            });
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // swallow clicks on the banner background
            }
        });

        // ctaButton is null for compact layouts, so only the full layout gets a download listener.
        if (ctaButton != null) {
            setDownloadListener(ctaButton);
        }
    }

    /**
     * Inflates the full layout into container, looks up its children by id, and registers the
     * media and body ids on a new holder builder that showAd may build later.
     */
    public final void inflateViews() {
        container = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.w7u, null);
        addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        titleView = (TextView) findViewById(R.id.jdb);
        descriptionView = (TextView) findViewById(R.id.ula);
        closeButton = (ImageView) findViewById(R.id.wa1);
        logoContainer = (LinearLayout) findViewById(R.id.fbi);
        mediaView = (RatioFrameLayout) findViewById(R.id.vm);
        View ctaContainer = findViewById(R.id.me9);

        AdViewHolder.Builder builder = new AdViewHolder.Builder(container);
        builder.setMediaId(R.id.vm);
        builder.setBodyId(R.id.fbi);

        exitGameFallback = builder;

        // The call-to-action text starts as a fixed string and is replaced by the ad's title text
        // when that is non-empty.
        String ctaText = HexDecryptUtils.decrypt(new byte[]{}, 41);

        if (!TextUtils.isEmpty(appContext.getTitleText())) {
            ctaText = appContext.getTitleText();
        }

        // The title view shows the description text and the description view shows the body text;
        // each is hidden when its text is empty.
        if (!TextUtils.isEmpty(appContext.getDescriptionText())) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(appContext.getDescriptionText());
        } else {
            titleView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(appContext.getBodyText())) {
            descriptionView.setVisibility(VISIBLE);
            descriptionView.setText(appContext.getBodyText());
        } else {
            descriptionView.setVisibility(GONE);
        }

        // An empty description re-shows the title view that was just hidden, filled with a fixed
        // string, so the title view ends up visible in every case.
        if (TextUtils.isEmpty(appContext.getDescriptionText())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 181));
        }

        // Layout 4 takes the button with id jzp and stretches its container to full width; every
        // other type takes avm and wraps content. The chosen id is also registered on the builder.
        ViewGroup.LayoutParams layoutParams = ctaContainer.getLayoutParams();
        if (layoutType == 4) {
            ctaButton = (TextView) findViewById(R.id.jzp);
            exitGameFallback.setCtaId(R.id.jzp);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            ctaButton = (TextView) findViewById(R.id.avm);
            exitGameFallback.setCtaId(R.id.avm);
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        ctaButton.setVisibility(View.VISIBLE);
        ctaButton.setText(ctaText);
        ctaContainer.setLayoutParams(layoutParams);

        // Only when the ad model's close position equals a fixed string does the close button get
        // the align-parent-right rule; otherwise it keeps its place from the inflated layout.
        String adDetailLabel = plugins.getClosePosition();
        if (!TextUtils.isEmpty(adDetailLabel) && Base64DecryptUtils.decrypt(new byte[]{}, 169).equals(adDetailLabel)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
        }
    }

    /**
     * 媒体区域背景设置
     */
    public final void setupMediaBackground(RatioFrameLayout mediaContainer, Bitmap bitmap) {
        // A given bitmap is shown center-cropped to fill the container, with the tx1 drawable
        // stretched over it; both views are added before the caller adds its content, so they lie
        // underneath.
        if (bitmap != null) {
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 38),
                    HexDecryptUtils.decrypt(new byte[]{}, 202));
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            ImageView imageView = createImageView(getContext(), bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaContainer.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.tx1);
            mediaContainer.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // Without a bitmap, an empty image view and the same overlay are added at once and the
            // image view is filled only when the load callback delivers a bitmap.
            String imageUrl = getImageUrl();

            if (!TextUtils.isEmpty(imageUrl)) {
                DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 222),
                        Base64DecryptUtils.decrypt(new byte[]{}, 219));
                ImageView imageView = createImageView(getContext(), null);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                mediaContainer.addView(imageView, params);

                ImageView overlayView = new ImageView(getContext());
                overlayView.setScaleType(ImageView.ScaleType.FIT_XY);
                overlayView.setImageResource(R.drawable.tx1);
                mediaContainer.addView(overlayView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                loadImage(
                        imageUrl,
                        new ImageLoader.LoadCallback() {
                            @Override
                            public void onBitmapLoaded(String url, Bitmap bitmap) {
                                if (getAdModel(BannerAdView.this) == null) {
                                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 66),
                                            HexDecryptUtils.decrypt(new byte[]{}, 149));
                                    return;
                                }

                                // A null bitmap is handled like a failed load: the container gets
                                // a fixed background color instead.
                                if (bitmap == null) {
                                    DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 32),
                                            Base64DecryptUtils.decrypt(new byte[]{}, 99));
                                    mediaContainer.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 114)));
                                    return;
                                }

                                DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 3),
                                        HexDecryptUtils.decrypt(new byte[]{}, 43));
                                // The loaded bitmap becomes cachedBitmap, so release will recycle
                                // it.
                                setCachedBitmap(BannerAdView.this, bitmap);
                                imageView.setImageBitmap(getCachedBitmap(BannerAdView.this));
                            }

                            @Override
                            public void onLoadFailed(String originalUrl, String errorMessage) {
                                if (getAdModelRef(BannerAdView.this) == null) {
                                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 219),
                                            Base64DecryptUtils.decrypt(new byte[]{}, 2));
                                    return;
                                }
                                DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 69),
                                        Base64DecryptUtils.decrypt(new byte[]{}, 13) + errorMessage);
                                mediaContainer.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 45)));
                            }
                        }
                );
            } else {
                // With neither a bitmap nor a URL, the container only gets a fixed background
                // color.
                DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 96),
                        Base64DecryptUtils.decrypt(new byte[]{}, 145));
                mediaContainer.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 32)));
            }
        }

        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 235),
                Base64DecryptUtils.decrypt(new byte[]{}, 152));
    }

    @Override
    public void onAdLoaded(ScriptHost host, String adType) {
        super.onAdLoaded(host, adType);
        if (ctaButton == null) {
            return;
        }

        AnimatorSet animatorSet1 = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ctaButton, Base64DecryptUtils.decrypt(new byte[]{}, 78), new float[]{1.0f, 0.8f, 1.0f});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ctaButton, HexDecryptUtils.decrypt(new byte[]{}, 226), new float[]{1.0f, 0.8f, 1.0f});
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet1.setDuration(1000);
        animatorSet1.play(scaleX).with(scaleY);
        animator = animatorSet1;
        animatorSet1.start();
    }

    /**
     * 图标显示 show icon
     */
    public final void inflateCompactLayout() {
        container = new FrameLayout(getContext());
        addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        AdViewHolder.Builder builder = new AdViewHolder.Builder(container);
        builder.setMediaId(R.id.vm);
        exitGameFallback = builder;

        // The close button is 18 dp square and the icon is offset by half of that (9 dp) from top
        // and left, so the button at the top-left corner overlaps the icon's corner.
        int closeButtonSize = DensityUtils.dpToPx(getContext(), 18f);

        if (appContext.getIconView() != null) {
            View iconView = appContext.getIconView();
            // The supplied icon view may already sit in another parent; a view can have only one
            // parent, so it is detached first, and any failure is only printed.
            try {
                if (iconView.getParent() != null) {
                    ((ViewGroup) iconView.getParent()).removeView(iconView);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

            FrameLayout iconContainer = new FrameLayout(getContext());
            // The wrapper takes the media id registered on the builder, so that id resolves to it;
            // without an icon view no child has that id.
            iconContainer.setId(R.id.vm);

            int iconSize = ViewGroup.LayoutParams.MATCH_PARENT;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(iconSize, iconSize);
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.topMargin = closeButtonSize / 2;
            params.leftMargin = closeButtonSize / 2;

            iconContainer.addView(iconView);
            container.addView(iconContainer, params);
        }

        // Added after the icon, so the close button draws above it.
        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeButtonSize, closeButtonSize);
        closeParams.gravity = Gravity.TOP | Gravity.LEFT;
        container.addView(closeButton, closeParams);
    }

    @Override
    public void getTitle() {
        // Must run before showAd, because getKeywords reads layoutType and the text views created
        // here.
        layoutType = plugins.getLayoutType();

        switch (layoutType) {
            case 9:
            case 10:
            case 11:
                inflateCompactLayout();
                break;

            default:
                inflateViews();
                break;
        }

        exitGameCallback.add(this);
        // Runs after inflation because it reads closeButton and ctaButton, which the inflate
        // methods set.
        bindClickListeners();
    }

    @Override
    public void release() {
        super.release();
        // The field is cleared after recycling, so a second release skips it.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        final ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.qis);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The frame takes the bitmap's width-to-height ratio, e.g. 1200 by 628 gives about 1.91.
        float ratio = (float) width / height;
        mediaView.setRatio(ratio);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        // The background gets a mutable RGB_565 copy, which becomes cachedBitmap; the image view
        // keeps the original, so release recycles only the copy.
        Bitmap blurredBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        cachedBitmap = blurredBitmap;
        setupMediaBackground(mediaView, blurredBitmap);

        // Added after setupMediaBackground so the image sits above the background and its overlay.
        mediaView.addView(imageView, params);

        int childCount = mediaView.getChildCount();
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 54),
                Base64DecryptUtils.decrypt(new byte[]{}, 17) + childCount);
        setGGLogo(logoContainer);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // The parameter shadows the mediaView field, so this.mediaView is the frame: its ratio is
        // fixed at 1.6, and the supplied view is centered with full width, wrap height and a 4 dp
        // right margin above a background built from the cover bitmap.
        this.mediaView.setRatio(1.6f);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtils.dpToPx(getContext(), 4.0f);
        params.gravity = Gravity.CENTER;
        setupMediaBackground(this.mediaView, appContext.getCoverBitmap());
        this.mediaView.addView(mediaView, params);
        setGGLogo(logoContainer);
    }
}
