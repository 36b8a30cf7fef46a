package app.reward.video.loader;

import android.graphics.Bitmap;

import com.miui.zeus.mimo.sdk.RewardVideoAd;

import java.util.HashMap;
import java.util.Map;

/**
 * 激励视频广告按广告 id 登记的交互监听和视频末帧, 供激励视频页读取
 */
public class RewardAdRegistry {
    private static final RewardAdRegistry INSTANCE = new RewardAdRegistry();

    private final Map<Long, RewardVideoAd.RewardVideoInteractionListener> listeners = new HashMap<>();
    private final Map<Long, Bitmap> bitmaps = new HashMap<>();

    public static RewardAdRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized RewardVideoAd.RewardVideoInteractionListener getListener(long adId) {
        return listeners.get(adId);
    }

    public synchronized void setListener(long adId, RewardVideoAd.RewardVideoInteractionListener listener) {
        listeners.put(adId, listener);
    }

    public synchronized void putBitmap(long adId, Bitmap bitmap) {
        bitmaps.put(adId, bitmap);
    }

    public synchronized void cancel(long adId) {
        listeners.remove(adId);
        bitmaps.remove(adId);
    }
}
