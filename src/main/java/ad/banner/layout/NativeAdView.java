package ad.banner.layout;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.widget.RatioFrameLayout;
import com.widget2.RippleButton;
import com.tcxx.game.hbwq.ug.mig.R;

import app.update.task.ui.DensityUtils;
import app.imagecache.ImageLoader;
import app.asset.loader.DebugLog;
import app.asset.loader.ResourceUtils2;
import ads.view.container.AdContainerImpl;
import ads.view.container.AdViewHolder;
import ad.banner.view.BannerAdView;
import ad.mediation.base.AdInfo;
import ad.mediation.base.ScriptHost;

import java.util.List;

/**
 * Native ad view that renders the ad into one of several layout templates.
 */
public class NativeAdView extends BannerAdView {

  public TextView headlineView;
  public View closeView;
  public FrameLayout overlayLayout;
  public RatioFrameLayout mediaLayout;
  public View contentView;
  public View rootView;
  public TextView bodyView;
  public TextView buttonView;
  public LinearLayout logoLayout;
  public int screenWidth;
  public int screenHeight;
  public int topOffset;
  public int preDrawCount;
  public int orientation;
  public int layoutId;
  public int templateType;
  public ChildViewCloseListener closeListener;

  public NativeAdView(@NonNull Context aContext, @NonNull AdContainerImpl aAdContainerimpl) {
    super(aContext, aAdContainerimpl);
  }

  public interface ChildViewCloseListener {

    int onChildViewClose(AdInfo aAdInfo);
  }

  private void setDialog15TopLayoutParams(RatioFrameLayout mediaLayout) {
    RelativeLayout.LayoutParams relativeLayoutParams =
        (RelativeLayout.LayoutParams) mediaLayout.getLayoutParams();
    relativeLayoutParams.topMargin =
        DensityUtils.dpToPx(getContext(), 68 - 24) + relativeLayoutParams.topMargin;
    mediaLayout.setLayoutParams(relativeLayoutParams);

    RelativeLayout relativeLayout = rootView.findViewById(R.id.media_section);
    LinearLayout.LayoutParams llparams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
    llparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    llparams.weight = 0;
    relativeLayout.setLayoutParams(llparams);

    RelativeLayout mainLayout = rootView.findViewById(R.id.info_section);
    LinearLayout.LayoutParams llparams2 = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
    llparams2.height = ViewGroup.LayoutParams.MATCH_PARENT;
    mainLayout.setLayoutParams(llparams2);
  }

