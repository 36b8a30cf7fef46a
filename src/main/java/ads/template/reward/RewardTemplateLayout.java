/*
 * Adjusts a reward ad template's shared controls when the screen orientation changes. Concrete
 * subclasses supply every view through the abstract getters, and this class only resizes and
 * restyles what they return. setScreenOrientation first lets the parent class do its own handling.
 * It then sizes the bottom content panel and the container holding the five-elements view, and
 * sets the top margins of the volume button and skip countdown. Any getter may return null, and
 * the matching step is then skipped. All sizes are given in dp and converted to pixels through
 * DeviceInfo.
 */
package ads.template.reward;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import adkit.common.shared.lib.core.template.reward.page.EndPageView;
import app.util.ResourceUtils2;
import app.device.id2.DeviceInfo;

import java.util.Arrays;

public abstract class RewardTemplateLayout extends AdTemplateLayout {
    public RewardTemplateLayout(Context context) {
        super(context);
    }

    public RewardTemplateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reward templates show no hand guide, so callers of this getter must cope with a null result.
     */
    @Override
    public HandGuideBtn getHandGuideView() {
        return null;
    }

    @Override
    public void setScreenOrientation(int screenOrientation) {
        super.setScreenOrientation(screenOrientation);

        // bottom content
        ViewGroup bottomContentView = getBottomContentView();
        if (bottomContentView != null) {
            RelativeLayout.LayoutParams bottomContentParams = (RelativeLayout.LayoutParams) bottomContentView.getLayoutParams();
            // A view without layout params gets fresh ones here. The width set below replaces the
            // MATCH_PARENT default, so only the WRAP_CONTENT height survives.
            if (bottomContentParams == null) {
                bottomContentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            Drawable bottomContentBackground;
            // Any value other than portrait, including landscape or an undefined orientation,
            // takes the fixed-width branch. That branch uses a 436.4dp panel with a 16.7dp bottom
            // gap and its own background drawable, looked up by the name HexDecryptUtils returns.
            if (screenOrientation != Configuration.ORIENTATION_PORTRAIT) {
                bottomContentParams.width = DeviceInfo.dpToPx(getContext(), 436.4f);
                bottomContentParams.bottomMargin = DeviceInfo.dpToPx(getContext(), 16.7f);
                bottomContentBackground = getResources().getDrawable(ResourceUtils2.findResourceIdF(HexDecryptUtils.decrypt(new byte[]{}, 190)));
            } else {
                // Portrait fills the screen width less 14.5dp on each side. At density 3 on a
                // 1080px wide screen, each side is about 43.5px, so the panel is roughly 993px
                // wide.
                bottomContentParams.width = DeviceInfo.getScreenWidth(getContext()) - DeviceInfo.dpToPx(getContext(), 14.5f) * 2;
                bottomContentParams.bottomMargin = DeviceInfo.dpToPx(getContext(), 50.9f);
                bottomContentBackground = getResources().getDrawable(ResourceUtils2.findResourceIdF(Base64DecryptUtils.decrypt(new byte[]{}, 11)));
            }
            // The params and the background are applied together, so the panel's size and drawable
            // always belong to the same orientation.
            bottomContentView.setLayoutParams(bottomContentParams);
            bottomContentView.setBackground(bottomContentBackground);
        }

        // five elements
        View fiveElementsView = getFiveElementsView();
        if (fiveElementsView != null) {
            // The sizing applies to the parent of the five-elements view, not to the view itself.
            // That view must already be attached, and its parent's params must be RelativeLayout
            // params for the cast to hold.
            ViewGroup fiveElementsContainer = (ViewGroup) fiveElementsView.getParent();
            RelativeLayout.LayoutParams fiveElementsParams = (RelativeLayout.LayoutParams) fiveElementsContainer.getLayoutParams();
            if (fiveElementsParams == null) {
                fiveElementsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }

            // 1 is Configuration.ORIENTATION_PORTRAIT. Portrait gets a taller 41.45dp strip with
            // 14.5dp side margins, matching the bottom panel's inset. Every other value gets
            // 29.1dp with 21.8dp margins.
            if (screenOrientation == 1) {
                fiveElementsParams.height = DeviceInfo.dpToPx(getContext(), 41.45f);
                fiveElementsParams.leftMargin = DeviceInfo.dpToPx(getContext(), 14.5f);
                fiveElementsParams.rightMargin = DeviceInfo.dpToPx(getContext(), 14.5f);
            } else {
                fiveElementsParams.height = DeviceInfo.dpToPx(getContext(), 29.1f);
                fiveElementsParams.leftMargin = DeviceInfo.dpToPx(getContext(), 21.8f);
                fiveElementsParams.rightMargin = DeviceInfo.dpToPx(getContext(), 21.8f);
            }
            fiveElementsContainer.setLayoutParams(fiveElementsParams);
        }

        // The volume button and skip countdown share one rule: only their top margin changes,
        // 29.8dp in portrait and 21.8dp otherwise. Arrays.asList accepts the null entries, and the
        // loop skips them.
        for (View view : Arrays.asList(getVolumeBtnView(), getSkipCountDownView())) {
            if (view == null) {
                continue;
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (params == null) {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                params.topMargin = DeviceInfo.dpToPx(getContext(), 29.8f);
            } else {
                params.topMargin = DeviceInfo.dpToPx(getContext(), 21.8f);
            }
            view.setLayoutParams(params);
        }
    }

    /**
     * The remaining getters are left to subclasses. setScreenOrientation reads the bottom content,
     * five-elements, volume and skip countdown views through them.
     */
    @Override
    public abstract EndPageView getEndPageView();
    @Override
    public abstract ViewGroup getMainPageView();
    @Override
    public abstract RelativeLayout getAnimView();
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
    public abstract MimoTemplateFiveElementsView getFiveElementsView();
    @Override
    public abstract FrameLayout getImageVideoContainer();
    @Override
    public abstract MimoTemplateMarkView getMarkView();
    @Override
    public abstract MimoTemplateScoreView getScoreView();
    @Override
    public abstract RewardSkipCountDownView getSkipCountDownView();
    @Override
    public abstract TextView getSummaryView();
    @Override
    public abstract ProgressBar getVideoProgressView();
    @Override
    public abstract ImageView getVolumeBtnView();
}
