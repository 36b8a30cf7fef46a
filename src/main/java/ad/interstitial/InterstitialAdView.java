/*
 * Builds and drives an interstitial video ad layout. bindViews inflates a template chosen from the
 * ad's template type, finds the countdown, mute, close, text, icon and container views, and
 * registers this object as the video view's listener. Progress callbacks store position and
 * durationMs and render the countdown, except when the template type is known; in that case this
 * class skips its countdown, skip and release work. Clicks on content views, and taps on the
 * countdown before skipping is allowed, are forwarded to the optional listener. A skip either
 * closes the ad at once when skip mode is 0, or follows the same end-of-video path as a finished
 * playback.
 */
package ad.interstitial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import c.a.a.a.a.n.a_2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.BitmapUtil;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView;

import ad.tracking.MonitorAdTracker;
import app.util.ResourceUtils2;
import app.util.SizeCalculator;
import app.util.TemplateTypeChecker;
import app.util.ViewUtils;
import app.net.util.BitmapUtils;

/**
 * 插屏View：关闭按钮，倒计时，静音，视频区域，创建通用的Click点击监听
 * 监听视频的开始、暂停和结束，以及播放进度和静音变化
 */
public class InterstitialAdView implements a_2.iiI11I1I_2 {
    /**
     * Used for layout inflation, the tracker and converting dp to pixels.
     */
    public Context context;
    /**
     * 关闭按钮
     */
    public ImageView closeButton;
    /**
     * 视频模块
     */
    public ViewGroup container;
    /**
     * 倒计时
     */
    public TextView countdownText;
    /**
     * 静音
     */
    public ImageView muteButton;
    /**
     * 广告品牌
     */
    public TextView brandView;
    /**
     * 广告描述信息
     */
    public TextView summaryView;
    /**
     * 广告header标签
     */
    public TextView adMarkView;
    /**
     * 广告底部按钮
     */
    public TextView buttonText;
    /**
     * 广告icon
     */
    public ImageView iconView;
    /**
     * 视频广告View
     */
    public InterstitialVideoView videoView;
    /**
     * 广告事件监听
     */
    public InterstitialVideoView.d_2 listener;
    /**
     * 视频播放位置
     */
    public long position;
    /**
     * 视频播放时长
     */
    public long durationMs;
    /**
     * 根布局
     */
    public View rootView;
    /**
     * 广告描述
     */
    public BaseAdInfo adInfo;

    /**
     * Created in the constructor; here it only records the SKIP event when the countdown is tapped
     * while skipping is allowed.
     */
    public MonitorAdTracker<BaseAdInfo> videoBridge;


    /**
     * @param context 上下文
     */
    public InterstitialAdView(Context context, InterstitialVideoView videoView, BaseAdInfo adInfo) {
        this.context = context;
        this.videoView = videoView;
        this.adInfo = adInfo;
        // The tracker is built with a fixed tag before any view is bound.
        videoBridge = new MonitorAdTracker<>(context, HexDecryptUtils.decrypt(new byte[]{}, 212));
    }

    @Override
    public void a() {
    }

    @Override
    public void a(int position, int duration) {
        // 已知模板类型时不在此处理倒计时
        if (TemplateTypeChecker.isTemplateTypeKnown(adInfo))
            return;
        // Both values are stored before canSkip runs, because canSkip reads them.
        this.position = position;
        durationMs = duration;
        // For example, duration 30000 and position 24600 leave 5400 ms, which rounds to 5; a
        // negative remainder is clamped to 0.
        StringBuilder time = new StringBuilder(Math.round((double) Math.round(Math.max(duration - position, 0) / (double) 1000)) + "");
        // The suffix appears only once canSkip allows it, so the text changes while the number
        // keeps counting down.
        if (canSkip()) {
            time.append(Base64DecryptUtils.decrypt(new byte[]{}, 214));
        }
        // No null check here, so progress must not arrive before bindViews.
        countdownText.setText(time.toString());
    }

    @Override
    public void b() {
        // Goes straight to notifyVideoEnd, whereas onVideoEnd first tries the immediate-close path
        // in handleSkip.
        notifyVideoEnd();
    }

    @Override
    public void b(boolean mute) {
        setMute(mute);
    }

    @Override
    public void d() {

    }