  public final void fillMediaLayout(RatioFrameLayout mediaLayout, Bitmap bitmap) {
    if (bitmap != null) {
      float bitmapWidth = (float) bitmap.getWidth();
      float bitmapHeight = (float) bitmap.getHeight();
      if (orientation == 1) {
        if (9 <= templateType && templateType <= 17) {
          ImageView imageView = createImageView(getContext(), bitmap);
          mediaLayout.addView(imageView, new FrameLayout.LayoutParams(
              FrameLayout.LayoutParams.MATCH_PARENT,
              FrameLayout.LayoutParams.MATCH_PARENT));
          ImageView iv = new ImageView(getContext());
          iv.setScaleType(ImageView.ScaleType.FIT_XY);
          iv.setImageResource(R.drawable.media_overlay);
          mediaLayout.addView(iv, new FrameLayout.LayoutParams(
              FrameLayout.LayoutParams.MATCH_PARENT,
              FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
          float ratio = bitmapWidth / bitmapHeight;
          // Narrow or small images are cropped to a fixed ratio
          if (ratio < 1.6666666F || bitmapWidth < 150 || bitmapHeight < 150) {
            float heightRatio = 1.6666666F;
            DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 103),
                Base64DecryptUtils.decrypt(new byte[]{}, 172) + heightRatio);
            mediaLayout.setRatio(heightRatio);
            ImageView imageView = createImageView(getContext(), bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaLayout.addView(imageView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageResource(R.drawable.media_overlay);
            mediaLayout.addView(iv, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
          }
        }
      } else {
        ImageView imageView = createImageView(getContext(), bitmap);
        mediaLayout.addView(imageView, new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT));
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setImageResource(R.drawable.media_overlay);
        mediaLayout.addView(iv, new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
      }
    } else {
      String img = getImageUrl();
      if (!TextUtils.isEmpty(img)) {
        final ImageView imageView = createImageView(getContext(), bitmap);
        mediaLayout.addView(imageView, new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT));
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setImageResource(R.drawable.media_overlay);
        mediaLayout.addView(iv, new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT));
        // 加载图片
        loadImage(img, new ImageLoader.LoadCallback() {
          @Override
          public void onBitmapLoaded(String url, Bitmap bitmap) {
            if (plugins == null) {
              DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 51),
                  Base64DecryptUtils.decrypt(new byte[]{}, 208));
              return;
            }
            if (bitmap == null) {
              DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 148),
                  Base64DecryptUtils.decrypt(new byte[]{}, 116));
              mediaLayout.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 29)));
            } else {
              DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 254),
                  Base64DecryptUtils.decrypt(new byte[]{}, 219));
              appContext.setImage(bitmap);
              imageView.setImageBitmap(bitmap);
            }
          }

          @Override
          public void onLoadFailed(String url, String error) {
            if (plugins == null) {
              DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 29),
                  HexDecryptUtils.decrypt(new byte[]{}, 226));
              return;
            }
            DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 81),
                HexDecryptUtils.decrypt(new byte[]{}, 227) + error);
            mediaLayout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 8)));
          }
        });
      } else {
        mediaLayout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 70)));
      }
    }
    DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 96),
        Base64DecryptUtils.decrypt(new byte[]{}, 128));
  }

  public final void adjustMediaSize(RatioFrameLayout mediaLayout, FrameLayout.LayoutParams layoutParams) {
    //判断横竖屏
    WindowManager windowManager =
        (WindowManager) getContext().getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 40));
    DisplayMetrics outMetrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(outMetrics);
    screenWidth = outMetrics.widthPixels;
    screenHeight = outMetrics.heightPixels;
    if (screenWidth > screenHeight) {
      //横屏
      DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 44),
          Base64DecryptUtils.decrypt(new byte[]{}, 11));
      orientation = 0;
      ViewGroup.LayoutParams mediaLayoutParams = mediaLayout.getLayoutParams();
      mediaLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
      mediaLayout.setLayoutParams(mediaLayoutParams);
    } else {
      //竖屏
      DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 164),
          Base64DecryptUtils.decrypt(new byte[]{}, 219));
      orientation = 1;
    }
    mediaLayout.setScreenOrientation(orientation);

    if (orientation == 0) {
      int targetHeight = ViewGroup.LayoutParams.MATCH_PARENT;
      layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
      layoutParams.height = targetHeight;
      DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 9),
          HexDecryptUtils.decrypt(new byte[]{}, 49));

      //当横屏时，多模板适配wrap_content属性
      preDrawCount = 0;
      if (2 == templateType || 5 == templateType) {
        View view = rootView.findViewById(R.id.info_panel);
        if (view != null) {
          ViewGroup.LayoutParams layoutParams1 = view.getLayoutParams();
          layoutParams1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
          view.setLayoutParams(layoutParams1);
        }
      }
      // Once laid out, fit the content width to the media width
      mediaLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

        @Override public boolean onPreDraw() {
          if (preDrawCount > 1) {
            mediaLayout.getViewTreeObserver().removeOnPreDrawListener(this);
          }
          ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
          if (layoutParams != null) {
            int paddingLeft = contentView.getPaddingLeft();
            int paddingRight = contentView.getPaddingRight();
            int mediaViewWidth = mediaLayout.getWidth();
            int visibleWidth;
            if (9 <= templateType && templateType <= 17) {
              visibleWidth = mediaViewWidth + paddingLeft + paddingRight + DensityUtils.dpToPx(getContext(), 10)*2;
            } else {
              visibleWidth = mediaViewWidth + paddingLeft + paddingRight;
            }
            int targetVisibleWidth = rootView.getHeight() * 9 / 10;
            ViewGroup.LayoutParams mediaLayoutParams = mediaLayout.getLayoutParams();
            DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 62),
                Base64DecryptUtils.decrypt(new byte[]{}, 28) + visibleWidth
                    + Base64DecryptUtils.decrypt(new byte[]{}, 187) + mediaLayout.getHeight()
                    + HexDecryptUtils.decrypt(new byte[]{}, 245) + mediaLayout.getRatio());
            DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 182),
                Base64DecryptUtils.decrypt(new byte[]{}, 78) + visibleWidth
                    + Base64DecryptUtils.decrypt(new byte[]{}, 223) + targetVisibleWidth);

            if (visibleWidth < targetVisibleWidth) {
              if (9 <= templateType && templateType <= 17) {
                mediaLayoutParams.width = targetVisibleWidth - paddingLeft - paddingRight - DensityUtils.dpToPx(getContext(),
                    10)*2;
              } else {
                mediaLayoutParams.width =
                    targetVisibleWidth - paddingLeft - paddingRight;
              }
              DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 53),
                  Base64DecryptUtils.decrypt(new byte[]{}, 116) + mediaLayoutParams.width);
              mediaLayout.setRatio(
                  (float) mediaLayoutParams.width / mediaLayout.getHeight());
              mediaLayout.setLayoutParams(mediaLayoutParams);
              visibleWidth = targetVisibleWidth;
            } else {
              float currentRatio =
                  (float) mediaLayout.getWidth() / mediaLayout.getHeight();
              if (mediaLayout.getRatio() != 0 && (currentRatio > mediaLayout.getRatio() + 1
                  || currentRatio < mediaLayout.getRatio() - 1)) {
                Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 204),
                    Base64DecryptUtils.decrypt(new byte[]{}, 209) + mediaLayout.getRatio());

                mediaLayoutParams.width =
                    (int) (mediaLayout.getHeight() * mediaLayout.getRatio());
                mediaLayout.setRatio(0);
                mediaLayout.setLayoutParams(mediaLayoutParams);
                if (9 <= templateType && templateType <= 17) {
                  visibleWidth =
                      mediaLayoutParams.width + paddingLeft + paddingRight + DensityUtils.dpToPx(
                          getContext(), 10) * 2;
                } else {
                  visibleWidth = mediaLayoutParams.width + paddingLeft + paddingRight;
                }
              } else if (mediaLayout.getRatio() == 0) {
                Log.d(HexDecryptUtils.decrypt(new byte[]{}, 22),
                    HexDecryptUtils.decrypt(new byte[]{}, 211) + mediaLayout.getRatio());
                mediaLayoutParams.width =
                    (int) (mediaLayout.getHeight() * 1.6);
                mediaLayout.setRatio(1.6f);
                mediaLayout.setLayoutParams(mediaLayoutParams);
                Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 223),
                    HexDecryptUtils.decrypt(new byte[]{}, 122) + mediaLayoutParams.width
                        + Base64DecryptUtils.decrypt(new byte[]{}, 5) + mediaLayoutParams.height);
                if (9 <= templateType && templateType <= 17) {
                  visibleWidth =
                      mediaLayoutParams.width + paddingLeft + paddingRight + DensityUtils.dpToPx(
                          getContext(), 10) * 2;
                } else {
                  visibleWidth = mediaLayoutParams.width + paddingLeft + paddingRight;
                }
              } else if (mediaLayout.getRatio() == 0) {
                DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 189),
                    Base64DecryptUtils.decrypt(new byte[]{}, 242) + mediaLayout.getRatio());
                mediaLayoutParams.width =
                    (int) (mediaLayout.getHeight() * 1.6);
                mediaLayout.setRatio(1.6f);
                mediaLayout.setLayoutParams(mediaLayoutParams);
                DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 143),
                    HexDecryptUtils.decrypt(new byte[]{}, 212) + mediaLayoutParams.width
                        + Base64DecryptUtils.decrypt(new byte[]{}, 202) + mediaLayoutParams.height);
                if (9 <= templateType && templateType <= 17) {
                  visibleWidth =
                      mediaLayoutParams.width + paddingLeft + paddingRight + DensityUtils.dpToPx(
                          getContext(), 10) * 2;
                } else {
                  visibleWidth = mediaLayoutParams.width + paddingLeft + paddingRight;
                }
              } else if (mediaLayout.getRatio() == 0) {
                DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 129),
                    Base64DecryptUtils.decrypt(new byte[]{}, 17) + mediaLayout.getRatio());
                mediaLayoutParams.width =
                    (int) (mediaLayout.getHeight() * 1.6);
                mediaLayout.setRatio(1.6f);
                mediaLayout.setLayoutParams(mediaLayoutParams);
                DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 202),
                    Base64DecryptUtils.decrypt(new byte[]{}, 105) + mediaLayoutParams.width
                        + HexDecryptUtils.decrypt(new byte[]{}, 87) + mediaLayoutParams.height);
                if (9 <= templateType && templateType <= 17) {
                  visibleWidth =
                      mediaLayoutParams.width + paddingLeft + paddingRight + DensityUtils.dpToPx(
                          getContext(), 10) * 2;
                } else {
                  visibleWidth = mediaLayoutParams.width + paddingLeft + paddingRight;
                }
              }
            }
            ViewGroup.LayoutParams params20 = layoutParams;
            params20.width = visibleWidth;
            params20.height = ViewGroup.LayoutParams.MATCH_PARENT;
            contentView.setLayoutParams(params20);
          }
          preDrawCount++;
          return false;
        }
      });
    }
  }

  public AdViewHolder.Builder getBuilder() {
    if (exitGameFallback != null) {
      return exitGameFallback;
    }
    exitGameFallback = new AdViewHolder.Builder(rootView);
    exitGameFallback.setMediaId(R.id.media_layout);
    exitGameFallback.setBodyId(R.id.logo_layout);
    exitGameFallback.setCtaId(R.id.action_button);
    exitGameFallback.setIconId(R.id.headline_text);
    exitGameFallback.setCloseId(R.id.body_text);
    return exitGameFallback;
  }

  public TextView getButtonView() {
    return buttonView;
  }

  public List<View> getClickViewList() {
    return exitGameCallback;
  }

  public RatioFrameLayout getMediaLayout() {
    return mediaLayout;
  }


  @Override
  public String getImage() {
    return HexDecryptUtils.decrypt(new byte[]{}, 33);
  }

  @Override
  public boolean getKeywords() {
    if (!TextUtils.isEmpty(plugins.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 23)))) {
      topOffset = Integer.parseInt(plugins.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 109)));
    }

    FrameLayout.LayoutParams layoutParams;
    if (plugins.getPlatform().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 159)) || plugins.getPlatform()
        .equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 42))) {
      layoutParams = new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.WRAP_CONTENT,
          FrameLayout.LayoutParams.WRAP_CONTENT
      );
    } else {
      layoutParams = new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.MATCH_PARENT
      );
    }
    layoutParams.gravity = Gravity.CENTER;
    if (1 == getChildCount() && topOffset > 0) {
      View banner = getChildAt(0);
      FrameLayout.LayoutParams childParams =
          (FrameLayout.LayoutParams) banner.getLayoutParams();
      childParams.gravity = Gravity.CENTER_HORIZONTAL;
      childParams.topMargin = topOffset;
    }
    setLayoutParams(layoutParams);
    return true;
  }

  public final void inflateLayout() {
    templateType = plugins.getTemplateType();
    switch (templateType) {
      case 1:
        layoutId = R.layout.native_template_1;
        break;
      case 2:
        layoutId = R.layout.native_template_2;
        break;
      case 3:
        layoutId = R.layout.native_template_3;
        break;
      case 4:
        layoutId = R.layout.native_template_4;
        break;
      case 5:
        layoutId = R.layout.native_template_5;
        break;
      case 6:
        layoutId = R.layout.native_template_6;
        break;
      case 7:
        layoutId = R.layout.native_template_7;
        break;
      case 8:
        layoutId = R.layout.native_template_8;
        break;
      case 9:
        layoutId = R.layout.native_template_9;
        break;
      case 10:
        layoutId = R.layout.native_template_9;
        break;
      case 11:
        layoutId = R.layout.native_template_11;
        break;
      case 12:
        layoutId = R.layout.native_template_11;
        break;
      case 13:
        layoutId = R.layout.native_template_13;
        break;
      case 14:
        layoutId = R.layout.native_template_13;
        break;
      case 15:
        layoutId = R.layout.native_template_15;
        break;
      case 19:
        layoutId = R.layout.native_template_3;
        break;
      case 20:
        layoutId = R.layout.native_template_3;
        break;
      case 21:
        layoutId = R.layout.native_template_3;
        break;
      case 22:
        layoutId = R.layout.native_template_3;
        break;
      case 23:
        layoutId = R.layout.native_template_3;
        break;
      case 24:
        layoutId = R.layout.native_template_11;
        break;
      case 25:
        layoutId = R.layout.native_template_11;
        break;
      case 26:
        layoutId = R.layout.native_template_11;
        break;
      default:
        plugins.reportError(HexDecryptUtils.decrypt(new byte[]{}, 49),
            Base64DecryptUtils.decrypt(new byte[]{}, 122));
        templateType = 3;
        layoutId = R.layout.native_template_3;
        break;
    }
    rootView = LayoutInflater.from(getContext()).inflate(layoutId, null);

    if (!plugins.getPlatform().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 182)) || !plugins.getPlatform()
        .equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 43))) {
      setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 57)));
    }
  }

  public final void updateCloseButton() {
    int horizontalPadding = 0;
    if (templateType == 19) {
      // 关闭按钮
      horizontalPadding = DensityUtils.dpToPx(getContext(), 11f);
      DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 56),
          Base64DecryptUtils.decrypt(new byte[]{}, 23));
    } else if (templateType == 20 || templateType == 23) {
      // 关闭按钮
      horizontalPadding = DensityUtils.dpToPx(getContext(), 15);
      DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 117),
          HexDecryptUtils.decrypt(new byte[]{}, 240));
    } else if (templateType == 21) {
      // 关闭按钮
      horizontalPadding = DensityUtils.dpToPx(getContext(), 20f);
      DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 239),
          HexDecryptUtils.decrypt(new byte[]{}, 100));
    } else if (templateType == 22) {
      // 关闭按钮
      horizontalPadding = DensityUtils.dpToPx(getContext(), 10f);
      DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 199),
          Base64DecryptUtils.decrypt(new byte[]{}, 28));
    } else {
      DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 135),
          Base64DecryptUtils.decrypt(new byte[]{}, 109));
    }

    if (horizontalPadding > 0) {
      try {
        ViewGroup.LayoutParams layoutParams = closeView.getLayoutParams();
        layoutParams.width = horizontalPadding;
        layoutParams.height = horizontalPadding;
        closeView.setLayoutParams(layoutParams);
        String region = plugins.getRegion().toLowerCase();
        if (!TextUtils.isEmpty(region) && HexDecryptUtils.decrypt(new byte[]{}, 41).equals(region)) {
          if (overlayLayout != null) {
            LinearLayout.LayoutParams params11 =
                (LinearLayout.LayoutParams) overlayLayout.getLayoutParams();
            params11.gravity = Gravity.RIGHT;
          }
        }
      } catch (Exception aE) {
        aE.printStackTrace();
      }
    }
    if (overlayLayout != null) {
      overlayLayout.setVisibility(INVISIBLE);
    }
  }


  @Override
  public void onAdLoaded(ScriptHost script, String url) {
    super.onAdLoaded(script, url);
    int timeOut = getTimeoutMillis(plugins);
    if (timeOut > 0) {
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          if (overlayLayout != null) {
            overlayLayout.setVisibility(VISIBLE);
          }
        }
      }, timeOut);
    } else {
      if (overlayLayout != null) {
        overlayLayout.setVisibility(VISIBLE);
      }
    }

    if (templateType == 15) {
      animator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.content_view),
          Base64DecryptUtils.decrypt(new byte[]{}, 197), screenHeight, 0f);
      animator.setDuration(500); // 设置动画持续时间
      animator.start();
    } else {
      AnimatorSet animatorSet = new AnimatorSet();
      ObjectAnimator firstPulseAnimator = ObjectAnimator.ofFloat(buttonView,
          Base64DecryptUtils.decrypt(new byte[]{}, 193), 1f, 0.8f, 1f);
      ObjectAnimator secondPulseAnimator = ObjectAnimator.ofFloat(buttonView,
          Base64DecryptUtils.decrypt(new byte[]{}, 219), 1f, 0.8f, 1f);
      firstPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
      secondPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
      animatorSet.setDuration(1000); // 设置动画持续时间
      animatorSet.play(firstPulseAnimator).with(secondPulseAnimator);

      animator = animatorSet;
      animator.start();
    }
  }


  @Override
  public void getTitle() {
    inflateLayout();
    exitGameFallback = new AdViewHolder.Builder(rootView);
    exitGameFallback.setMediaId(R.id.media_layout);
    exitGameFallback.setBodyId(R.id.logo_layout);
    exitGameFallback.setCtaId(R.id.action_button);
    exitGameFallback.setIconId(R.id.headline_text);
    exitGameFallback.setCloseId(R.id.body_text);

    headlineView = rootView.findViewById(R.id.headline_text);
    closeView = rootView.findViewById(R.id.close_view);
    overlayLayout = rootView.findViewById(R.id.close_container);
    mediaLayout = rootView.findViewById(R.id.media_layout);
    bodyView = rootView.findViewById(R.id.body_text);
    buttonView = rootView.findViewById(R.id.action_button);

    if (buttonView == null) {
      RippleButton rippleButton = rootView.findViewById(R.id.ripple_button);
      buttonView = rippleButton.getButtonView();
      buttonView.setId(R.id.action_button);
      rippleButton.setButtonColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 56)));
      rippleButton.setRipplesColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 244)));
    }
    logoLayout = new LinearLayout(getContext());
    logoLayout.setOrientation(LinearLayout.HORIZONTAL);
    logoLayout.setId(R.id.logo_layout);

    View relativeLayout = rootView.findViewById(R.id.top_bar);
    contentView = rootView.findViewById(R.id.content_view);
    exitGameCallback.add(contentView);
    exitGameCallback.add(mediaLayout);
    if (relativeLayout != null) {
      if (templateType == 10 || templateType == 12 || templateType == 14) {
        relativeLayout.setVisibility(View.GONE);
        RelativeLayout.LayoutParams relativeLayoutParams =
            (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        relativeLayoutParams.topMargin = 0;
        contentView.setLayoutParams(relativeLayoutParams);
      } else {
        exitGameCallback.add(relativeLayout);
      }
    }
    if (templateType == 15) {
      String img = appContext.getIconUrl();
      if (!TextUtils.isEmpty(img)) {
        ImageView imageView = rootView.findViewById(R.id.ad_icon);
        imageView.setVisibility(View.VISIBLE);
        exitGameFallback.setAdLogoId(R.id.ad_icon);
        // 加载图片
        ImageLoader.getDefaultInstance().load2(getContext(), img, new ImageLoader.LoadCallback() {

          @Override public void onBitmapLoaded(String url, Bitmap bitmap) {
            if (imageView != null) {
              cacheBitmap = bitmap;
              imageView.setImageBitmap(cacheBitmap);
            }
          }

          @Override public void onLoadFailed(String url, String error) {

          }
        });
      }
    }

    String headline = "";
    if (!TextUtils.isEmpty(appContext.getTitle())){
      headline = appContext.getTitle();
    }

    String title = Base64DecryptUtils.decrypt(new byte[]{}, 235);
    if (!TextUtils.isEmpty(appContext.getLandingUrl())){
      title = appContext.getLandingUrl();
    }

    String body = HexDecryptUtils.decrypt(new byte[]{}, 92);
    if (!TextUtils.isEmpty(appContext.getBody())){
      body = appContext.getBody();
    }

    if (headlineView != null) {
      if(!TextUtils.isEmpty(title)){
        headlineView.setText(title);
      }
      exitGameFallback.setIconId(R.id.headline_text);
    }
    if (!TextUtils.isEmpty(headline)||!TextUtils.isEmpty(title)) {
      if(templateType == 3||templateType == 6){
        headline = title + HexDecryptUtils.decrypt(new byte[]{}, 140) + headline;
      }else{
        if (TextUtils.isEmpty(headline)) {
          headline=title;
        }
      }
      if (bodyView != null) {
        bodyView.setVisibility(View.VISIBLE);
        bodyView.setText(headline);
        exitGameFallback.setCloseId(R.id.body_text);
      }
    }
    if (buttonView != null) {
      exitGameCallback.add(buttonView);
      buttonView.setText(body);
      exitGameFallback.setCloseId(buttonView.getId());
    }

    setupClickListeners();
    updateCloseButton();
    FrameLayout.LayoutParams layoutParams =
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT);
    adjustMediaSize(mediaLayout, layoutParams);
    if (templateType == 15) {
      layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
      layoutParams.topMargin = ResourceUtils2.getStatusBarHeight(getContext());
    } else {
      layoutParams.gravity = Gravity.CENTER;
      if (orientation == 1) {
        try {
          String region = plugins.getRegion().toLowerCase();
          if (TextUtils.equals(region, Base64DecryptUtils.decrypt(new byte[]{}, 90))
              || TextUtils.equals(region, HexDecryptUtils.decrypt(new byte[]{}, 152))
              || TextUtils.equals(region, HexDecryptUtils.decrypt(new byte[]{}, 225))
              || TextUtils.equals(region, HexDecryptUtils.decrypt(new byte[]{}, 83))) {
            layoutParams.rightMargin = layoutParams.leftMargin = DensityUtils.dpToPx(getContext(), 10);
          }
        } catch (Exception ignored) {

        }
      }
    }
    addView(rootView, layoutParams);
    int timeOut = getTimeoutMillis(plugins);
    if (timeOut > 0) {
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          if (overlayLayout != null) {
            overlayLayout.setVisibility(VISIBLE);
          }
        }
      }, timeOut);
    } else {
      if (overlayLayout != null) {
        overlayLayout.setVisibility(VISIBLE);
      }
    }

    if (templateType == 15) {
      animator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.content_view),
          Base64DecryptUtils.decrypt(new byte[]{}, 3), screenHeight, 0f);
      animator.setDuration(500); // 设置动画持续时间
      animator.start();
    } else {
      AnimatorSet animatorSet = new AnimatorSet();
      ObjectAnimator firstPulseAnimator = ObjectAnimator.ofFloat(buttonView,
          HexDecryptUtils.decrypt(new byte[]{}, 210), 1f, 0.8f, 1f);
      ObjectAnimator secondPulseAnimator = ObjectAnimator.ofFloat(buttonView,
          HexDecryptUtils.decrypt(new byte[]{}, 196), 1f, 0.8f, 1f);
      firstPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
      secondPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
      animatorSet.setDuration(1000); // 设置动画持续时间
      animatorSet.play(firstPulseAnimator).with(secondPulseAnimator);

      animator = animatorSet;
      animator.start();
    }
  }

  @Override public void closeAd(int type) {
    super.closeAd(type);
  }

  public final void setupClickListeners() {
    // 关闭按钮点击事件
    closeView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (closeListener != null) {
          if (closeListener.onChildViewClose(plugins) == 1) {
            closeAd(0);
          } else {
            openLandingPage();
          }
        } else {
          openLandingPage();
        }
      }
    });

    setDownloadListener(buttonView);
    // Consumes clicks on the container itself
    setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
      }
    });
  }

  @Override public void openLandingPage() {
    super.openLandingPage();
  }

  @Override
  public void onClick() {
    super.onClick();
    try {
      if (templateType == 19|| templateType == 20|| templateType == 21){
        int result = DensityUtils.dpToPx(getContext(), 25);
        ViewGroup.LayoutParams layoutParams = closeView.getLayoutParams();
        layoutParams.width = result;
        layoutParams.height = result;
        closeView.setLayoutParams(layoutParams);
        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 35),
            Base64DecryptUtils.decrypt(new byte[]{}, 12));
      }
    } catch (Exception ignored) {
    }
  }

  public void setChildViewCloseListener(ChildViewCloseListener listener) {
    closeListener = listener;
  }

  @Override public void setImageViewParams(Bitmap bitmap) {
    ImageView imageView = new ImageView(getContext());
    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    imageView.setImageBitmap(bitmap);
    imageView.setId(R.id.media_image);
    int bitmapWidth = bitmap.getWidth();
    int bitmapHeight = bitmap.getHeight();
    FrameLayout.LayoutParams imageViewParams =
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT);
    imageViewParams.gravity = Gravity.CENTER;
    if (bitmapWidth == bitmapHeight && (bitmapWidth < 150 || bitmapHeight < 150)) {
      imageViewParams.width = bitmapWidth;
      imageViewParams.height = bitmapHeight;
    }
    if (9 <= templateType && templateType <= 17) {
      if (templateType == 15) {
        int hp = DensityUtils.dpToPx(getContext(), 4);
        int wP = DensityUtils.dpToPx(getContext(), 2);
        imageView.setPadding(wP, hp, wP, hp);
        imageView.setBackgroundResource(R.drawable.media_frame);
      }
    } else {
      float ratio = (float) bitmapWidth / bitmapHeight;
      if (ratio == 0) {
        mediaLayout.setRatio(1.6f);
      } else {
        mediaLayout.setRatio(ratio);
      }
    }
    DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 148),
        Base64DecryptUtils.decrypt(new byte[]{}, 167) + templateType
            + Base64DecryptUtils.decrypt(new byte[]{}, 188) + mediaLayout.getRatio());

    if (templateType != 15) {
      bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
      appContext.setImage(bitmap);
      fillMediaLayout(mediaLayout, bitmap);
    }

    mediaLayout.addView(imageView, imageViewParams);
    FrameLayout.LayoutParams logoParams =
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT);
    logoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
    mediaLayout.addView(logoLayout, logoParams);
    setGGLogo(logoLayout);
  }

  @Override public void setMediaViewParams(View mediaView) {
    FrameLayout.LayoutParams mediaViewParams =
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT);
    mediaViewParams.gravity = Gravity.CENTER;
    mediaLayout.setRatio(1.6f);
    DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 134),
        Base64DecryptUtils.decrypt(new byte[]{}, 217) + 1.6f);
    fillMediaLayout(mediaLayout, appContext.getImage());
    mediaLayout.addView(mediaView, mediaViewParams);
    FrameLayout.LayoutParams logoLayoutParams =
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT);
    logoLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
    mediaLayout.addView(logoLayout, logoLayoutParams);
    setGGLogo(logoLayout);
    if(templateType == 15){
      setDialog15TopLayoutParams(mediaLayout);
    }
  }
}
