package ad.mediation.base;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.asset.loader.DebugLog;

/**
 * 游戏传入的一条广告请求 (action, 事件类型, 广告位, id), 并把广告生命周期事件报回游戏 (OverlayManager 的监听者)
 */
public class AdInfo {

    public static final int READY = 1;
    public static final int RELEASED = 0;
    public static final int CODE_FAILED = -1;
    public static final int PRIMARY_PLATFORM = 1;

    private static final AtomicInteger SEQUENCE = new AtomicInteger(1);

    public enum AdEvent {
        ERROR, SHOW, SHOW_END, CLICK, CLOSE
    }

    private final HashMap<String, String> raw;
    private final int id;
    private int state;
    /** 广告回来后由加载方填写的描述 */
    public String title = "";
    public int platform;
    public String appKey = "";
    public String appVersion = "";
    public int price;
    public String sdkVersion = "";
    public boolean expired;
    public String extra = "";
    public int type;

    public AdInfo(HashMap<String, String> raw) {
        this.raw = raw != null ? raw : new HashMap<String, String>();
        int parsed;
        try {
            parsed = Integer.parseInt(value(Base64DecryptUtils.decrypt(new byte[]{}, 50)));
        } catch (NumberFormatException e) {
            parsed = SEQUENCE.getAndIncrement();
        }
        this.id = parsed;
    }

    private String value(String key) {
        String v = raw.get(key);
        return v == null ? "" : v;
    }

    public String getAction() {
        return value(Base64DecryptUtils.decrypt(new byte[]{}, 40));
    }

    public String getAdType() {
        return getAction();
    }

    public String getName() {
        return value(Base64DecryptUtils.decrypt(new byte[]{}, 74));
    }

    public String getAdName() {
        return getName();
    }

    public String getPosId() {
        return value(HexDecryptUtils.decrypt(new byte[]{}, 187));
    }

    public String getPlacementId() {
        return getPosId();
    }

    public String getAdUnitId() {
        return getPosId();
    }

    public String getUnitId() {
        return getPosId();
    }

    public String getAdId() {
        return value(Base64DecryptUtils.decrypt(new byte[]{}, 50));
    }

    public String getKeyword() {
        return getAdId();
    }

    public String getRequestId() {
        return getAdId();
    }

    public String getSlotId() {
        return getPosId();
    }

    public int getEcpm() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public int baseContextAttached() {
        return id;
    }

    public int getState() {
        return state;
    }

    // ---- 生命周期事件, 报回游戏 ----

    public void markLoaded() {
        DebugLog.debugNote(getAction(), getAdId());
    }

    public void onLoaded() {
        markLoaded();
    }

    public void onLoadFinished() {
        markLoaded();
    }

    public void notifyReady() {
        state = READY;
        OverlayManager.obtain().dispatchLoaded(this);
    }

    public void onReady() {
        notifyReady();
    }

    public void markReleased() {
        state = RELEASED;
    }

    public void resetState() {
        markReleased();
    }

    public void reportLoadFailure(String tag, String message, String code, String detail) {
        reportFailure(tag, message, code, detail);
    }

    public void onLoadError(String tag, String message, String code, String detail) {
        reportFailure(tag, message, code, detail);
    }

    public void reportFailure(String tag, String message, String code, String detail) {
        DebugLog.debugMessage(tag, message + code + detail);
        markReleased();
        int errorCode = 0;
        if (!TextUtils.isEmpty(code)) {
            try {
                errorCode = Integer.parseInt(code);
            } catch (NumberFormatException ignored) {
            }
        }
        OverlayManager.obtain().dispatchError(errorCode);
    }

    public void onShowError(String tag, String message, String code, String detail) {
        reportFailure(tag, message, code, detail);
    }

    public void onFail(String tag, String message, String code, String detail) {
        reportFailure(tag, message, code, detail);
    }

    public void reportError(String tag, String message, String code, String detail) {
        reportFailure(tag, message, code, detail);
    }

    public void onError(String tag, String message) {
        reportFailure(tag, message, "", "");
    }

    public void reportShown() {
        OverlayManager.obtain().dispatchShow();
    }

    public void onShown() {
        reportShown();
    }

    public void onShow() {
        reportShown();
    }

    /** 请求展示: 置为就绪并告诉游戏 */
    public void display() {
        notifyReady();
    }

    public void onShowEnd() {
        DebugLog.debugNote(getAction(), getAdId());
    }

    public void finishShow() {
        onShowEnd();
    }

    public void reportClick() {
        DebugLog.debugNote(getAction(), getAdId());
    }

    public void onClicked() {
        reportClick();
    }

    public void onClick() {
        reportClick();
    }

    public void reportClosed() {
        markReleased();
        OverlayManager.obtain().dispatchClosed();
    }

    public void onClosed() {
        reportClosed();
    }

    public void onDismiss() {
        reportClosed();
    }

    public void onFinish() {
        markReleased();
    }

    public void onRewarded() {
        DebugLog.debugNote(getAction(), getAdId());
    }

    /** 没有 AdInfo 时 (宿主直接拉起的开屏) 按广告位上报 */
    public static void reportEvent(String tag, AdEvent event, String unitId) {
        DebugLog.debugNote(tag, event + unitId);
        if (event == AdEvent.SHOW) {
            OverlayManager.obtain().dispatchShow();
        } else if (event == AdEvent.ERROR) {
            OverlayManager.obtain().dispatchError(0);
        } else if (event == AdEvent.CLOSE) {
            OverlayManager.obtain().dispatchClosed();
        }
    }

    public String getTitle() {
        return title;
    }

    public int getPlatform() {
        return platform;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getPrice() {
        return price;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public boolean isExpired() {
        return expired;
    }

    public String getExtra() {
        return extra;
    }

    public int getType() {
        return type;
    }
}
