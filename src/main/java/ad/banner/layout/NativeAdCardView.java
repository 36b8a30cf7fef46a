/*
 * Builds and lays out a native ad card inside a BannerAdView. getTitle first calls
 * selectLayoutResource to turn the plugins layout style into a layout resource, reads the screen
 * size, inflates the layout and finds its child views. It then registers those views with an
 * AdViewHolder.Builder and the exitGameCallback list, fills in the title, description, icon and
 * call-to-action, hides the close button and adds the root. getKeywords reads the card width and
 * margins from plugins config, fits them to the screen and resizes the text and button for each
 * layout type, so it relies on the fields that getTitle sets. setImageViewParams or
 * setMediaViewParams then fill the media area through fillMediaView, onAdLoaded shows the close
 * button after a delay, and release recycles the cached bitmap.
 */
package ad.banner.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.widget.RatioFrameLayout;
import com.tcxx.game.hbwq.ug.mig.R;

import ad.mediation.base.ScriptHost;
import ads.view.container.AdContainerImpl;
import ad.banner.view.BannerAdView;
import ads.view.container.AdViewHolder;
import app.device.id2.DeviceInfo;
import app.imagecache.ImageLoader;
import app.asset.loader.DebugLog;

/**
 * 广告视图类，用于承载整个广告布局和交互逻辑。
 *
 * <p>该类继承自 {@link BannerAdView}，负责完整广告视图的创建、布局处理、事件绑定和广告资源加载等功能。
 * 通过动态选择不同布局样式，实现多样化的广告展示效果。</p>
 *
 * <p>主要功能包括：</p>
 * <ul>
 *     <li>动态布局：根据布局样式加载不同布局模板；</li>
 *     <li>事件绑定：包括关闭、点击、下载等事件监听；</li>
 *     <li>媒体填充：支持图片与视频媒体的适配；</li>
 *     <li>展示控制：管理广告视图的显示与隐藏。</li>
 * </ul>
 */
public class NativeAdCardView extends BannerAdView {

    /** 广告宽度 */
    public int adWidth;
    /** 主视频/图片容器 */
    public RatioFrameLayout mediaView;
    /** 当前布局资源 ID */
    public int layoutResId;
    /** 广告描述文本视图 */
    public TextView descriptionView;
    /** 关闭按钮 */
    public ImageView closeButton;
    /** 屏幕宽度 */
    public int screenWidth;
    /** 广告高度 */
    public int adHeight;
    /** 广告左边距 */
    public int adLeftMargin;
    /** 布局样式类型 */
    public int layoutType;
    /** 广告上边距 */
    public int adTopMargin;
    /** 广告标识容器布局 */
    public LinearLayout ggLogoContainer;
    /** 加载后的广告图片位图对象 */
    public Bitmap cachedBitmap;
    /** 引导操作按钮 */
    public TextView actionButton;
    /** 标题文本视图 */
    public TextView titleView;
    /** 品牌图标 */
    public ImageView iconView;
    /** 屏幕高度 */
    public int screenHeight;
    /** 广告视图根容器 */
    public ViewGroup rootView;

    /**
     * 构造函数。
     *
     * @param context 上下文
     * @param parentView 传给父类的宿主对象
     */
    public NativeAdCardView(@NonNull Context context, @NonNull AdContainerImpl parentView) {
        // Only the superclass is set up here; every view field stays null until getTitle inflates
        // the layout.
        super(context, parentView);
    }

