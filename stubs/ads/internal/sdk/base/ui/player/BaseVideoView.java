// Stand-in for the ad network SDK's template video view base (outside SDK, not served).
package ads.internal.sdk.base.ui.player;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.video.TextureVideoView;

public abstract class BaseVideoView extends FrameLayout {
    private int orientation;
    private boolean mute;

    public BaseVideoView(Context context) {
        super(context);
        createViews(context);
    }

    public abstract void createViews(Context context);

    public abstract ImageView getBackgroundImageView();

    public abstract TextureVideoView getTextureVideoView();

    public void applyOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void onMuteChanged(boolean mute) {
        setMute(mute);
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
