/*
 * Builds and sizes a popup ad view around a media area. getTitle chooses a layout from the ad
 * mode, then creates the view tree and wires the close listeners. getKeywords then sizes and
 * positions the popup from configured width, height and margins, the device type and the
 * lowercased pay mode, and returns false when the popup cannot be placed. onClick and
 * setMiColseClick resize the close button afterwards, and the setImageViewParams and
 * setMediaViewParams methods centre creative content inside mediaView.
 */
package ad.banner.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.update.task.ui.AdViewHelper;
import app.update.task.ui.DensityUtils;
import app.asset.loader.DebugLog;
import app.asset.loader.DeviceInfo;
import app.asset.loader.ScreenSize;
import app.remote.config2.AppSettings;
import app.ads.sdk.AdManager;
import ads.view.container.AdContainerImpl;
import ads.view.container.AdViewHolder;
import ad.banner.view.BannerAdView;
import app.config.LayoutUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tcxx.game.hbwq.ug.mig.R;
import com.widget.RatioFrameLayout;

/**
 * Function ：弹窗
 */
public class PopupAdView extends BannerAdView {
    /**
     * Tag passed to every DebugLog call in this class.
     */
    public String logTag = HexDecryptUtils.decrypt(new byte[]{},32);
    /**
     * Container that receives the creative in setImageViewParams and setMediaViewParams;
     * getKeywords also resizes it.
     */
    public RatioFrameLayout mediaView;
    /**
     * Ad mode, set by getTitle; getKeywords can overwrite it with a fixed constant in its fallback
     * branch, and onClick checks for that value.
     */
    public String mode;
    /**
     * Top of the view tree built by getTitle; it is added to this view with centred FrameLayout
     * params.
     */
    public ViewGroup rootView;
    public RelativeLayout contentLayout;
    /**
     * Filled only from the inflated layout in getTitle, so in the plain white-frame mode they stay
     * null.
     */
    public ImageView clickView,logoView,countdownView,countdownIcon,closeButton;