    /**
     * 填充广告中的主媒体区域（如图片或视频）。
     *
     * <p>根据提供的 Bitmap 填充 RatioFrameLayout 主视图区域。
     * 如果没有 Bitmap，则尝试从 URL 拉取图片并设置。</p>
     *
     * @param mediaContainer 媒体视图容器
     * @param bitmap 可选的媒体 Bitmap 数据
     */
    public final void fillMediaView(RatioFrameLayout mediaContainer, Bitmap bitmap) {
        // There are three paths: a given bitmap is shown at once, a missing bitmap falls back to
        // an asynchronous load from getImageUrl, and with no URL either the container only gets a
        // solid background color.
        if (bitmap != null) {
            bitmap.getWidth();
            bitmap.getHeight();
            ImageView imageView = createImageView(getContext(), bitmap);
            // CENTER_CROP fills the container and crops any overflow, so the container's ratio,
            // not the bitmap's, sets the visible shape.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaContainer.addView(imageView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            ));
            // 添加边框
            ImageView borderImageView = new ImageView(getContext());
            borderImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            borderImageView.setImageResource(R.drawable.tx1);
            // The frame view is added after the image, so it draws above it in FrameLayout order;
            // adding it first would hide the frame under the image.
            mediaContainer.addView(borderImageView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            ));
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // The ImageView is created empty and added at once so it holds its place in the
                // layout; the load callback fills it later.
                ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                );
                params.gravity = Gravity.CENTER;
                mediaContainer.addView(imageView, params);
                // 添加边框
                ImageView borderImageView = new ImageView(getContext());
                borderImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                borderImageView.setImageResource(R.drawable.tx1);
                mediaContainer.addView(borderImageView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                ));
                // The callback can arrive after the ad has been torn down; a null plugins is taken
                // as that sign, and the views are then left alone.
                loadImage(imageUrl, new ImageLoader.LoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap loadedBitmap) {
                        // 广告数据为空时直接返回
                        if (plugins == null) {
                            DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 156), Base64DecryptUtils.decrypt(new byte[]{}, 249));
                            return;
                        }
                        // A successful callback with a null bitmap is handled like a failure: the
                        // container only gets a background color parsed from a stored string.
                        if (loadedBitmap == null) {
                            DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 171), Base64DecryptUtils.decrypt(new byte[]{}, 54));
                            mediaContainer.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 200)));
                            return;
                        }
                        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 140), Base64DecryptUtils.decrypt(new byte[]{}, 86));
                        // Kept in cachedBitmap so that release recycles it when the ad is closed.
                        cachedBitmap = loadedBitmap;
                        imageView.setImageBitmap(cachedBitmap);
                    }

                    @Override
                    public void onLoadFailed(String url, String errorMsg) {
                        // 广告数据为空时直接返回
                        if (plugins == null) {
                            DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 255), Base64DecryptUtils.decrypt(new byte[]{}, 88));
                            return;
                        }
                        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 143), Base64DecryptUtils.decrypt(new byte[]{}, 212) + errorMsg);
                        mediaContainer.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 165)));
                    }
                });
            } else {
                // With neither a bitmap nor a URL, no image view and no frame view are added; only
                // the background color is set.
                mediaContainer.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 170)));
            }
        }
        // Logged on every path, including the asynchronous one, where the image may still be
        // loading at this point.
        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 126));
    }


    @Override
    public String getImage() {
        // Returns a fixed string built from constant arguments; nothing here depends on the ad
        // data.
        return HexDecryptUtils.decrypt(new byte[]{}, 51);
    }


    @Override
    public boolean getKeywords() {
        try {
            // Derives the card's width, left margin and top margin from three config values and
            // returns true once the layout params are applied. Any exception returns false through
            // the catch block below; for example, a missing or non-numeric value makes
            // Integer.parseInt throw. The method uses screenWidth, screenHeight, layoutType and
            // the child views, so getTitle must run before it.
            DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 241), Base64DecryptUtils.decrypt(new byte[]{}, 147) + plugins.getAdId());
            adWidth = Integer.parseInt(plugins.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 249)));
            adLeftMargin = Integer.parseInt(plugins.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 28)));
            adTopMargin = Integer.parseInt(plugins.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 83)));
            // 限制宽高不超出屏幕
            if ((adWidth + adTopMargin) > screenHeight) {
                // The card is square, so its width is limited by the vertical room below the top
                // margin, and the card is then centered horizontally. Example: screen 720x1280,
                // top 600, width 800 gives 800+600 > 1280, so the width becomes 680 and the left
                // margin (720-680)/2 = 20.
                adWidth = screenHeight - adTopMargin;
                adLeftMargin = (screenWidth - adWidth) / 2;
            } else if (adTopMargin > screenHeight) {
                // Reports a failure, sets adEventListener to false and returns false before any
                // layout params are applied.
                plugins.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 62), Base64DecryptUtils.decrypt(new byte[]{}, 198), "", "");
                adEventListener = false;
                return false;
            }
            // The card starts square; layout types 1 and 3 change the height below.
            adHeight = adWidth;
            // 重置布局
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(adWidth, adHeight);
            layoutParams.topMargin = adTopMargin;
            layoutParams.leftMargin = adLeftMargin;
            // 处理特殊布局
            if (layoutType > 3 && layoutType < 7) {
                // 按钮配置
                final ViewGroup.LayoutParams buttonLayoutParams = actionButton.getLayoutParams();
                // Only types 4, 5 and 6 reach this branch, and they start from the button's
                // inflated size. Example for type 4 with adWidth 700: the width is 700*3/7 = 300
                // and the height is 300*4/9 = 133, using integer division.
                int buttonWidth = buttonLayoutParams.width;
                int buttonHeight = buttonLayoutParams.height;
                if (layoutType == 4) {
                    buttonWidth = adWidth * 3 / 7;
                    buttonHeight = buttonWidth * 4 / 9;
                } else if (layoutType == 5) {
                    buttonWidth = buttonLayoutParams.width;
                    // Type 5 keeps the inflated width and limits the height to one sixth of the
                    // card.
                    buttonHeight = adHeight / 6;
                } else if (layoutType == 6) {
                    try {
                        // The cast expects the media view's parent to be a RelativeLayout. If it
                        // is not, the exception is caught and printed, and sizing goes on without
                        // the extra top margin.
                        RelativeLayout.LayoutParams mediaLayoutParams = (RelativeLayout.LayoutParams) mediaView.getLayoutParams();
                        mediaLayoutParams.topMargin = adHeight / 20;
                        mediaView.setLayoutParams(mediaLayoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    buttonWidth = adWidth * 3 / 7;
                    buttonHeight = buttonWidth * 4 / 9;
                }
                // The computed height can only shrink the button, never enlarge it, while the
                // width is always replaced.
                if (buttonLayoutParams.height > buttonHeight) {
                    buttonLayoutParams.height = buttonHeight;
                }
                buttonLayoutParams.width = buttonWidth;
                // The font size comes from the final button height: two fifths of it in pixels
                // (133 px gives 53 with integer division), converted to dp. setTextSize reads the
                // value as sp. The button text is capped at 18, the description uses the uncapped
                // size and the title uses the size plus 5.
                float size = DeviceInfo.pxToDp(getContext(), buttonLayoutParams.height * 2 / 5);
                // 按钮字号最大为 18
                actionButton.setTextSize(size > 18 ? 18 : size);
                actionButton.setLayoutParams(buttonLayoutParams);
                descriptionView.setTextSize(size);
                // Looks up the same id as titleView and null-checks it, since a layout may not
                // contain that view.
                TextView titletv = rootView.findViewById(R.id.j0y);
                if (titletv != null) {
                    titletv.setTextSize(size + 5);
                }
            } else {
                if (layoutType == 1) {
                    // Type 1 is full screen: the config values are dropped, the card fills its
                    // parent with zero margins, and adWidth and adHeight are set to the screen
                    // size so the logged values match. The media area is set to 16:9.
                    layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.topMargin = 0;
                    layoutParams.leftMargin = 0;
                    adWidth = screenWidth;
                    adHeight = screenHeight;
                    adLeftMargin = 0;
                    adTopMargin = 0;
                    mediaView.setRatio(16f / 9f);
                } else if (layoutType == 3) {
                    // 广告高度按照宽高比4：3来处理
                    layoutParams.height = adHeight = layoutParams.width * 3 / 4;
                    // Text sizes scale against a 720 px reference width. With adWidth 720 the
                    // title is 40 px and the description 33 px; with 360 they drop to 20 and 16 px
                    // through integer division. Just before this, the height is reset to three
                    // quarters of the width.
                    if (titleView != null) {
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 40 / 720);
                    }
                    if (descriptionView != null) {
                        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
                    }
                    // The button is half the card wide and adWidth*110/598 tall (110 px when
                    // adWidth is 598). Its text size is 40% of that height, converted to dp.
                    if (actionButton != null) {
                        ViewGroup.LayoutParams lp = actionButton.getLayoutParams();
                        lp.width = adWidth / 2;
                        lp.height = adWidth * 110 / 598;
                        float size = DeviceInfo.pxToDp(getContext(), adWidth * 110.0F / 598.0F);
                        actionButton.setTextSize(size * 4 / 10);
                        actionButton.setLayoutParams(lp);
                    }
                    ImageView cornerImageView = rootView.findViewById(R.id.n7y);
                    // The native_msg_gif_border drawable is loaded through Glide into the view
                    // with id n7y.
                    Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(cornerImageView);
                } else if (layoutType != 2) {
                    // Reached by type 0, including styles that selectLayoutResource mapped to 0;
                    // type 2 gets no sizing here. The icon is square with side adWidth*54/720, so
                    // 54 px at a width of 720.
                    if (titleView != null) {
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 30 / 720);
                    }
                    if (descriptionView != null) {
                        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
                    }
                    if (iconView != null) {
                        ViewGroup.LayoutParams lp = iconView.getLayoutParams();
                        lp.height = lp.width = adWidth * 18 * 3 / 720;
                        iconView.setLayoutParams(lp);
                    }
                    if (actionButton != null) {
                        ViewGroup.LayoutParams lp = actionButton.getLayoutParams();
                        lp.width = adWidth / 2;
                        lp.height = adWidth * 110 / 598;
                        float size = DeviceInfo.pxToDp(getContext(), adWidth * 110.0F / 598.0F);
                        actionButton.setTextSize(size * 4 / 10);
                        actionButton.setLayoutParams(lp);
                    }
                    ImageView cornerImageView = rootView.findViewById(R.id.n7y);
                    Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(cornerImageView);
                }
            }
            // Applied to this view, not to rootView; the root fills this view through the
            // MATCH_PARENT params set in getTitle.
            setLayoutParams(layoutParams);
            // These are the final values, logged after any changes that depend on the layout type.
            plugins.logValue(HexDecryptUtils.decrypt(new byte[]{}, 72), "" + adWidth);
            plugins.logValue(HexDecryptUtils.decrypt(new byte[]{}, 182), "" + adHeight);
            plugins.logValue(Base64DecryptUtils.decrypt(new byte[]{}, 155), "" + adLeftMargin);
            plugins.logValue(Base64DecryptUtils.decrypt(new byte[]{}, 199), "" + adTopMargin);
            return true;
        } catch (Exception e) {
            // Every exception in this method, including a ClassCastException or
            // NullPointerException from a layout that lacks a view, ends up here and makes the
            // method return false.
            plugins.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 199), Base64DecryptUtils.decrypt(new byte[]{}, 184), "", "");
            DebugLog.debugThrowable(HexDecryptUtils.decrypt(new byte[]{}, 37), Base64DecryptUtils.decrypt(new byte[]{}, 243) + plugins.getAdId() + Base64DecryptUtils.decrypt(new byte[]{}, 5), e);
            return false;
        }
    }


    /**
     * 根据布局样式类型加载对应布局资源。
     *
     */
    public final void selectLayoutResource() {
        // Must run before inflation in getTitle. A style outside 0–6 falls back to style 0, and
        // layoutType is also set to 0 so that the type checks in getKeywords agree with the
        // inflated layout.
        layoutType = plugins.getLayoutStyle();
        switch (layoutType) {
            case 0:
                layoutResId = R.layout.ggj;
                break;
            case 1:
                layoutResId = R.layout.sh4;
                break;
            case 2:
                layoutResId = R.layout.gya;
                break;
            case 3:
                layoutResId = R.layout.kaf;
                break;
            case 4:
                layoutResId = R.layout.r35;
                break;
            case 5:
                layoutResId = R.layout.wyg;
                break;
            case 6:
                layoutResId = R.layout.t2v;
                break;
            default:
                // 默认使用样式 0
                layoutType = 0;
                layoutResId = R.layout.ggj;
                break;
        }
    }

    /**
     * 广告加载完毕回调，处理关闭按钮延迟显示。
     */
    @Override
    public void onAdLoaded(ScriptHost adData, String errorMsg) {
        super.onAdLoaded(adData, errorMsg);
        // getTitle hid the close button. Here it is shown after getTimeoutMillis milliseconds, or
        // at once when the value is zero or negative.
        int timeoutMillis = getTimeoutMillis(plugins);
        if (timeoutMillis > 0) {
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one, normally the UI thread, since the Runnable changes a view.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeButton.setVisibility(VISIBLE);
                }
            }, timeoutMillis);
        } else {
            closeButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void getTitle() {
        // Builds the whole card view. selectLayoutResource must come first because inflate uses
        // layoutResId.
        selectLayoutResource();
        // The service is looked up by a stored name string, and the result is cast to
        // WindowManager.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 114));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Full display size in pixels; getKeywords later uses these values as the bounds for
        // clamping and centering.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Inflated without a parent, so the layout's root layout attributes are not applied;
        // addView at the end gives it explicit MATCH_PARENT params.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutResId, null);
        // findViewById returns null when a layout lacks an id. Icon, title, description and action
        // views are null-checked, but closeButton and mediaView are used without a check, so every
        // layout needs the d8t and vm ids.
        closeButton = rootView.findViewById(R.id.d8t);
        mediaView = rootView.findViewById(R.id.vm);
        descriptionView = rootView.findViewById(R.id.p5z);
        actionButton = rootView.findViewById(R.id.avm);
        iconView = rootView.findViewById(R.id.plz);
        titleView = rootView.findViewById(R.id.j0y);
        ggLogoContainer = rootView.findViewById(R.id.fbi);
        // 容器获取
        View mIconLayout = rootView.findViewById(R.id.mfi);
        // 注册
        AdViewHolder.Builder hb = new AdViewHolder.Builder(rootView);
        // The builder ties view ids to roles. Stored in exitGameFallback, it gets more ids later:
        // setIconId receives the title's id, setCloseId the description's id and setCtaId the
        // action button's id.
        hb.setMediaId(R.id.vm);
        hb.setBodyId(R.id.fbi);
        exitGameFallback = hb;
        if (iconView != null) {
            hb.setAdLogoId(iconView.getId());
        }
        mediaView.setScreenOrientation(1);
        // The mfi container and the media view go into exitGameCallback, and the action button is
        // added further down.
        exitGameCallback.add(mIconLayout);
        exitGameCallback.add(mediaView);
        // 具体元素填充
        if (iconView != null && !TextUtils.isEmpty(appContext.getImageUrl())) {
            // The icon loads asynchronously only when there is an icon view and a URL; on failure
            // the inflated image stays. The result goes into cacheBitmap, which is a different
            // field from cachedBitmap, the only bitmap this class's release recycles.
            loadImage(appContext.getImageUrl(), new ImageLoader.LoadCallback() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    if (plugins == null) {
                        DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 227), Base64DecryptUtils.decrypt(new byte[]{}, 221));
                        return;
                    }
                    cacheBitmap = bitmap;
                    iconView.setImageBitmap(cacheBitmap);
                }

                @Override
                public void onLoadFailed(String url, String errorMsg) {

                }
            });
        }
        // Title and call-to-action fall back to stored default strings when empty. The description
        // falls back to an empty string, and below it falls back to the title.
        String titleText = !TextUtils.isEmpty(appContext.getTitle()) ? appContext.getTitle() : Base64DecryptUtils.decrypt(new byte[]{}, 135);
        String descText = !TextUtils.isEmpty(appContext.getDescription()) ? appContext.getDescription() : "";
        String ctaText = !TextUtils.isEmpty(appContext.getCallToAction()) ? appContext.getCallToAction() : Base64DecryptUtils.decrypt(new byte[]{}, 183);
        if (titleView != null) {
            titleView.setText(titleText);
            exitGameFallback.setIconId(titleView.getId());
        }
        if (!TextUtils.isEmpty(descText) || !TextUtils.isEmpty(titleText)) {
            // 没有描述时显示标题
            if (TextUtils.isEmpty(descText)) {
                descText = titleText;
            }
            // The description view is made visible only when the description or the title has
            // text.
            if (descriptionView != null) {
                descriptionView.setVisibility(VISIBLE);
                descriptionView.setText(descText);
                exitGameFallback.setCloseId(descriptionView.getId());
            }
        }
        if (actionButton != null) {
            // 注册
            exitGameCallback.add(actionButton);
            actionButton.setText(ctaText);
            exitGameFallback.setCtaId(R.id.avm);
        }
        // 关闭按钮统一先隐藏
        closeButton.setVisibility(INVISIBLE);
        // Listeners are bound only after every view lookup above, since they use closeButton and
        // actionButton.
        bindClickListeners();
        // 加入视图
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // The inflated root is added centered and fills this view.
        addView(rootView, layoutParams);
    }


    /**
     * 绑定点击事件监听器。
     */
    public final void bindClickListeners() {
        // An empty listener makes the card clickable, so taps on its blank areas are consumed here
        // and never reach the views beneath it.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 只消费点击，不做处理
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing runs release, which also recycles the cached bitmap.
                release();
            }
        });
        if (actionButton != null) {
            // The download listener is attached only when the layout has an action button.
            setDownloadListener(actionButton);
        }
    }

    /**
     * 释放广告资源。
     *
     * <p>在广告关闭时调用，并回收已缓存的位图。</p>
     *
     */
    @Override
    public void release() {
        // Logs the ad id, so plugins must still be set when release runs.
        DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 194), Base64DecryptUtils.decrypt(new byte[]{}, 99) + plugins.getAdId());
        super.release();
        // 清理内存
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // 填充父ViewGroup
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.qis);
        // An image smaller than 150 px on either side keeps its pixel size and is centered; for
        // example 120x300 stays 120x300. Larger images fill the area and are scaled by FIT_CENTER.
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        // 小图按原尺寸显示
        if (bw < 150.0F || bh < 150.0F) {
            params.width = bw;
            params.height = bh;
        }
        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 164), HexDecryptUtils.decrypt(new byte[]{}, 122) + layoutType + Base64DecryptUtils.decrypt(new byte[]{}, 28) + mediaView.getRatio());
        // A mutable RGB_565 copy (no alpha, two bytes per pixel) becomes cachedBitmap, and
        // fillMediaView draws it cropped behind the frame. The fitted imageView is added
        // afterwards, so the full image sits above both the cropped layer and the frame.
        cachedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        fillMediaView(mediaView, cachedBitmap);
        // 图片填充
        mediaView.addView(imageView, params);
        // 广告标识
        setGGLogo(ggLogoContainer);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // 视频
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Video takes the full width with wrapped height, centered vertically.
        params.gravity = Gravity.CENTER;
        // 尝试给视频添加一个背景
        fillMediaView(this.mediaView, appContext.getImageBitmap());
        // The ad's image bitmap is drawn first as a backdrop, or, when it is null, the URL or
        // background-color fallback is used. The video view is added last so it sits on top. The
        // parameter hides the field, which is why this.mediaView is written out.
        this.mediaView.addView(mediaView, params);
        // 广告标识
        setGGLogo(ggLogoContainer);
    }

}
