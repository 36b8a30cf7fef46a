/*
 * Builds an image banner in two layers: a layout holding a media frame and an icon, and a
 * separately inflated bottom bar showing title, description and CTA text taken from appContext.
 * getTitle creates these views, fills the text, and stores an AdViewHolder.Builder in
 * exitGameFallback, so it must run before setImageViewParams or setMediaViewParams, which use the
 * mediaView and imageView fields it assigns. setImageViewParams copies the ad bitmap and stacks a
 * cropped copy, an overlay and a fit-centered image in the media frame. setMediaViewParams adds a
 * supplied media view instead. release recycles the copied bitmap.
 */
package ad.banner.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.widget.RatioFrameLayout;
import com.tcxx.game.hbwq.ug.mig.R;

import app.imagecache.ImageLoader;
import app.asset.loader.DebugLog;
import ad.mediation.base.AdInfo;
import ads.view.container.AdContainerImpl;
import ads.view.container.AdViewHolder;
import ad.banner.view.BannerAdView;

public class ImageBannerAdView extends BannerAdView {
    private static final String TAG = ImageBannerAdView.class.getSimpleName();

    private View inflatedView;

    private RatioFrameLayout mediaView;

    private RelativeLayout bottomView;
    private ImageView iconView;
    private ImageView imageView;
    private View.OnClickListener clickListener;

    /**
     * Bitmap this view owns. It is either the RGB_565 copy made in setImageViewParams or the
     * bitmap the async loader stores through setBitmap. release recycles it and clears the field.
     */
    private Bitmap bitmap;

    public ImageBannerAdView(@NonNull Context context, AdContainerImpl adContainer) {
        super(context, adContainer);
    }

    @Override
    public void getTitle() {
        // Inflated with a null parent, so layout attributes on the XML root are not applied;
        // mainParams supplies the size when the view is added below.
        inflatedView = View.inflate(getContext(), R.layout.ad_image_banner, null);

        AdViewHolder.Builder builder = new AdViewHolder.Builder(inflatedView);
        builder.setMediaId(R.id.ad_media_frame);
        // The builder is stored before its ids are set; the later setter calls still reach the
        // stored builder because it is the same object.
        exitGameFallback = builder;

        mediaView = inflatedView.findViewById(R.id.ad_media_frame);
        iconView = inflatedView.findViewById(R.id.ad_icon);

        // The bottom bar is a separate inflation, not part of inflatedView, and is added to this
        // view after inflatedView.
        bottomView = (RelativeLayout) View.inflate(getContext(), R.layout.ad_banner_bottom, null);

        TextView titleView = bottomView.findViewById(R.id.tv_tittle);
        imageView = bottomView.findViewById(R.id.ad_bottom_image);
        builder.setIconId(R.id.tv_tittle);

        TextView descView = bottomView.findViewById(R.id.tv_desc);
        builder.setCloseId(R.id.tv_desc);

        TextView ctaView = bottomView.findViewById(R.id.tv_btn);
        builder.setCtaId(R.id.tv_btn);
        builder.setMediaId(R.id.ad_media_frame);

        titleView.setText(appContext.getTitle());
        descView.setText(appContext.getDescription());
        ctaView.setText(appContext.getCtaText());

        // The three bottom-bar text views are added to exitGameCallback, which is inherited from
        // BannerAdView.
        exitGameCallback.add(titleView);
        exitGameCallback.add(descView);
        exitGameCallback.add(ctaView);

        FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mainParams.gravity = Gravity.CENTER;

        // Without an icon bitmap, ad_icon keeps whatever the layout gives it.
        if (appContext.getIconBitmap() != null) {
            iconView.setImageBitmap(appContext.getIconBitmap());
        }

        // Add order sets drawing order: the bottom bar is added second, so it draws over the media
        // layout, pinned to the bottom and only as tall as its content.
        addView(inflatedView, mainParams);
        addView(bottomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // This local ImageView shadows the field; the field named imageView is the bottom bar's
        // image and gets the same bitmap on the next line.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.ad_image);

        this.imageView.setImageBitmap(bitmap);

        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        // Small images keep their own pixel size instead of filling the frame. For example, a
        // 100x400 bitmap has width below 150, so it is laid out at 100x400 and centred. A 300x200
        // bitmap fills the frame with FIT_CENTER.
        if (originalWidth < 150.0F || originalHeight < 150.0F) {
            params.width = originalWidth;
            params.height = originalHeight;
        }

        // The stored copy is mutable and RGB_565, so it has no alpha channel. The caller's bitmap
        // is not recycled here; only this copy is recycled in release.
        this.bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        setupMedia(mediaView, this.bitmap);
        // setupMedia adds its cropped image and overlay first, so this fit-centered image, added
        // last, draws on top of them.
        mediaView.addView(imageView, params);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // The parameter shadows the field: the supplied view fills this.mediaView. Glide then
        // loads the media URL into the bottom bar image, using the supplied view's context.
        this.mediaView.addView(mediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (!TextUtils.isEmpty(appContext.getMediaUrl())) {
            Glide.with(mediaView.getContext()).load(appContext.getMediaUrl()).into(this.imageView);
        }
    }

    @Override
    public boolean getKeywords() {
        // Always reports true and does no layout work here.
        return true;
    }

    @Override
    public String getImage() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 117);
    }

