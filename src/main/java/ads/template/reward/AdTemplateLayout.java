/*
 * Defines the abstract root layout of a reward-ad template, which hands the shared template
 * listener its container and child views. Subclasses supply each child view through the abstract
 * getters and bind them in initViews. Once inflation ends, initViews runs first and then, on API
 * 21 and up, the app icon is clipped to a rounded outline. The video view is built lazily on first
 * request and placed in the image/video container. The screen orientation is only stored here and
 * is read back through getOrientation.
 */
package ads.template.reward;

import android.content.Context;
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

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import adkit.sdk.common.shared.base.template.video.view.AdTemplateListener;
import adkit.common.shared.lib.core.template.reward.page.EndPageView;
import adkit.common.shared.lib.core.utils.RoundedOutlineProvider;
import app.device.id2.DeviceInfo;

/**
 * The layout itself is the event-recording ad container, and every other template view comes from
 * a subclass.
 */
public abstract class AdTemplateLayout extends EventRecordRelativeLayout implements AdTemplateListener {

    /**
     * Stays null until getVideoView is first called, and after that holds the single shared
     * instance.
     */
    public TemplateVideoView videoView;
    /**
     * Stays 0 until setScreenOrientation is called.
     */
    public int orientation;

    public AdTemplateLayout(Context context) {
        super(context);
    }

    public AdTemplateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdTemplateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from onFinishInflate before clipAppIconToOutline, so whatever getAppIconView returns
     * must already be bound here.
     */
    public abstract void initViews();

    /**
     * Does nothing when the subclass has no app icon view, and the corner radius comes from
     * getAppIconRoundingRadius.
     */
    public void clipAppIconToOutline() {
        ViewFlipper appIconView = getAppIconView();
        if (appIconView != null) {
            appIconView.setOutlineProvider(new RoundedOutlineProvider(getAppIconRoundingRadius()));
            // Outline providers and clipToOutline exist only from API 21, which is why
            // onFinishInflate guards this call.
            appIconView.setClipToOutline(true);
        }
    }

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        return this;
    }

    @Override
    public abstract RelativeLayout getAnimView();

    @Override
    public int getAppIconRoundingRadius() {
        // 13.1 dp is converted for the current display density, so at density 2.0 it is about 26
        // px.
        return DeviceInfo.dpToPx(getContext(), 13.1f);
    }

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract EndPageView getEndPageView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract HandGuideBtn getHandGuideView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public abstract ViewGroup getMainPageView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    public int getOrientation() {
        return orientation;
    }

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract RewardSkipCountDownView getSkipCountDownView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public TemplateVideoView getVideoView() {
        // Later calls return the same instance, so the video view is attached at most once per
        // layout.
        if (videoView == null) {
            videoView = new TemplateVideoView(getContext());
            FrameLayout imageVideoContainer = getImageVideoContainer();
            // If the subclass gives no container, the video view is still created and returned but
            // never attached.
            if (imageVideoContainer != null) {
                // The container is cleared first so the video view is its only child and fills it,
                // centered.
                imageVideoContainer.removeAllViews();
                imageVideoContainer.addView(videoView, new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            }
        }
        return videoView;
    }

    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        // Clipping is skipped below API 21, where the outline calls are unavailable.
        if (Build.VERSION.SDK_INT >= 21) {
            clipAppIconToOutline();
        }
    }

    @Override
    public void setScreenOrientation(int orientation) {
        // Only records the value, and nothing in this class reapplies it to the child views.
        this.orientation = orientation;
    }
}
