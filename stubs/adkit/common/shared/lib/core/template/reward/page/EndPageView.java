// Stand-in for the ad network SDK's end-page template contract (outside SDK, not served).
package adkit.common.shared.lib.core.template.reward.page;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public interface EndPageView {
    EventRecordRelativeLayout getAdContainer();

    int getAppIconRoundingRadius();

    void setScreenOrientation(int screenOrientation);

    ViewFlipper getAppIconView();

    TextView getBrandView();

    ImageView getCloseBtnView();

    ViewGroup getContentInfoView();

    TextView getDownloadView();

    TextView getDspView();

    MimoTemplateMarkView getMarkView();

    MimoTemplatePagerIndicatorView getPagerIndicatorView();

    RecyclerView getRecyclerView();

    MimoTemplateScoreView getScoreView();

    TextView getSummaryView();

    ImageView getVideoBackgroundView();
}
