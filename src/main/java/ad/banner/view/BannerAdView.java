/*
 * Builds a banner ad view from an ad container's content. It prefers the container's native view,
 * then a stored icon bitmap, then a bitmap downloaded from the first non-empty keyword or the
 * call-to-action text. Once content is placed, the adEventListener flag is set, and a later step
 * binds the fallback holder's root view to the container. onAdLoaded then runs the plugin checks
 * and passes the view to a ScriptHost or to AdManager. Image failures are logged through plugins
 * or reported as image errors, depending on the plugins' error code.
 */
package ad.banner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tcxx.game.hbwq.ug.mig.R;

import app.update.task.ui.DensityUtils;
import app.imagecache.ImageLoader;
import app.asset.loader.DebugLog;
import ads.view.container.AdContainer;
import ads.view.container.AdContainerImpl;
import ads.view.container.AdViewHolder;
import ad.mediation.base.AdInfo;
import app.ads.sdk.AdManager;
import ad.mediation.base.ScriptHost;

import java.util.List;

public abstract class BannerAdView extends TemplateBannerLoader {
    public BannerAdView(@NonNull Context context, AdContainer adImpl) {
        this(context, null, adImpl);
    }

    public BannerAdView(@NonNull Context context, @Nullable AttributeSet attrs, AdContainer adImpl) {
        this(context, attrs, 0, adImpl);
    }

