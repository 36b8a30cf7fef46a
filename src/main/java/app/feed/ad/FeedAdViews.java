/*
 * Declares the contract for an ad template layout holder: implementations hand out the root view
 * group and typed accessors for each child view a renderer binds ad content to, from the close
 * button and text labels through the image or video area, app info block and skip countdown.
 */
package app.feed.ad;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import ads.template.video.TemplateVideoView;

import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public interface FeedAdViews {

    /**
     * The only input the interface accepts; every other member reads something out.
     */
    void setScreenOrientation(int screenOrientation);

    ViewGroup get();

    ImageView getCloseBtnView();

    MimoTemplateMarkView getMarkView();

    TextView getBrandView();

    TextView getDspView();

    EventRecordRelativeLayout getAdContainer();

    FrameLayout getImageVideoContainer();

    ImageView getImageView();

    TemplateVideoView getVideoView();

    ImageView getVideoBackgroundView();

    ProgressBar getVideoProgressView();

    ViewFlipper getAppIconView();

    TextView getSummaryView();

    TextView getDownloadView();

    ViewGroup getBottomContentView();

    ImageView getVolumeBtnView();

    MimoTemplateAppInfoView getAppInfoView();

    MimoTemplateScoreView getScoreView();

    MimoTemplateFiveElementsView getFiveElementsView();

    /**
     * The one accessor returning a number rather than a view; its unit is not fixed here.
     */
    int getAppIconRoundingRadius();

    InterstitialSkipCountDownView getSkipCountDownView();

}
