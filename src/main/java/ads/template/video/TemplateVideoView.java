/*
 * Video player view for ad templates. It inflates a layout holding a texture video surface and a
 * background image, and assigns each its click area type. Clicks on either view and mute changes
 * are forwarded to an optional VideoListener. The background image is reshaped whenever an
 * orientation is applied.
 */
package ads.template.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import ads.internal.sdk.base.ui.player.BaseVideoView;
import adkit.common.shared.lib.core.event.ClickUtils;
import app.util.ResourceUtils2;
import app.util.ViewUtils;

@SuppressLint("ClickableViewAccessibility")
public class TemplateVideoView extends BaseVideoView {
    /**
     * Set in createViews; applyOrientation dereferences it without a null check.
     */
    public ImageView backgroundImage;
    public View container;
    public TextureVideoView textureVideoView;
    /**
     * Optional. Each callback checks it for null when the event happens, so it can be set or
     * replaced after the views exist.
     */
    public VideoListener videoListener;

    public TemplateVideoView(Context context) {
        super(context);
    }

    @Override
    public void applyOrientation(int screenOrientation) {
        super.applyOrientation(screenOrientation);

        // The cast assumes the background image sits in a FrameLayout within the inflated layout.
        FrameLayout.LayoutParams backgroundParams = (FrameLayout.LayoutParams) backgroundImage.getLayoutParams();
        // Landscape wraps the width and fills the height; every other orientation fills the width
        // and wraps the height.
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            backgroundParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            backgroundParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            backgroundParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            backgroundParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        backgroundImage.setLayoutParams(backgroundParams);
    }

    @Override
    public void createViews(Context context) {
        // Inflates the layout into this view. The returned root is where both children are looked
        // up.
        container = ViewUtils.inflate2(context, ResourceUtils2.findResourceIdE(Base64DecryptUtils.decrypt(new byte[]{}, 51)), this);

        // Each lookup also assigns its view a click area type: video for the surface and picture
        // for the background.
        textureVideoView = (TextureVideoView) ViewUtils.findViewAndSetClickArea(container,
                ResourceUtils2.findResourceIdB(HexDecryptUtils.decrypt(new byte[]{}, 136)),
                ClickAreaType.TYPE_VIDEO);
        backgroundImage = (ImageView) ViewUtils.findViewAndSetClickArea(container,
                ResourceUtils2.findResourceIdB(Base64DecryptUtils.decrypt(new byte[]{}, 105)),
                ClickAreaType.TYPE_PICTURE);
        // Both listeners pass along the clicked view itself, so the receiver can tell the
        // background from the video surface.
        ClickUtils.setClickListener(backgroundImage, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoListener != null) {
                    videoListener.onViewClick(v);
                }
            }
        });
        ClickUtils.setClickListener(textureVideoView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoListener != null) {
                    videoListener.onViewClick(v);
                }
            }
        });
    }

    @Override
    public ImageView getBackgroundImageView() {
        return backgroundImage;
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return textureVideoView;
    }

    public void setTemplateVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public void onMuteChanged(boolean mute) {
        // The mute state goes through setMute before the listener is told of it.
        setMute(mute);
        if (videoListener != null) {
            videoListener.onMuteChanged(mute);
        }
    }

    /**
     * Receives mute changes and clicks on the video surface or the background image.
     */
    public interface VideoListener {
        void onMuteChanged(boolean mute);

        void onViewClick(View view);
    }
}