    public PopupAdView(@NonNull Context context, AdContainerImpl viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public boolean getKeywords() {
        // Screen size is read from the application, not the activity, and bounds every size
        // computed below.
        ScreenSize screenSize = DeviceInfo.getScreenSize(AdManager.getInstance().getApplication());

        // These four config values are parsed outside the try block, so a non-numeric value throws
        // out of this method instead of reaching the catch handler.
        int width = Integer.parseInt(plugins.getConfigValue(HexDecryptUtils.decrypt(new byte[]{},57)));
        int height = Integer.parseInt(plugins.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{},12)));
        int leftMargin = Integer.parseInt(plugins.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{},144)));
        int topMargin = Integer.parseInt(plugins.getConfigValue(HexDecryptUtils.decrypt(new byte[]{},240)));


        FrameLayout.LayoutParams layoutParams;

        // Default params: wrap content for the two matched device types, otherwise full width; the
        // first mode branch below replaces them.
        if(plugins.getDeviceType().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{},17)) || plugins.getDeviceType().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{},21))){
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }else {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        DebugLog.debugNote(logTag, HexDecryptUtils.decrypt(new byte[]{},209) + plugins.getPlacement());
        try {

            // Lowercasing makes pay-mode matches case-insensitive, and an empty pay mode stays ""
            // so it matches none of the keys.
            String payTypeKey = "";
            if(!TextUtils.isEmpty(plugins.getPayMode())){
                payTypeKey = plugins.getPayMode().toLowerCase();
            }

            // Three layouts follow: a full-width centred strip, a popup adjusted by device type
            // and pay mode, and a fallback that places the view absolutely from the configured
            // numbers.
            if (mode.equals(Base64DecryptUtils.decrypt(new byte[]{},178))) {
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
            } else if (mode.equals(Base64DecryptUtils.decrypt(new byte[]{},62))) {
                int margin = DensityUtils.dpToPx(getContext(), 10);

                DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{},254), HexDecryptUtils.decrypt(new byte[]{},159) + plugins.getDeviceType());
                // For the two matched device types the popup keeps its width and is centred; other
                // types get a tinted background and fill the full height.
                if (plugins.getDeviceType().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{},113)) || plugins.getDeviceType().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{},169))) {
                    layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.gravity = Gravity.CENTER;
                } else {
                    setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{},156)));
                    layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                }

                if(TextUtils.equals(payTypeKey,Base64DecryptUtils.decrypt(new byte[]{},153))){
                    // Makes the content a square as wide as the screen, e.g. a 1080 px wide screen
                    // gives 1080 x 1080.
                    ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
                    params.width  = screenSize.getWidth();
                    params.height = params.width;
                    contentLayout.setLayoutParams(params);
                }

                String brand = plugins.getModelName();
                int orientation = AdManager.getInstance().getActivity().getResources().getConfiguration().orientation;
                // Applies only in landscape, when the model name contains the configured text.
                // Example: a 2400 px wide screen gives 1800 x 1350 content, three quarters wide at
                // a 4:3 ratio.
                if(TextUtils.equals(payTypeKey,HexDecryptUtils.decrypt(new byte[]{},164)) && brand.contains(HexDecryptUtils.decrypt(new byte[]{},190)) && orientation == Configuration.ORIENTATION_LANDSCAPE){
                    ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
                    params.width  = screenSize.getWidth()*3/4;
                    params.height = params.width*3/4;
                    contentLayout.setLayoutParams(params);
                }

                if(TextUtils.equals(payTypeKey,HexDecryptUtils.decrypt(new byte[]{},149)) || TextUtils.equals(payTypeKey,HexDecryptUtils.decrypt(new byte[]{},131)) || TextUtils.equals(payTypeKey,HexDecryptUtils.decrypt(new byte[]{},100))){
                    contentLayout.setPadding(margin,margin,margin,margin);
                    contentLayout.setBackgroundResource(R.drawable.lev);

                    // Style 0 shows only the logo, which closes the popup when clicked; any other
                    // style shows the wpo view and clickView instead.
                    if(AppSettings.getInstance().getStyle() == 0){
                        logoView.setVisibility(VISIBLE);
                    }else {
                        rootView.findViewById(R.id.wpo).setVisibility(VISIBLE);
                        clickView.setVisibility(VISIBLE);
                    }

                }
                if(TextUtils.equals(payTypeKey,Base64DecryptUtils.decrypt(new byte[]{},39))){
                    int countdown = plugins.getIntParam(HexDecryptUtils.decrypt(new byte[]{},190));
                    DebugLog.debugDetail(logTag,Base64DecryptUtils.decrypt(new byte[]{},114) + countdown);
                    // Zero or a negative value leaves the countdown views hidden. Otherwise the
                    // value is clamped to 10..20 and used as the close-button size in dp: 25
                    // becomes 20, 5 becomes 10, 15 stays 15.
                    if(countdown > 0){
                        countdownView.setVisibility(VISIBLE);
                        countdownIcon.setVisibility(VISIBLE);
                        closeButton.setVisibility(VISIBLE);

                        if(countdown >= 20){
                            countdown = 20;
                        }else if(countdown < 10){
                            countdown = 10;
                        }
                        setMiColseClick(countdown);
                    }
                }

            } else {

                // onClick compares mode with this same constant, so its close-button resize works
                // only after this fallback branch has run.
                mode = HexDecryptUtils.decrypt(new byte[]{},10);

                //位置、显示判断
                if (topMargin + height > screenSize.getHeight()) {
                    width  = screenSize.getHeight() - topMargin;
                    leftMargin = (screenSize.getWidth() - width) / 2;
                } else {
                    if(topMargin > screenSize.getHeight()){
                        // A top margin below the screen is reported, and the method returns false
                        // without applying any layout params.
                        plugins.reportEvent(Base64DecryptUtils.decrypt(new byte[]{},242), HexDecryptUtils.decrypt(new byte[]{},7),"","");
                        return false;
                    }
                }

                if(TextUtils.equals(payTypeKey,Base64DecryptUtils.decrypt(new byte[]{},9))){
                    // For this pay mode the popup is at least 240 dp; a smaller width becomes a
                    // 240 dp square.
                    if(width < DensityUtils.dpToPx(AdManager.getInstance().getContext(),240)){
                        width = DensityUtils.dpToPx(AdManager.getInstance().getContext(),240);
                        height = width;
                    }
                }

                layoutParams.width = width;
                layoutParams.height  = height;
                layoutParams.topMargin = topMargin;
                layoutParams.leftMargin = leftMargin;

                if(TextUtils.equals(payTypeKey,Base64DecryptUtils.decrypt(new byte[]{},221))){
                    // The cast holds because getTitle adds rootView with FrameLayout params.
                    // Height becomes 90% of the width, e.g. 800 gives 720, and is copied to both
                    // the root and this view.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                    params.height = (int) (0.9*layoutParams.width);
                    layoutParams.height = params.height;
                    rootView.setLayoutParams(params);
                }

                // Writes back the final numbers as strings; height is written before the 90%
                // change above, so in that case it can differ from the applied height.
                plugins.putParam(HexDecryptUtils.decrypt(new byte[]{},223),width+"");
                plugins.putParam(Base64DecryptUtils.decrypt(new byte[]{},60),height+"");
                plugins.putParam(HexDecryptUtils.decrypt(new byte[]{},72),leftMargin+"");
                plugins.putParam(HexDecryptUtils.decrypt(new byte[]{},210),topMargin+"");


                if(TextUtils.equals(payTypeKey,Base64DecryptUtils.decrypt(new byte[]{},237)) || TextUtils.equals(payTypeKey,HexDecryptUtils.decrypt(new byte[]{},42))){
                    int margin = DensityUtils.dpToPx(getContext(), 5);
                    contentLayout.setPadding(margin,margin,margin,margin);
                    contentLayout.setBackgroundResource(R.drawable.lev);
                    logoView.setVisibility(VISIBLE);
                }

                ViewGroup.LayoutParams params = mediaView.getLayoutParams();
                // Both cases fill the width; off phones the media also gets ratio 1 and
                // orientation 0.
                if(AdViewHelper.isPhone(AdManager.getInstance().getActivity())) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }else {
                    params.width  = ViewGroup.LayoutParams.MATCH_PARENT;
                    mediaView.setRatio(1);
                    mediaView.setScreenOrientation(0);
                }
                mediaView.setLayoutParams(params);
            }

            // Applied only when no earlier step returned or threw.
            setLayoutParams(layoutParams);

            return true;
        } catch (Exception e) {
            // Any exception while laying out is reported and logged with the placement, and the
            // method then returns false.
            plugins.reportEvent(HexDecryptUtils.decrypt(new byte[]{},253), Base64DecryptUtils.decrypt(new byte[]{},68),"","");
            DebugLog.debugThrowable(logTag, Base64DecryptUtils.decrypt(new byte[]{},157) + plugins.getPlacement() + HexDecryptUtils.decrypt(new byte[]{},4), e);
        }


        return false;
    }

    @Override
    public String getImage() {
        // Returns the ad mode from the plugin config, the same value getTitle stores in mode.
        return plugins.getAdMode();
    }

    @Override
    public void getTitle() {

        FrameLayout.LayoutParams layoutParams;
        // The mode chosen here decides which child views exist, and getKeywords and the click
        // handlers depend on those views.
        mode = plugins.getAdMode();

        if(TextUtils.equals(mode,Base64DecryptUtils.decrypt(new byte[]{},204))){
            // Plain mode: a white frame holding only a RatioFrameLayout for the media, with no
            // close or countdown views.
            rootView = new FrameLayout(getContext());
            rootView.setBackgroundColor(Color.WHITE);

            mediaView = new RatioFrameLayout(getContext());
            rootView.addView(mediaView);

            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);

        }else {

            // Inflated without a parent, so its own root layout params are not applied until
            // addView below.
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.o49, null);
            contentLayout = rootView.findViewById(R.id.mfi);
            mediaView   = rootView.findViewById(R.id.vm);
            clickView   = rootView.findViewById(R.id.d8t);
            logoView = rootView.findViewById(R.id.z5h);
            countdownView   = rootView.findViewById(R.id.cri);
            countdownIcon   = rootView.findViewById(R.id.tgv);
            closeButton   = rootView.findViewById(R.id.nl4);

            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        // The holder records R.id.vm as the media view id and is stored in exitGameFallback.
        AdViewHolder.Builder holder = new AdViewHolder.Builder(rootView);
        holder.setMediaId(R.id.vm);
        exitGameFallback = holder;

        // Must run after the findViewById calls, because each listener is attached only to views
        // that are non-null at this point.
        setClickListeners();

        //添加点击关闭事件
        exitGameCallback.add(contentLayout);
        exitGameCallback.add(mediaView);

        // Centres the whole tree inside this view whichever branch built it.
        layoutParams.gravity = Gravity.CENTER;
        addView(rootView,layoutParams);
    }

    /**
     * clickView, logoView and closeButton all close the popup. The countdown view and this view
     * itself only absorb touches.
     */
    public final void setClickListeners() {
        // 为关闭按钮设置点击监听器
        if (clickView != null) {
            clickView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
        
        // 为logoView设置点击监听器
        if (logoView != null) {
            logoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
        
        // 为countdownView设置触摸监听器，消费触摸事件
        if (countdownView != null) {
            countdownView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    DebugLog.debugDetail(logTag, Base64DecryptUtils.decrypt(new byte[]{},85));
                    // Returning true consumes every touch on the countdown area, so it never
                    // passes to the views beneath it.
                    return true;
                }
            });
        }

        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DebugLog.debugDetail(logTag, Base64DecryptUtils.decrypt(new byte[]{},87));
                    close();
                }
            });
        }
        
        // 为整个视图设置空的点击监听器
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 单击不执行任何操作
            }
        });
    }

    /**
     * Acts only for one pay mode and only when getKeywords took its fallback branch; it then sets
     * the close button to the largest countdown size, 20 dp.
     */
    @Override
    public void onClick(){

        String payTypeKey = "";
        if(!TextUtils.isEmpty(plugins.getPayMode())){
            payTypeKey = plugins.getPayMode().toLowerCase();
        }
        if(TextUtils.equals(payTypeKey,HexDecryptUtils.decrypt(new byte[]{},68))){
            if(HexDecryptUtils.decrypt(new byte[]{},10).equals(mode)){
                DebugLog.debugDetail(logTag,Base64DecryptUtils.decrypt(new byte[]{},226));
                setMiColseClick(20);
            }
        }

    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // The bitmap is fitted inside the image view without cropping, filling the width and
        // centred in mediaView.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity  = Gravity.CENTER;
        mediaView.addView(imageView,layoutParams);
    }

    @Override
    public void setMediaViewParams(View view) {
        // Unlike the bitmap path, the supplied view keeps its own size and is centred; it is
        // measured right after being added.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity  = Gravity.CENTER;
        mediaView.addView(view,layoutParams);

        LayoutUtils.measureViewWidth(view);
    }

    private void setMiColseClick(float miTime) {
        // At 10 dp or less the close button gets new params copied from its current ones, with 22
        // px top and left margins; setMargins takes pixels, not dp.
        if(miTime <= 10){
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(closeButton.getLayoutParams());
            rlp.setMargins(22,22,0,0);
            closeButton.setLayoutParams(rlp);
        }
        // Width and height are both miTime dp, so the button stays square: 20 gives 20 dp each
        // way; requestLayout applies the change.
        closeButton.getLayoutParams().width = DensityUtils.dpToPx(AdManager.getInstance().getApplication(), miTime);
        closeButton.getLayoutParams().height = DensityUtils.dpToPx(AdManager.getInstance().getApplication(), miTime);
        closeButton.requestLayout();
    }
}
