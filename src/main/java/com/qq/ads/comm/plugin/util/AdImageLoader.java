/*
 * Resolves image URLs from the SDK config and passes them with an ImageView to the shared
 * ImageLoader. One path instead sets a bitmap decoded from a fixed string. buildAdUrl chooses a
 * config key and a second lookup argument from the ad type and the error flag, and the loadAdImage
 * and loadUnifiedImage paths load whatever URL it returns. A separate check reads a per-device
 * config flag for an ad.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.image.ImageLoader;
import com.qq.e.comm.plugin.manager.SdkContext;
import com.qq.e.comm.plugin.manager.config.AppConfig;
import com.qq.e.comm.plugin.model.AdItem;

public class AdImageLoader {

  /**
   * Returns DeviceInfo.dpToPx called on the SDK context with the fixed input 15.
   */
  public static int getPluginVersionCode() {
    Context context = SdkContext.getInstance().getContext();
    return app.device.id2.DeviceInfo.dpToPx(context, 15);
  }

  /**
   * Builds the config key for the ad type and resolves it through the SDK config.
   *
   * @param adType   广告类型
   */
  public static String buildAdUrl(AdType adType, boolean hasError) {
    String adCode;
    String slotId;
    String api;
    // Full-screen and reward-video types share one key prefix and one non-error slotId. Every
    // other type, NATIVEUNIFIEDAD included, takes the default branch. Both branches use the same
    // slotId when hasError is true.
    switch (adType) {
      case INTERSTITIAL3_FULL:
      case REWARDVIDEOAD:
      case REWARDVIDEOAD2:
      case UNIFIED_INTERSTITIAL_FULLSCREEN:
        adCode = HexDecryptUtils.decrypt(new byte[]{}, 220);
        if (!hasError) {
          slotId = HexDecryptUtils.decrypt(new byte[]{}, 44);
        } else {
          slotId = HexDecryptUtils.decrypt(new byte[]{}, 202);
        }
        break;
      default:
        adCode = HexDecryptUtils.decrypt(new byte[]{}, 195);
        if (!hasError) {
          slotId = HexDecryptUtils.decrypt(new byte[]{}, 223);
        } else {
          slotId = HexDecryptUtils.decrypt(new byte[]{}, 202);
        }
        break;
    }
    // The key is the type prefix plus a common suffix, and the error path appends one more suffix,
    // so error and non-error calls read different keys.
    api = adCode + Base64DecryptUtils.decrypt(new byte[]{}, 207);
    if (hasError) {
      api += Base64DecryptUtils.decrypt(new byte[]{}, 15);
    }

    return SdkContext.getInstance().getConfig()
        .getString(api, slotId);
  }


  public static void loadAdImage(final ImageView imageView) {
    loadUnifiedImage(imageView, false);


  }

  public static void loadImageByType(final ImageView imageView, int type, boolean hasError) {
    if (imageView == null) {
      return;
    }
    String url = null;
    // Type 2 sets a bitmap decoded from a fixed string directly and never uses the loader. Type 1
    // picks its URL by hasError, and any other type uses one fixed URL.
    if (2 == type) {
      imageView.setImageBitmap(BitmapUtils.decodeBitmap(Base64DecryptUtils
          .decrypt(new byte[]{}, 76)));
      return;
    } else if (1 == type) {
      if (hasError) {
        url = Base64DecryptUtils
            .decrypt(new byte[]{}, 130);
      } else {
        url = HexDecryptUtils
            .decrypt(new byte[]{}, 106);
      }
    } else {
      url = Base64DecryptUtils.decrypt(new byte[]{}, 168);
    }
    ImageLoader.getInstance().loadImage(url, imageView);


  }

  public static void loadAdImage(final ImageView imageView, AdType adType) {
    loadAdImage(imageView, adType, false);
  }

  public static void loadAdImage(final ImageView imageView, AdType adType, boolean hasError) {
    String url = buildAdUrl(adType, hasError);
    // This overload returns early on a null view or an empty URL, which loadUnifiedImage does not
    // check.
    if (imageView == null || TextUtils.isEmpty(url)) {
      return;
    }

    ImageLoader.getInstance().loadImage(url, imageView);

  }

  public static void loadUnifiedImage(final ImageView imageView, boolean hasError) {

    // The URL and view go to the loader unchecked, even if either is null or empty.
    String url = buildAdUrl(AdType.NATIVEUNIFIEDAD, hasError);
    ImageLoader.getInstance().loadImage(url, imageView);

  }

  public static boolean isAdDataValid(AdItem ad) {

    // A null ad or an empty image URL returns false before any config read.
    if (ad == null || TextUtils.isEmpty(ad.getImageUrl())) {
      return false;
    }

    AppConfig appConfig = SdkContext.getInstance().getConfig();
    String deviceId = ad.getDeviceId();
    // Reads an int for a fixed key scoped by the ad's device id, with default 0. Only a stored
    // value of 1 counts as valid.
    int er = appConfig.getInt(HexDecryptUtils
        .decrypt(new byte[]{}, 162), deviceId, 0);
    return er == 1;
  }


  public static int getPluginSdkCode() {
    Context context = SdkContext.getInstance().getContext();
    // Same as getPluginVersionCode but with the input 44.
    return app.device.id2.DeviceInfo.dpToPx(context, 44);
  }
}
