/*
 * Provides the template's video player view on top of the shared base player. createViews inflates
 * a layout resource into this view and picks out the texture video surface and a background image,
 * tagging each with its click-area type. Mute changes update the player and are then forwarded to
 * an optional listener. applyOrientation sizes the background image to the screen orientation, so
 * createViews must have run before it is called.
 */
package ads.template.reward;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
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
     * Optional, may be null, and set through setTemplateVideoListener.
     */
    public VideoMuteListener muteListener;
    public View container;
    public ImageView backgroundImageView;
    public TextureVideoView textureVideoView;

    public TemplateVideoView(Context context) {
        super(context);
    }

    @Override
    public void onMuteChanged(boolean isMute) {
        // The player state changes before the listener is notified, so the listener sees the new
        // mute state already applied.
        setMute(isMute);
        if (muteListener != null) {
            muteListener.onMuteChanged(isMute);
        }
    }

    @Override
    public void applyOrientation(int orientation) {
        super.applyOrientation(orientation);
        // 根据屏幕方向调整背景图的宽高
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) backgroundImageView.getLayoutParams();
        // In landscape the image takes the full height and its natural width, while any other
        // orientation value falls to the portrait branch with full width and natural height.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        backgroundImageView.setLayoutParams(layoutParams);
    }

    @Override
    public void createViews(Context context) {
        // Passing this as the parent inflates the resource straight into the view, and the
        // returned root is kept for the lookups below.
        container = ViewUtils.inflate2(context, ResourceUtils2.findResourceIdE(Base64DecryptUtils.decrypt(new byte[]{}, 96)), this);
        // Clicks on the video surface are reported as the video click area.
        textureVideoView = (TextureVideoView) ViewUtils.findViewAndSetClickArea(container, ResourceUtils2.findResourceIdB(HexDecryptUtils.decrypt(new byte[]{}, 174)), ClickAreaType.TYPE_VIDEO);
        // Clicks on the background image are reported as the picture click area.
        backgroundImageView = (ImageView) ViewUtils.findViewAndSetClickArea(container, ResourceUtils2.findResourceIdB(Base64DecryptUtils.decrypt(new byte[]{}, 185)), ClickAreaType.TYPE_PICTURE);
        ClickUtils.setClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 空实现
            }
        });
    }

    @Override
    public ImageView getBackgroundImageView() {
        return backgroundImageView;
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return textureVideoView;
    }

    /**
     * Replaces any earlier listener, and passing null stops forwarding.
     */
    public void setTemplateVideoListener(VideoMuteListener listener) {
        this.muteListener = listener;
    }

    public interface VideoMuteListener {

        void onMuteChanged(boolean isMute);
    }
}
