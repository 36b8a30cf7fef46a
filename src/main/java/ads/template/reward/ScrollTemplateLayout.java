/*
 * Base for scrolling end-page ad templates. The layout itself serves as the event-recording ad
 * container, and subclasses supply the child views through abstract getters. After inflation it
 * binds views through initViews and then rounds the app icon. On each orientation change it stores
 * the value and reshapes the video background image.
 */
package ads.template.reward;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import adkit.common.shared.lib.core.template.reward.page.EndPageView;
import adkit.common.shared.lib.core.utils.RoundedOutlineProvider;
import app.device.id2.DeviceInfo;

public abstract class ScrollTemplateLayout extends EventRecordRelativeLayout implements EndPageView {
    /**
     * Holds the last value passed to setScreenOrientation, and is 0 until then; it is read through
     * getOrientation.
     */
    public int orientation;

    public ScrollTemplateLayout(Context context) {
        super(context);
    }

    public ScrollTemplateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollTemplateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // initViews runs before rounding because getAppIconView depends on the views it binds. The
        // outline calls exist only from API 21 (LOLLIPOP), hence the version check.
        initViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyRounding();
        }
    }

    public void applyRounding() {
        ViewFlipper appIcon = getAppIconView();
        if (appIcon != null) {
            // Clips the icon to a rounded outline whose radius is getAppIconRoundingRadius, which
            // is 15.3dp converted to pixels.
            appIcon.setOutlineProvider(new RoundedOutlineProvider(getAppIconRoundingRadius()));
            appIcon.setClipToOutline(true);
        }
    }

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        return this;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public int getAppIconRoundingRadius() {
        return DeviceInfo.dpToPx(getContext(), 15.3f);
    }

    @Override
    public void setScreenOrientation(int screenOrientation) {
        this.orientation = screenOrientation;

        ImageView backgroundImage = getVideoBackgroundView();
        if (backgroundImage != null) {
            // The background view must already have layout params, because no fallback is created
            // here.
            ViewGroup.LayoutParams backgroundParams = backgroundImage.getLayoutParams();
            // Landscape spans the full height and wraps its width. Portrait and any other value
            // span the full width and wrap the height.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                backgroundParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                backgroundParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                backgroundParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                backgroundParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            backgroundImage.setLayoutParams(backgroundParams);
        }
    }

    /**
     * Called from onFinishInflate before any rounding, so subclasses bind their child views here.
     */
    public abstract void initViews();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract ImageView getCloseBtnView();

    @Override
    public abstract ViewGroup getContentInfoView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract MimoTemplatePagerIndicatorView getPagerIndicatorView();

    @Override
    public abstract RecyclerView getRecyclerView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract ImageView getVideoBackgroundView();
}
