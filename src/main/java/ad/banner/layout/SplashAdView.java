/*
 * Builds a full-screen splash ad. getTitle inflates one of two layouts depending on screen
 * orientation, registers its views with an AdViewHolder.Builder and the exitGameCallback list, and
 * fills in the title, description, button text and the host app's name, version and icon before
 * attaching the layout to this view. The media container and logo strip it creates are filled
 * later, either by setMediaViewParams with a supplied view or by setImageViewParams with a bitmap,
 * so getTitle must run before either of them. onAdLoaded starts a four-second countdown that shows
 * a skip label with the remaining seconds. The end of the countdown and a tap on that label both
 * call release, which cancels the timer before the parent's release runs.
 */
package ad.banner.layout;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.widget.RatioFrameLayout;
import com.widget2.RippleButton;
import com.tcxx.game.hbwq.ug.mig.R;

import app.remote.config2.AppSettings;
import app.imagecache.ImageLoader;
import app.asset.loader.DebugLog;
import ad.mediation.base.AdInfo;
import ad.mediation.base.ScriptHost;
import ads.view.container.AdContainer;
import ads.view.container.AdViewHolder;
import ad.banner.view.BannerAdView;

//开屏
public class SplashAdView extends BannerAdView {

    /**
     * The layout inflated in getTitle; bindAppInfo looks up its views in it, so it must be set
     * before that call.
     */
    public ViewGroup rootView;
    /**
     * Skip label: the countdown writes the remaining seconds into it, and a tap on it calls
     * release.
     */
    public TextView titleView;
    /**
     * Horizontal strip created in getTitle; each params method adds it to the bottom-right of the
     * media container before setGGLogo fills it.
     */
    public LinearLayout llGGLogo;
    /**
     * Frame that keeps a ratio and holds the ad media: 4:3 for a supplied view, or width/height
     * for a wide bitmap.
     */
    public RatioFrameLayout vMediaContainer;
    /**
     * Created in getTitle, started in onAdLoaded and cancelled in release; it is null until
     * getTitle runs, which the null checks allow for.
     */
    public CountDownTimer countDownTimer;


    public SplashAdView(Context context, AdContainer adContainer) {
        super(context, adContainer);
    }


