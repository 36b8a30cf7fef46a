/*
 * Base for video and image ad templates laid out in a RelativeLayout. Subclasses bind views in
 * initViews and supply them through abstract getters, while this class sizes and rounds them. On
 * inflation it rounds the ad container and app icon. On every measure pass it forces the media
 * container to a 16:9 or 9:16 shape. setScreenOrientation stores the orientation and sets the
 * container width and the background image's shape. The media container holds either a lazily
 * created ImageView or a TemplateVideoView, each added on first request after the container is
 * cleared.
 */
package ads.template.video;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import app.feed.ad.FeedAdViews;
import app.util.ResourceUtils2;
import adkit.common.shared.lib.core.utils.RoundedOutlineProvider;
import app.device.id2.DeviceInfo;

public abstract class VideoTemplateLayout extends RelativeLayout implements FeedAdViews {
    /**
     * Created on the first getVideoView call and kept afterwards; it shares the media container
     * with imageView.
     */
    public TemplateVideoView videoView;
    public ImageView imageView;
    /**
     * Stored by setScreenOrientation and applied to a video view when one is first created; it is
     * 0 until set.
     */
    public int screenOrientation;

    public VideoTemplateLayout(Context context) {
        super(context);
    }

    public VideoTemplateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoTemplateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void initViews();

    /**
     * Subclasses return true to switch adjustAspectRatio to the tall 9:16 shape; here it is always
     * false.
     */
    public boolean isPortrait() {
        return false;
    }

    // Keeps the image/video container at 16:9 (or 9:16 when portrait) of its measured width
    public void adjustAspectRatio() {
        ViewGroup imageVideoContainer = getImageVideoContainer();
        if (imageVideoContainer == null) {
            return;
        }

        ViewGroup.LayoutParams params = imageVideoContainer.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        // Uses the width from the current measure pass. Before the first measure this is 0, which
        // gives a height of 0.
        final int width = imageVideoContainer.getMeasuredWidth();
        final boolean isPortraitLayout = isPortrait();
        params.width = width;
        // Integer division truncates. A 900px width gives 900 * 9 / 16 = 506 for the wide shape,
        // or 900 * 16 / 9 = 1600 when isPortrait is true.
        params.height = isPortraitLayout ? width * 16 / 9 : width * 9 / 16;

        imageVideoContainer.setLayoutParams(params);
    }

    public void applyIconRounding() {
        ViewFlipper appIconView = getAppIconView();
        if (appIconView != null) {
            appIconView.setOutlineProvider(new RoundedOutlineProvider(getAppIconRoundingRadius()));
            appIconView.setClipToOutline(true);
        }
    }

    public void applyContainerRounding() {
        ViewGroup container = getAdContainer();
        if (container != null) {
            // The whole ad container is clipped to a 6.54dp corner radius, smaller than the 13.1dp
            // used for the icon.
            container.setOutlineProvider(new RoundedOutlineProvider(DeviceInfo.dpToPx(getContext(), 6.54f)));
            container.setClipToOutline(true);
        }
    }

    /**
     * The layout itself is the root view handed out through FeedAdViews.
     */
    @Override
    public ViewGroup get() {
        return this;
    }

    @Override
    public int getAppIconRoundingRadius() {
        return DeviceInfo.dpToPx(getContext(), 13.1f);
    }

    @Override
    public ImageView getImageView() {
        ViewGroup container = getImageVideoContainer();
        if (container == null) {
            return null;
        }

        // The image view is built once, and later calls return the same instance. View.setTag(int,
        // Object) needs a resource ID as its key, and the value marks the view as a picture click
        // area.
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setTag(ResourceUtils2.findResourceIdB(Base64DecryptUtils.decrypt(new byte[]{}, 114)), ClickAreaType.TYPE_PICTURE.getTag());
            // Clearing the container first leaves only this image, removing any video view placed
            // there. The videoView field keeps its instance, so a later getVideoView returns it
            // without re-adding it.
            container.removeAllViews();
            container.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        return imageView;
    }

    @Override
    public TemplateVideoView getVideoView() {
        ViewGroup container = getImageVideoContainer();
        if (container == null) {
            return null;
        }

        if (videoView == null) {
            videoView = new TemplateVideoView(getContext());
            // The new player gets the orientation stored so far. Later setScreenOrientation calls
            // do not reach it, so the orientation should be set before the first getVideoView.
            videoView.applyOrientation(getScreenOrientation());
            // As with the image, the container is cleared so only the video view remains, and the
            // imageView field is not reset.
            container.removeAllViews();
            container.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        return videoView;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // initViews must bind the child views before the rounding calls read them through the
        // getters. Outline clipping needs API 21 or later.
        initViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyContainerRounding();
            applyIconRounding();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after the normal measure so the container's measured width is current. The new
        // height is passed on through the container's layout params.
        adjustAspectRatio();
    }

    @Override
    public void setScreenOrientation(int screenOrientation) {
        // Stored before the null check, so the value is kept even when no ad container exists and
        // is picked up by a later getVideoView.
        this.screenOrientation = screenOrientation;

        ViewGroup container = getAdContainer();
        if (container == null) {
            return;
        }

        ViewGroup.LayoutParams containerParams = container.getLayoutParams();
        if (containerParams == null) {
            containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // 1 is Configuration.ORIENTATION_PORTRAIT. Portrait uses the subclass's portrait width,
        // and every other value uses its landscape width.
        containerParams.width = screenOrientation == 1 ? getPortraitAdContainerWidth() : getLandscapeAdContainerWidth();
        container.setLayoutParams(containerParams);

        ImageView backgroundImage = getVideoBackgroundView();
        if (backgroundImage != null) {
            // Unlike the container, the background view gets no fallback params, so it must
            // already have layout params.
            ViewGroup.LayoutParams backgroundParams = backgroundImage.getLayoutParams();
            if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                backgroundParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                backgroundParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                backgroundParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                backgroundParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            backgroundImage.setLayoutParams(backgroundParams);
        }
    }

    @Override
    public abstract EventRecordRelativeLayout getAdContainer();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract ImageView getCloseBtnView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract InterstitialSkipCountDownView getSkipCountDownView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract ImageView getVideoBackgroundView();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public abstract ImageView getVolumeBtnView();

    /**
     * Pixel widths the subclass supplies for the ad container in each orientation.
     */
    public abstract int getLandscapeAdContainerWidth();
    public abstract int getPortraitAdContainerWidth();
}