    public BannerAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, AdContainer adImpl) {
        super(context, attrs, defStyleAttr, adImpl);
        // Runs inside the constructor chain with a null ScriptHost, so a load finished from here
        // notifies AdManager directly; subclass field initialisers have not run yet at this point.
        if (isAutoLoad()) {
            setAdResources(null);
        }
    }

    /**
     * Skips null and empty keywords and returns the first usable one, so keywords ["", "u"] give
     * "u". With no keywords, or only empty ones, it falls back to the call-to-action text; it
     * returns null only when appContext is null.
     */
    public String getImageUrl() {
        if (appContext != null) {
            List<String> keywords = appContext.getKeywords();
            if (keywords != null && keywords.size() > 0) {
                for (String keyword : keywords) {
                    if (!TextUtils.isEmpty(keyword)) {
                        return keyword;
                    }
                }
            }
            return appContext.getCallToAction();
        }
        return null;
    }

    /**
     * Negative config values are replaced by 1000, while zero and positive values pass through, so
     * -1 becomes 1000 and 0 stays 0.
     */
    public int getTimeoutMillis(AdInfo adInfo) {
        int timeoutMillis = adInfo.getIntConfig(Base64DecryptUtils.decrypt(new byte[]{}, 139));
        if (timeoutMillis < 0) {
            timeoutMillis = 1000;
        }
        return timeoutMillis;
    }

    @Override
    public void bindView(AdViewHolder viewHolder) {
        // Each registration has its own try block, so a failure here does not skip the container
        // registration below. One such failure is a ClassCastException when the root's layout
        // params are not FrameLayout.LayoutParams.
        try {
            appContext.registerView(viewHolder, exitGameCallback, (FrameLayout.LayoutParams) viewHolder.getRootView().getLayoutParams());
        } catch (Exception e) {
            DebugLog.debugThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 174), HexDecryptUtils.decrypt(new byte[]{}, 210), e);
        }

        try {
            // The root view is cast to ViewGroup; a root that is not a ViewGroup throws, and the
            // exception is logged and swallowed.
            appContext.registerContainerAny((ViewGroup) viewHolder.getRootView(), exitGameCallback, viewHolder.getRootView().getLayoutParams());
        } catch (Exception e) {
            DebugLog.debugThrowable(HexDecryptUtils.decrypt(new byte[]{}, 123), Base64DecryptUtils.decrypt(new byte[]{}, 12), e);
        }
    }

    /**
     * Without a bitmap, the view shows a fixed background colour instead of an image.
     */
    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(HexDecryptUtils.decrypt(new byte[]{}, 27));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 103)));
        }
        return imageView;
    }

    @Override
    public void onAdLoaded(ScriptHost scriptHost, String adId) {
        // prepare and markShown always run first. An error code of -1 reports a script error. Any
        // other code reloads the plugins unless a config value equals a fixed string, ignoring
        // case.
        if (plugins != null) {
            plugins.prepare();
            plugins.markShown();
            if (plugins.getErrorCode() != -1) {
                if (!Base64DecryptUtils.decrypt(new byte[]{}, 0).equalsIgnoreCase(plugins.getConfig(HexDecryptUtils.decrypt(new byte[]{}, 205)))) {
                    plugins.reload();
                }
            } else {
                AdInfo.reportError(plugins.getConfig(HexDecryptUtils.decrypt(new byte[]{}, 88)), AdInfo.ErrorType.SCRIPT_ERROR, plugins.getReportCallback());
            }
        }

        // Exceptions from script injection or the AdManager notification are logged and do not
        // propagate to the caller.
        try {
            if (scriptHost != null) {
                scriptHost.injectScript(this, adId);
            } else {
                AdManager.getInstance().notifyAdLoaded(this, adId);
            }
        } catch (Exception e) {
            DebugLog.debugThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 131), HexDecryptUtils.decrypt(new byte[]{}, 5), e);
        }
    }

    public void loadImage(String url, ImageLoader.LoadCallback callback) {
        ImageLoader.getDefaultInstance().loadBitmap(getContext(), url, callback);
    }

    @Override
    public void onAdReady(ScriptHost scriptHost) {
        // Does nothing until setAdResources has placed content and set the flag. It then performs
        // the same bind-and-notify steps as the download callback, using getImage() as the ad id.
        if (adEventListener) {
            if (exitGameFallback != null) {
                bindView(exitGameFallback.build());
            }
            onAdLoaded(scriptHost, getImage());
        }
    }

    // Prefers the native media view, then an already loaded icon, then downloads the image.
    @Override
    public void setAdResources(ScriptHost scriptHost) {
        View rootView = appContext.getView();
        if (rootView != null) {
            // A view can have only one parent, so it is detached first; adding it while it is
            // still attached elsewhere would throw IllegalStateException.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }

            // The media-view and icon branches return without binding or notifying; onAdReady
            // performs those steps later.
            adEventListener = true;
            setMediaViewParams(rootView);
        } else {
            String imageUrl = getImageUrl();
            if (appContext.getIcon() != null) {
                adEventListener = true;
                setImageViewParams(appContext.getIcon());
                return;
            }
            // With no URL and no icon, nothing is shown. A non -1 error code only logs an event;
            // -1 reports an image error.
            if (TextUtils.isEmpty(imageUrl)) {
                if (plugins.getErrorCode() != -1) {
                    plugins.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 186), "", "");
                    return;
                } else {
                    AdInfo.reportError(plugins.getConfig(Base64DecryptUtils.decrypt(new byte[]{}, 166)), AdInfo.ErrorType.IMAGE_ERROR, plugins.getReportCallback());
                    return;
                }
            }

            loadImage(imageUrl, new ImageLoader.LoadCallback() {
                @Override
                public void onBitmapLoaded(String url, final Bitmap bitmap) {
                    // The callback may run after plugins has been cleared, in which case the
                    // result is dropped.
                    if (plugins == null) {
                        DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 38), HexDecryptUtils.decrypt(new byte[]{}, 0));
                        return;
                    }

                    // Null and recycled bitmaps are logged and not shown, because a recycled
                    // bitmap cannot be drawn.
                    if (bitmap == null) {
                        plugins.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 55), Base64DecryptUtils.decrypt(new byte[]{}, 3), "", "");
                        return;
                    }

                    if (bitmap.isRecycled()) {
                        plugins.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 171), Base64DecryptUtils.decrypt(new byte[]{}, 173), "", "");
                        return;
                    }

                    // Storing the bitmap as the icon makes a later setAdResources call take the
                    // icon branch instead of downloading again.
                    appContext.setIcon(bitmap);
                    adEventListener = true;
                    setImageViewParams(bitmap);
                    if (exitGameFallback != null) {
                        bindView(exitGameFallback.build());
                    }
                    onAdLoaded(scriptHost, getImage());
                }

                @Override
                public void onLoadFailed(String url, String message) {
                    if (plugins == null) {
                        DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 55), Base64DecryptUtils.decrypt(new byte[]{}, 106));
                        return;
                    }

                    // Same split as the empty-URL case, but the image loader's failure message is
                    // logged.
                    if (plugins.getErrorCode() != -1) {
                        plugins.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 133), message, "", "");
                    } else {
                        AdInfo.reportError(plugins.getConfig(Base64DecryptUtils.decrypt(new byte[]{}, 38)), AdInfo.ErrorType.IMAGE_ERROR, plugins.getReportCallback());
                    }
                }
            });
        }
    }

    public void setDownloadListener(View titleText) {
        appContext.setDataSource(new AdContainerImpl.AdDataSource() {
        });

    }

    /**
     * Appends a source label only when the description is non-empty, then always appends a logo
     * image. Both are added in order to the given row.
     */
    public void setGGLogo(LinearLayout container) {
        if (appContext == null) {
            return;
        }
        if (!TextUtils.isEmpty(appContext.getDescription())) {
            final TextView logo1 = new TextView(getContext());
            logo1.setId(R.id.tv_source);
            logo1.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 51)));
            logo1.setText(appContext.getDescription());
            logo1.setPadding(DensityUtils.dpToPx(getContext(), 5), 0, DensityUtils.dpToPx(getContext(), 5), 0);
            logo1.setGravity(Gravity.CENTER);
            logo1.setTextColor(Color.WHITE);
            logo1.setTextSize(10);
            logo1.setText(appContext.getDescription());
            LinearLayout.LayoutParams LARogo1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.addView(logo1,LARogo1);
        }
        // 15dp in pixels, used as the logo height.
        int gap = DensityUtils.dpToPx(getContext(),15);
        ImageView logo2 = new ImageView(getContext());
        int logo2Width = 0;
        // Width scales with height to keep the aspect ratio. With a 200x50 image and gap 45px, the
        // width is 200*45/50 = 180. Multiplying before the integer division keeps precision.
        if (appContext.getImage() !=null)
        {
            // Keep the logo's aspect ratio at the fixed height
            logo2Width = appContext.getImage().getWidth() * gap / appContext.getImage().getHeight();
            logo2.setImageBitmap(appContext.getImage());
        }
        else
        {
            // Without a container image, a fixed 30dp-wide drawable is used at the same height.
            logo2Width = DensityUtils.dpToPx(getContext(),30);
            logo2.setImageResource(R.drawable.k8l);
        }
        logo2.setId(R.id.xg_);
        LinearLayout.LayoutParams LarLogo2 = new LinearLayout.LayoutParams(logo2Width, DensityUtils.dpToPx(getContext(),15));
        // The left margin separates the logo from the label added before it.
        LarLogo2.leftMargin = DensityUtils.dpToPx(getContext(),10);
        container.addView(logo2,LarLogo2);

    }
}
