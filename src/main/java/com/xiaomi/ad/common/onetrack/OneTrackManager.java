/*
 * Holds one lazily created OneTrack analytics client and forwards events to it. init must run
 * before trackEvent, because trackEvent uses the oneTrack field, which stays null until init
 * assigns it. init enables network access, builds an SDK-mode configuration with automatic
 * activity tracking turned off, marks the privacy policy as accepted and takes debug mode from
 * AdInfo's config.
 */
package com.xiaomi.ad.common.onetrack;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;

import container.sdk.PlaceholderHolder.PlaceholderHolder.AdInfo;

import java.util.Map;

public class OneTrackManager {

  public volatile static OneTrackManager instance;
  public OneTrack oneTrack;

  public static OneTrackManager getInstance() {
    // Double-checked locking: the volatile field lets this unsynchronized check see a fully built
    // instance, and the second check inside the lock keeps two threads from each creating a
    // manager.
    if (instance == null) {
      synchronized (OneTrackManager.class) {
        if (instance == null) {
          instance = new OneTrackManager();
        }
      }
    }
    return instance;
  }

  public void init(Context context) {
    OneTrack.setAccessNetworkEnable(context.getApplicationContext(), true);

    Configuration configuration = new Configuration.Builder()
            .setExceptionCatcherEnable(true)
            .setMode(OneTrack.Mode.SDK)
            .setChannel(Base64DecryptUtils.decrypt(new byte[]{}, 69))
            .setAutoTrackActivityAction(false)
            .setAppId(Base64DecryptUtils.decrypt(new byte[]{}, 14))
            .build();
    oneTrack = OneTrack.createInstance(context.getApplicationContext(), configuration);
    oneTrack.setCustomPrivacyPolicyAccepted(true);
    OneTrack.setDebugMode(AdInfo.getConfig().debugMode);
    OneTrack.setDisable(false);
    OneTrack.setTestMode(false);
    MLog.i(HexDecryptUtils.decrypt(new byte[]{}, 226),
            HexDecryptUtils.decrypt(new byte[]{}, 168)
    );

  }

  /**
   * 上传事件
   *
   * @param event  事件名称
   * @param params 事件的参数
   */
  public void trackEvent(String event, Map<String, Object> params) {
    oneTrack.track(event, params);
    String log = HexDecryptUtils.decrypt(new byte[]{}, 43) + event;
    MLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 11), log);
  }

}