    /**
     * Centers a supplied media view at full width inside a 4:3 container and lays the logo strip
     * over its bottom-right corner. Passing a null screenshot makes setMediaImage take its URL
     * branch, and since that runs first, its image and overlay sit beneath the supplied view.
     */
    @Override
    public void setMediaViewParams(View view) {
        FrameLayout.LayoutParams vMediaContainerlp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vMediaContainerlp.gravity = Gravity.CENTER;
        float radio = 4.0f / 3.0f;
        vMediaContainer.setRatio(radio);
        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 83), HexDecryptUtils.decrypt(new byte[]{}, 105) + radio);
        setMediaImage(vMediaContainer, null);

        vMediaContainer.addView(view, vMediaContainerlp);
        FrameLayout.LayoutParams wlp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        vMediaContainer.addView(llGGLogo, wlp);

        setGGLogo(llGGLogo);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // A null bitmap ends the ad as a failure. A pending callback (id other than -1) is
        // notified; otherwise a FAILED event is sent with the ad's parameters. adEventListener is
        // cleared and nothing is added to the container.
        if (bitmap == null) {
            DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 71), Base64DecryptUtils.decrypt(new byte[]{}, 30));
            if (plugins.getCallbackId() != -1) {
                plugins.invokeCallback(Base64DecryptUtils.decrypt(new byte[]{}, 217), "");
            } else {
                AdInfo.sendEvent(plugins.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 84)), AdInfo.Event.FAILED, plugins.getExtra());
            }
            adEventListener = false;
            return;
        }

        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.qis);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        FrameLayout.LayoutParams vMediaContainerlp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        vMediaContainerlp.gravity = Gravity.CENTER;

        // 图片过小时按原尺寸显示
        if (width < 150 || height < 150) {
            vMediaContainerlp.width = width;
            vMediaContainerlp.height = height;
        }

        // Only a bitmap wider than it is tall changes the container ratio. For example, 1280x720
        // gives 1280/720 ≈ 1.78, where the 1.0f factor keeps the division from truncating to 1. A
        // square or tall bitmap keeps the ratio the container already had.
        if (width > height) {
            float radio = 1.0f * width / height;
            vMediaContainer.setRatio(radio);
        }
        vMediaContainer.addView(imageView, vMediaContainerlp);

        FrameLayout.LayoutParams wlp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        wlp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        // Added after the image, so the logo strip is drawn on top of it.
        vMediaContainer.addView(llGGLogo, wlp);

        setGGLogo(llGGLogo);
    }

    @Override
    public void onAdLoaded(ScriptHost host, String jsCode) {
        // The parent's handling runs first; the countdown starts only if getTitle has already
        // created it.
        super.onAdLoaded(host, jsCode);
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    /**
     * Only gives this view centered, match-parent layout params, then returns true.
     */
    @Override
    public boolean getKeywords() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        return true;
    }

    /**
     * Builds the whole ad layout. Orientation 0 picks one layout and any other value picks the
     * other, and the media container is told 0 or 1 to match.
     */
    @Override
    public void getTitle() {

        int orientation = AppSettings.getInstance().getScreenOrientation();
        if (orientation == 0) {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.yfz, null);
        } else {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.mw1, null);
        }

        TextView tvTitle = rootView.findViewById(R.id.j0y);
        titleView = rootView.findViewById(R.id.d8t); //"跳过"
        vMediaContainer = rootView.findViewById(R.id.vm);
        TextView tvDesc = rootView.findViewById(R.id.p5z);
        RippleButton ctaButton = rootView.findViewById(R.id.fya);
        // The RippleButton's inner button gets its own id, so the holder's CTA id refers to that
        // clickable view.
        ctaButton.getButtonView().setId(R.id.avm);
        llGGLogo = new LinearLayout(getContext());
        llGGLogo.setOrientation(LinearLayout.HORIZONTAL);
        llGGLogo.setId(R.id.fbi);

        // The builder records which child ids serve as CTA, icon, close, media and body; it is
        // kept in exitGameFallback.
        AdViewHolder.Builder builder = new AdViewHolder.Builder(rootView);
        builder.setCtaId(R.id.avm);
        builder.setIconId(R.id.j0y);
        builder.setCloseId(R.id.p5z);
        builder.setMediaId(R.id.vm);
        builder.setBodyId(R.id.fbi);
        exitGameFallback = builder;


        if (orientation == 0) {
            vMediaContainer.setScreenOrientation(0);
        } else {
            vMediaContainer.setScreenOrientation(1);
        }

        //倒计时总时长，毫秒
        int times = 4 * 1000;
        //每隔 100 毫秒回调一次
        int intervalTimes = 100;

        // 4000 ms in total, with a tick every 100 ms.
        countDownTimer = new CountDownTimer(times, intervalTimes) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors, so the label shows seconds + 1: 3950 ms left gives 3
                // and shows 4, and 950 ms gives 0 and shows 1. The seconds < 4 check skips a tick
                // at a full 4000 ms, which would otherwise show 5.
                long seconds = millisUntilFinished / 1000;
                // The label is read through the static accessor on each tick; if it is null, the
                // tick changes nothing.
                if (getTitleView(SplashAdView.this) == null) {
                    return;
                }

                if (seconds < 4) {
                    getTitleView(SplashAdView.this).setVisibility(View.VISIBLE);
                    String skipText = Base64DecryptUtils.decrypt(new byte[]{}, 89) + (seconds + 1) + Base64DecryptUtils.decrypt(new byte[]{}, 142);
                    getTitleView(SplashAdView.this).setText(skipText);
                }

            }

            // Reaching zero closes the ad through the same release path as tapping skip.
            @Override
            public void onFinish() {
                //自动关闭广告
                release();
            }
        };

        // The background container is reset to white with no padding or margins. Its params are
        // cast to FrameLayout.LayoutParams, so its parent in both layouts must be a FrameLayout,
        // or the cast throws.
        View bgParentView = rootView.findViewById(R.id.mfi);
        bgParentView.setBackgroundColor(Color.WHITE);
        bgParentView.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bgParentView.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        bgParentView.setLayoutParams(lp);
        exitGameCallback.add(bgParentView);

        // Without appContext the method stops here, before the texts, listeners and addView, so
        // rootView is never attached to this view.
        if (appContext == null) {
            return;
        }

        if (ctaButton != null) {
            int buttonColor = Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 72));
            ctaButton.setButtonColor(buttonColor);
            int rippleColor = Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 27));
            ctaButton.setRipplesColor(rippleColor);
        }

        String desc = "";
        if (!TextUtils.isEmpty(appContext.getDescription())) {
            desc = appContext.getDescription();
        }

        String title = "";
        String btnText = "";
        // The title and button text fall back to built-in defaults when the ad supplies none; the
        // description has no fallback.
        if (!TextUtils.isEmpty(appContext.getTitle())) {
            title = appContext.getTitle();
        } else {
            title = Base64DecryptUtils.decrypt(new byte[]{}, 60);
        }

        if (!TextUtils.isEmpty(appContext.getButtonText())) {
            btnText = appContext.getButtonText();
        } else {
            btnText = HexDecryptUtils.decrypt(new byte[]{}, 117);
        }

        if (tvTitle != null && !TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        // The description view shows the description, or the title when the description is empty;
        // if both are empty, it is left as laid out.
        if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(title)) {
            String temDesc = desc;
            if (TextUtils.isEmpty(desc)) {
                temDesc = title;
            }
            tvDesc.setVisibility(VISIBLE);
            tvDesc.setText(temDesc);
        }

        exitGameCallback.add(vMediaContainer);
        exitGameCallback.add(ctaButton);
        ctaButton.getButtonView().setText(btnText);
        // bindAppInfo reads views from rootView, which is already set at this point.
        bindAppInfo();
        setListener(ctaButton);

        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 103), Base64DecryptUtils.decrypt(new byte[]{}, 115));
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The layout is attached only here, after every view inside it has been filled.
        addView(rootView, flp);

    }

    /**
     * Fills the name, version and icon views with this app's own package label, versionName and
     * launcher icon. Only NameNotFoundException is caught and printed, and in that case the views
     * keep their layout contents.
     */
    public final void bindAppInfo() {
        TextView name = rootView.findViewById(R.id.tgg);
        TextView versionName = rootView.findViewById(R.id.y8d);
        ImageView icon = rootView.findViewById(R.id.oq7);
        try {
            PackageManager pm = getContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getContext().getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            name.setText(getContext().getResources().getString(labelRes));
            versionName.setText(packageInfo.versionName);
            icon.setImageDrawable(packageInfo.applicationInfo.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a full-size image and then a tx1 overlay, so the overlay is drawn on top. With a
     * bitmap, both appear at once. Without one, the image view starts empty and is filled when the
     * URL from getImageUrl finishes loading. An empty URL adds nothing.
     */
    public final void setMediaImage(RatioFrameLayout imgContainer, Bitmap screenshot) {
        if (screenshot != null) {
            // 已有图片，直接显示
            ImageView imageView = createImageView(getContext(), screenshot);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imgContainer.addView(imageView, layoutParams);

            ImageView imageView1 = new ImageView(getContext());
            imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView1.setImageResource(R.drawable.tx1);
            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imgContainer.addView(imageView1, layoutParams1);
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // 没有图片时按地址加载
                final ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imgContainer.addView(imageView, layoutParams);

                ImageView imageView1 = new ImageView(getContext());
                imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView1.setImageResource(R.drawable.tx1);
                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imgContainer.addView(imageView1, layoutParams1);

                loadImage(imageUrl, new ImageLoader.LoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {

                        // The load completes later; if the ad info is null by then, the bitmap is
                        // dropped without being shown.
                        if (getAdConfig(SplashAdView.this) == null) {
                            DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 147), HexDecryptUtils.decrypt(new byte[]{}, 255));
                            return;
                        }

                        if (bitmap == null) {
                            DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 222), Base64DecryptUtils.decrypt(new byte[]{}, 186));
                            return;
                        }
                        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 206), HexDecryptUtils.decrypt(new byte[]{}, 61));
                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(String url, String error) {
                        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 52), Base64DecryptUtils.decrypt(new byte[]{}, 159) + error);
                    }
                });
            }
        }
        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 252), HexDecryptUtils.decrypt(new byte[]{}, 189));
    }

    /**
     * The empty listener makes this view consume taps that no child handles. Only the skip label
     * and the CTA button act on taps.
     */
    private void setListener(RippleButton ctaButton) {
        // 拦截整个广告区域的点击
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });

        View ctaView = ctaButton.getButtonView();
        setDownloadListener(ctaView);
    }

    /**
     * Static accessors let the anonymous timer and image callback read these fields.
     */
    public static TextView getTitleView(SplashAdView splashAdView) {
        return splashAdView.titleView;
    }

    public static AdInfo getAdConfig(SplashAdView adView) {
        return adView.plugins;
    }

    /**
     * Returns a fixed string, not a value taken from the loaded ad.
     */
    @Override
    public String getImage() {
        return HexDecryptUtils.decrypt(new byte[]{}, 213);
    }

    /**
     * Cancelling first stops further ticks and keeps onFinish from calling release again after the
     * parent has released.
     */
    @Override
    public void release() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.release();
    }
}
