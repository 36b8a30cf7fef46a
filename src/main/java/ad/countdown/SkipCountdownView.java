/*
 * Drives the countdown and mute controls of a video ad. bindViews inflates the layout once, wires
 * the mute button to this object and registers this object as the player's listener. The player
 * then reports progress through a(int, int), which stores position and duration, shows the
 * remaining seconds and adds a suffix when shouldShowSkip allows it. onVideoStart and onVideoEnd
 * set the finished flag, which canSkip combines with a 30-second position threshold. bindViews
 * must run before setMute or any progress callback, because both use the bound views without a
 * null check.
 */
package ad.countdown;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import c.a.a.a.a.n.a_2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.util.ResourceUtils2;
import app.util.ViewUtils;

/**
 * 跳过倒计时控件
 */
public class SkipCountdownView implements View.OnClickListener, a_2.iiI11I1I_2 {
    /**
     * 广告视频播放器对象
     */
    public a_2 videoAd;

    /**
     * 倒计时文本
     */
    public TextView countdownText;

    /**
     * 静音按钮
     */
    public ImageView muteButton;

    /**
     * 界面
     */
    public View rootView;


    /**
     * Used only by bindViews to inflate the layout.
     */
    public Context context;

    /**
     * 媒体播放完成
     */
    public boolean finished;


    /**
     * 媒体播放进度，单位为毫秒
     */
    public long position;

    /**
     * 媒体文件总时长，单位为毫秒
     */
    public long duration;

    /**
     * No views exist and no player listener is registered until bindViews runs.
     */
    public SkipCountdownView(Context context, a_2 videoAd) {
        this.context = context;
        this.videoAd = videoAd;
    }


    /**
     * 绑定控件
     *
     * @param parentView 根视图
     */
    public void bindViews(ViewGroup parentView) {
        // The null check turns repeated calls into no-ops, so views and listeners are wired only
        // on the first call.
        if (rootView == null) {
            rootView = ViewUtils.inflate2(context, ResourceUtils2.findResourceIdE(HexDecryptUtils.decrypt(new byte[]{}, 103)), parentView);
            // 设置倒计时
            countdownText = (TextView) ViewUtils.findViewAndSetClickArea(rootView, ResourceUtils2.findResourceIdB(HexDecryptUtils.decrypt(new byte[]{}, 111)), ClickAreaType.TYPE_COUNTDOWN);
            // 设置静音键
            muteButton = (ImageView) ViewUtils.findView(rootView, ResourceUtils2.findResourceIdB(Base64DecryptUtils.decrypt(new byte[]{}, 167)));
            muteButton.setOnClickListener(this);
            // Registered only after countdownText is found, because a(int, int) dereferences it
            // without a null check.
            videoAd.setOnVideoAdListener(this);
        }

    }

    /**
     * 设置跳过监听
     *
     * @param skipListener 跳过监听
     */
    public void setSkipListener(View.OnClickListener skipListener) {
        // Before bindViews countdownText is null and the listener is dropped, so call this
        // afterwards.
        if (countdownText != null)
            countdownText.setOnClickListener(skipListener);
    }


    /**
     * 是否展示跳过
     *
     * @return 是否展示跳过按钮
     */
    public boolean shouldShowSkip() {
        if (videoAd == null)
            return false;
        BaseAdInfo info = videoAd.getAdInfo();
        if (info == null)
            return false;
        // Uses the last stored position and duration with the fixed arguments 30, 30 and false;
        // before any progress callback both values are 0.
        return info.isShowSkipButton(position, duration, 30, 30, false);
    }

    @Override
    public void a() {

    }

    @Override
    public void a(int position, int duration) {
        this.position = position;
        this.duration = duration;
        // Remaining time is clamped at zero and rounded to whole seconds. For example, duration
        // 15000 and position 3400 give 11600 ms, or 11.6 s, shown as 12 followed by a suffix; the
        // outer round does not change the value.
        String showText = Math.round((double) Math.round(Math.max(duration - position, 0) / 1000.0)) + HexDecryptUtils.decrypt(new byte[]{}, 28);
        if (shouldShowSkip()) {
            // The second suffix is added only while the skip button is allowed for the current
            // progress.
            showText = showText + Base64DecryptUtils.decrypt(new byte[]{}, 207);
        }
        countdownText.setText(showText);
    }

    @Override
    public void b() {
    }

    @Override
    public void b(boolean mute) {
        // Keeps the button state in step with mute changes reported by the player.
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
        // Guarded because this callback may arrive before bindViews has found the button.
        if (muteButton != null)
            muteButton.setVisibility(View.GONE);
    }


    @Override
    public void onVideoEnd() {
        // Once set, canSkip returns true whatever the position.
        finished = true;

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoResume() {

    }

    @Override
    public void onVideoStart() {
        // Cleared on every start, so a replay must pass 30 seconds again.
        finished = false;
    }

    @Override
    public void onClick(View v) {
        // Compares the clicked id with a resource id looked up by name; the new mute state is the
        // inverse of the player's field f.
        if (v.getId() == ResourceUtils2.findResourceIdB(Base64DecryptUtils.decrypt(new byte[]{}, 254)))
            setMute(!videoAd.f);
    }


    /**
     * 设置视频播放静音
     *
     * @param isMute 是否静音
     */
    public void setMute(boolean isMute) {
        videoAd.setMute(isMute);
        // The button is selected while sound is on, so its selected state is always the inverse of
        // isMute.
        muteButton.setSelected(!isMute);
    }

    /**
     * 判断是否跳过时间已到
     *
     * @return 是否可以跳过
     */
    public boolean canSkip() {
        // This check does not depend on shouldShowSkip. For example, position 29999 with finished
        // false gives false, and 30000 gives true.
        return finished || position >= 30000;
    }
}