    /**
     * 隐藏静音按钮
     */
    @Override
    public void e() {
        // Guarded because this callback may arrive before bindViews.
        if (muteButton != null)
            muteButton.setVisibility(View.GONE);
    }

    @Override
    public void onVideoEnd() {
        // With skip mode 0 and an unknown template, a finished video closes the ad through
        // listener.a() and listener.onVideoEnd is never called.
        handleSkip();
    }


    /**
     * 绑定控件：点击监听，设置视频数据
     *
     * @param root 根布局
     */
    public void bindViews(ViewGroup root) {
        // The null check makes repeated calls no-ops, so listeners are not stacked.
        if (rootView == null) {
            // The layout resource is derived from the ad's template type, so which views exist
            // depends on the template.
            rootView = ViewUtils.inflate2(context, SizeCalculator.toResourceValue(adInfo.getTemplateType()), root);
            container = (ViewGroup) ViewUtils.findViewAndSetClickArea(rootView, ResourceUtils2.findResourceIdB(HexDecryptUtils.decrypt(new byte[]{}, 244)), ClickAreaType.TYPE_OTHER);
            // 设置倒计时
            countdownText = (TextView) ViewUtils.findViewAndSetClickArea(rootView, ResourceUtils2.findResourceIdB(Base64DecryptUtils.decrypt(new byte[]{}, 212)), ClickAreaType.TYPE_COUNTDOWN);
            // 设置静音键
            muteButton = (ImageView) ViewUtils.findView(rootView, ResourceUtils2.findResourceIdB(HexDecryptUtils.decrypt(new byte[]{}, 187)));
            // 设置品牌
            brandView = (TextView) ViewUtils.findViewAndSetClickArea(rootView, ResourceUtils2.findResourceIdB(HexDecryptUtils.decrypt(new byte[]{}, 145)), ClickAreaType.TYPE_BRAND);
            // 设置描述
            summaryView = (TextView) ViewUtils.findViewAndSetClickArea(rootView, ResourceUtils2.findResourceIdB(HexDecryptUtils.decrypt(new byte[]{}, 169)), ClickAreaType.TYPE_SUMMARY);
            // 设置标识
            adMarkView = (TextView) ViewUtils.findViewAndSetClickArea(rootView, ResourceUtils2.findResourceIdB(Base64DecryptUtils.decrypt(new byte[]{}, 62)), ClickAreaType.TYPE_ADMARK);
            // 设置按钮
            buttonText = (TextView) ViewUtils.findViewAndSetClickArea(rootView, ResourceUtils2.findResourceIdB(Base64DecryptUtils.decrypt(new byte[]{}, 48)), ClickAreaType.TYPE_BUTTON);
            // 设置icon
            iconView = (ImageView) ViewUtils.findViewAndSetClickArea(rootView, ResourceUtils2.findResourceIdB(HexDecryptUtils.decrypt(new byte[]{}, 162)), ClickAreaType.TYPE_ICON);
            // Found without a click area type, so taps on it are not reported as ad clicks.
            closeButton = (ImageView) ViewUtils.findView(rootView, ResourceUtils2.findResourceIdB(Base64DecryptUtils.decrypt(new byte[]{}, 88)));

            muteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles against the video view's field f rather than the button state.
                    setMute(!videoView.f);
                }
            });
            countdownText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                // A tap on the countdown skips and records SKIP only when canSkip is true; before
                // that it is forwarded as an ordinary ad click with the tapped view.
                if (canSkip()){
                    handleSkip();
                    videoBridge.track2(AdEvent.SKIP, adInfo);
                }else if (listener != null)
                        listener.a(v);
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing does not check skip eligibility and records no event; it calls k(),
                    // hides the video and reports listener.a().
                    videoView.k();
                    videoView.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.a();
                    }
                }
            });
            // Registered after all views are found, because the progress and mute callbacks use
            // them.
            videoView.setOnVideoAdListener(this);
            // Each content view gets its own forwarding listener; bindClick skips views that the
            // chosen template does not contain.
            bindClick(container, createClickListener());
            bindClick(brandView, createClickListener());
            bindClick(summaryView, createClickListener());
            bindClick(adMarkView, createClickListener());
            bindClick(buttonText, createClickListener());
            bindClick(iconView, createClickListener());
        }

    }

    /**
     * The listener hears the end first, then the video is released, and only then may the
     * click-style callback a(null) follow.
     */
    public final void notifyVideoEnd() {
        if (listener != null) {
            listener.onVideoEnd();
        }
        releaseVideo();
        // When rewardAutoSkip is true, the same callback that receives ad clicks is called with a
        // null view.
        if (adInfo.rewardAutoSkip()) {
            if (listener != null)
                listener.a(null);
        }
    }

    /**
     * 处理跳过：可直接关闭时关闭广告，否则按播放结束处理
     */
    public final void handleSkip() {
        // Needs getSkipMode(adInfo, 5) to return 0 and an unknown template type; a known template
        // always takes the notifyVideoEnd path.
        boolean canSkipAd = BaseAdInfo.getSkipMode(adInfo, 5) == 0 && !TemplateTypeChecker.isTemplateTypeKnown(adInfo);
        if (canSkipAd) {
            if (videoView != null) {
                videoView.k();
                videoView.setVisibility(View.GONE);
            }
            if (listener != null) {
                listener.a();
            }
            // Returning here keeps notifyVideoEnd from also running, so the listener gets a() but
            // not onVideoEnd.
            return;
        }
        notifyVideoEnd();
    }

    /**
     * Null-tolerant, because template layouts may lack some views.
     */
    public final void bindClick(View view, View.OnClickListener l) {
        if (view != null)
            view.setOnClickListener(l);
    }

    /**
     * Callbacks read this field at call time, so events are dropped while it is null, and setting
     * it after bindViews still takes effect.
     */
    public void setListener(InterstitialVideoView.d_2 listener) {
        this.listener = listener;
    }

    /**
     * Returns a new instance on each call; the listener is read at click time, not at creation.
     */
    public final View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.a(view);
            }
        };
    }


    /**
     * 是否可以跳过
     */
    public final boolean canSkip() {
        // 已知模板类型时不展示跳过
        if (TemplateTypeChecker.isTemplateTypeKnown(adInfo))
            return false;
        // A known template or a null adInfo gives false. Otherwise the last argument is true only
        // after more than 5000 ms; for example, position 5000 passes false and 5001 passes true.
        return adInfo != null && adInfo.isShowSkipButton(position, durationMs, 5, position > 5 * 1000);
    }

    /**
     * 设置视频播放静音
     *
     * @param isMute 是否设置静音
     */
    public void setMute(boolean isMute) {
        videoView.setMute(isMute);
        // The button is selected while sound is on.
        muteButton.setSelected(!isMute);
    }


    /**
     * 释放视频资源
     */
    public final void releaseVideo() {
        // 已知模板类型时不在此释放视频
        if (videoView != null && !TemplateTypeChecker.isTemplateTypeKnown(adInfo)) {
            // Skipped for known template types, so in that case the video view is not released
            // here.
            videoView.k();
            videoView.p();
        }
    }

    /**
     * 绑定数据
     */
    public void bindAdInfo(BaseAdInfo adInfo) {
        // Requires bindViews first. It reads the ad info passed in, not the adInfo field, so the
        // two may differ.
        brandView.setText(adInfo.getBrand());
        summaryView.setText(adInfo.getSummary());
        buttonText.setText(adInfo.getButtonName());
        adMarkView.setText(adInfo.getAdMark());
        ViewUtils.ellipsizeWhenReady(buttonText);
        String iconPath = adInfo.getIconLocalPath();
        // Without a local icon path, the icon view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(iconPath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(iconPath, BitmapUtils.getDecodeOptions());
            // The decoded bitmap is passed to BitmapUtil.a with 30 dp converted to pixels and
            // HalfType.ALL before it is shown.
            bitmap = BitmapUtil.a(bitmap, BitmapUtils.dpToPx(context, 30), BitmapUtil.HalfType.ALL);
            iconView.setImageBitmap(bitmap);

        }
    }


    @Override
    public void onVideoPause() {
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        if (listener != null) {
            listener.onVideoResume();
        }
    }

    @Override
    public void onVideoStart() {
        // Resets progress so canSkip does not use a previous playback's position; durationMs is
        // kept until the next progress callback.
        position = 0;
        if (listener != null) {
            listener.onVideoStart();
        }
    }
}
