package app.sdk.bridge;

import androidx.lifecycle.LifecycleObserver;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xwwyqq.luosdr;

import app.asset.loader.DebugLog;
import app.ads.sdk.AdManager;
import ad.mediation.base.AdInfo;
import ad.mediation.base.AdRequestInfo;
import ad.mediation.base.AdEventType;
import ad.mediation.base.OverlayManager;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ReportListener implements LifecycleObserver, EmptyMarker {

    private boolean isOpenBanner;
    public int bannerCount = 0;
    private Map<String,Object> natMap = new HashMap<>();//暂存

    public void setAdCallback() {
        luosdr.setLoadListener(new luosdr.LoadListener() {

            @Override
            public void onLoadFailed(int i) {
                DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 66), Base64DecryptUtils.decrypt(new byte[]{}, 127)+i);
            }

            @Override
            public void onLoaded() {
                DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 118), HexDecryptUtils.decrypt(new byte[]{}, 75));
                DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 100), Base64DecryptUtils.decrypt(new byte[]{}, 122)+isOpenBanner);
                adConfigLoaded();
            }
        });

        //addMessageObserver
        OverlayManager.obtain().registerObserver(new OverlayManager.MessageObserver() {

            @Override
            public void onMessageReceived(AdInfo info, AdEventType type, AdRequestInfo adRequestInfo) {
                if (info != null){
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 203), HexDecryptUtils.decrypt(new byte[]{}, 91)+info.getTitle()+HexDecryptUtils.decrypt(new byte[]{}, 215)+info.getRequestId()+Base64DecryptUtils.decrypt(new byte[]{}, 194)+type);
                    if (type == AdEventType.COMPLETE) {
                        if (info.getAdType().equals(HexDecryptUtils.decrypt(new byte[]{}, 66))||info.getAdType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 123))){
                            closeBanner();//关闭banner
                        }
                        Map<String, Object> map = new HashMap<>();
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 150), info.getRequestId());
                        map.put(HexDecryptUtils.decrypt(new byte[]{}, 105), info.getPlatform());
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 129), info.getSlotId());
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 91), info.getAppKey());
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 192), info.getAppVersion());
                        map.put(HexDecryptUtils.decrypt(new byte[]{}, 230), info.getAdType());
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 182), 0);
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 49), 3);
                        map.put(HexDecryptUtils.decrypt(new byte[]{}, 88), info.getPrice());
                        map.put(HexDecryptUtils.decrypt(new byte[]{}, 59), info.getSdkVersion());
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 146), info.isExpired() ? 0 : 1);
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 82), info.getExtra());
                        PlaceholderHolder callBack = new PlaceholderHolder(map);
                        EventBus.getDefault().post(callBack);
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        map.put(HexDecryptUtils.decrypt(new byte[]{}, 16), info.getRequestId());
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 19), info.getPlatform());
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 27), info.getSlotId());
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 119), info.getAppKey());
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 80), info.getAppVersion());
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 16), info.getAdType());
                        map.put(HexDecryptUtils.decrypt(new byte[]{}, 105), 1);
                        map.put(HexDecryptUtils.decrypt(new byte[]{}, 21), 3);
                        map.put(HexDecryptUtils.decrypt(new byte[]{}, 46), info.getPrice());
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 68), info.getSdkVersion());
                        map.put(HexDecryptUtils.decrypt(new byte[]{}, 255), info.isExpired() ? 0 : 1);
                        map.put(HexDecryptUtils.decrypt(new byte[]{}, 254), info.getExtra());
                        PlaceholderHolder callBack = new PlaceholderHolder(map);
                        callBack.setRequestId(adRequestInfo.getRequestId());
                        EventBus.getDefault().post(callBack);
                    }
                }
            }

            @Override
            public void onMessageProgress(AdInfo info, int percent) {
                if (info != null) {
                    DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 104)+percent+HexDecryptUtils.decrypt(new byte[]{}, 61)+info.getAdType()+HexDecryptUtils.decrypt(new byte[]{}, 192)+info);
                    if (percent == AdInfo.CODE_FAILED && (info.getAdType().equals(HexDecryptUtils.decrypt(new byte[]{}, 224))||info.getAdType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 142)))) {
                        if (bannerCount > 0){
                            mHandler.sendEmptyMessage(1);
                        }
                        if (info.getAdType().equals(HexDecryptUtils.decrypt(new byte[]{}, 9))){
                            if (isSameAdParam(info)){
                                Map<String, Object> map = new HashMap<>();
                                map.put(HexDecryptUtils.decrypt(new byte[]{}, 195), info.getRequestId());
                                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 159), info.getPlatform());
                                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 169), info.getSlotId());
                                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 47), info.getAppKey());
                                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 229), info.getAppVersion());
                                map.put(HexDecryptUtils.decrypt(new byte[]{}, 234), info.getAdType());
                                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 123), 0);
                                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 109), 3);
                                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 60), info.getPrice());
                                map.put(HexDecryptUtils.decrypt(new byte[]{}, 80), info.getSdkVersion());
                                map.put(HexDecryptUtils.decrypt(new byte[]{}, 23), info.isExpired() ? 0 : 1);
                                map.put(HexDecryptUtils.decrypt(new byte[]{}, 73), info.getExtra());
                                PlaceholderHolder callBack = new PlaceholderHolder(map);
                                natMap.remove(info.getRequestId());
                                EventBus.getDefault().post(new ReportCallback(21, callBack.toString()));
                            }

                        }
                    }
                }
            }

            @Override
            public void onMessageStart(AdInfo info) {
                if (info != null) {
                    DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 50), HexDecryptUtils.decrypt(new byte[]{}, 107)+info.getAdType());
                    if (info.getAdType().equals(HexDecryptUtils.decrypt(new byte[]{}, 174))){
                        closeAd(info.getRequestId());
                    }

                    PlaceholderHolder callBack = new PlaceholderHolder(
                            info.getRequestId(),
                            info.getPlatform(),
                            info.getSlotId(),
                            info.getAppKey(),
                            info.getAppVersion(),
                            info.getAdType(),
                            0,
                            0,
                            info.getPrice(),
                            info.getSdkVersion(),
                            info.isExpired()
                    );
                    EventBus.getDefault().post(callBack);
                }
            }

            @Override
            public void onMessageEnd(AdInfo info) {
                if (info != null) {
                    PlaceholderHolder callBack = new PlaceholderHolder(
                            info.getRequestId(),
                            info.getPlatform(),
                            info.getSlotId(),
                            info.getAppKey(),
                            info.getAppVersion(),
                            info.getAdType(),
                            0,
                            2,
                            info.getPrice(),
                            info.getSdkVersion(),
                            info.isExpired()
                    );
                    EventBus.getDefault().post(callBack);
                }
            }
        });

        //添加广告监听
        OverlayManager.obtain().addAdListener(new OverlayManager.AdEventListener() {
            @Override
            public void onAdLoaded() {
                DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 10));
                EventBus.getDefault().post(new ReportCallback(25, Base64DecryptUtils.decrypt(new byte[]{}, 109), Base64DecryptUtils.decrypt(new byte[]{}, 89)));
            }

            @Override
            public void onAdError(int code) {
                DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 142), Base64DecryptUtils.decrypt(new byte[]{}, 120)+code);
                EventBus.getDefault().post(new ReportCallback(25, HexDecryptUtils.decrypt(new byte[]{}, 199), ""+code));
            }

            @Override
            public void onAdClosed() {
                DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 54), HexDecryptUtils.decrypt(new byte[]{}, 251));
                EventBus.getDefault().post(new ReportCallback(25, Base64DecryptUtils.decrypt(new byte[]{}, 142), Base64DecryptUtils.decrypt(new byte[]{}, 67)));
            }

            @Override
            public void onAdShow() {
                DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 179));
                EventBus.getDefault().post(new ReportCallback(25, HexDecryptUtils.decrypt(new byte[]{}, 123), HexDecryptUtils.decrypt(new byte[]{}, 139)));
            }
        });

        if (AdManager.getInstance().getAdConfig() != null) {
            mHandler.sendEmptyMessageDelayed(2, 3000);
        }
    }
}