    @Override
    public void release() {
        // plugins is read for the log message before super.release runs. The recycle check
        // tolerates a null or already recycled bitmap, so repeated calls do not recycle twice.
        DebugLog.debugMessage(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 138) + plugins.getIdentifier());
        super.release();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * With a bitmap, stacks a center-cropped image and the overlay drawable. Without one, it shows
     * an empty image and the overlay, then fills the image asynchronously from getImageUrl. With
     * neither a bitmap nor a URL, it only sets a background colour. Via setImageViewParams, bitmap
     * is null only if the copy returned null.
     */
    private void setupMedia(RatioFrameLayout mediaContainer, Bitmap bitmap) {
        if (bitmap != null) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            ImageView contentImageView = createImageView(getContext(), bitmap);
            contentImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaContainer.addView(contentImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            ImageView overlayImageView = new ImageView(getContext());
            overlayImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            overlayImageView.setImageResource(R.drawable.ad_image_overlay);
            mediaContainer.addView(overlayImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // The image view starts empty and is filled by the load callback below.
                ImageView contentImageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                mediaContainer.addView(contentImageView, params);

                ImageView overlayImageView = new ImageView(getContext());
                overlayImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                overlayImageView.setImageResource(R.drawable.ad_image_overlay);
                mediaContainer.addView(overlayImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                // The callback can arrive after the view has been released. When plugins is null,
                // both handlers log and return without touching the views.
                loadImage(imageUrl, new ImageLoader.LoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap loadedBitmap) {
                        if (getController(ImageBannerAdView.this) == null) {
                            DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 189), HexDecryptUtils.decrypt(new byte[]{}, 242));
                            return;
                        }
                        // A null result is handled like a failure: a background colour replaces
                        // the image.
                        if (loadedBitmap == null) {
                            DebugLog.debugNote(ImageBannerAdView.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 238));
                            mediaContainer.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 147)));
                            return;
                        }
                        DebugLog.debugNote(ImageBannerAdView.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 215));
                        // The loaded bitmap goes into the field first so release will recycle it.
                        // The image view is then given the value read back from that field.
                        setBitmap(ImageBannerAdView.this, loadedBitmap);
                        contentImageView.setImageBitmap(getBitmap(ImageBannerAdView.this));
                    }

                    @Override
                    public void onLoadFailed(String url, String errorMessage) {
                        if (getOwner(ImageBannerAdView.this) == null) {
                            DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 187), HexDecryptUtils.decrypt(new byte[]{}, 95));
                            return;
                        }
                        DebugLog.debugNote(ImageBannerAdView.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 92) + errorMessage);
                        mediaContainer.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 248)));
                    }
                });
            } else {
                // No image views are added in this branch; only the container's background
                // changes.
                mediaContainer.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 48)));
            }
        }
        // Logged in every branch, and before any async load finishes.
        DebugLog.debugNote(TAG, HexDecryptUtils.decrypt(new byte[]{}, 82));
    }

    public RelativeLayout getBottomView() {
        return bottomView;
    }

    /**
     * Static accessors let the anonymous load callback read and write this instance's fields.
     */
    public static Bitmap getBitmap(ImageBannerAdView view) {
        return view.bitmap;
    }

    public static String getLogTag() {
        return TAG;
    }

    public static Bitmap setBitmap(ImageBannerAdView view, Bitmap bitmap) {
        view.bitmap = bitmap;
        return bitmap;
    }

    public static AdInfo getController(ImageBannerAdView view) {
        return view.plugins;
    }

    public static AdInfo getOwner(ImageBannerAdView view) {
        return view.plugins;
    }
}
