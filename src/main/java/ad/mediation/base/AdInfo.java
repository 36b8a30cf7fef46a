package ad.mediation.base;

import android.os.Build;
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

    /** 模板视图无游戏回调 (id 为 -1) 时按名字上报的错误 */
    public enum ErrorType {
        SCRIPT_ERROR, IMAGE_ERROR
    }

    public enum Event {
        FAILED
    }

    // 模板视图读的展示参数 (游戏随请求传入)
    private static final String OPEN_TYPE = "openType";
    private static final String TEMPLATE_TYPE = "templateType";
    private static final String LAYOUT_TYPE = "layoutType";
    private static final String AD_MODE = "adMode";
    private static final String PAY_MODE = "payMode";
    private static final String DEVICE_TYPE = "deviceType";
    private static final String REGION = "region";
    private static final String CLOSE_POSITION = "closePosition";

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
        OverlayManager.obtain().dispatchError(this, errorCode);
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
        OverlayManager.obtain().dispatchShow(this);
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
        OverlayManager.obtain().dispatchClosed(this);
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
        OverlayManager.obtain().dispatchComplete(this);
    }

    // ---- 模板视图: 展示参数 ----

    public String getConfig(String key) {
        return value(key);
    }

    public String getParam(String key) {
        return getConfig(key);
    }

    public String getConfigValue(String key) {
        return getConfig(key);
    }

    public String getExtra(String key) {
        return getConfig(key);
    }

    /** 没有或不是数字时为 -1 */
    public int getIntConfig(String key) {
        try {
            return Integer.parseInt(value(key));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public int getIntParam(String key) {
        return getIntConfig(key);
    }

    public void setParams(String key, String v) {
        raw.put(key, v);
    }

    public void putParam(String key, String v) {
        setParams(key, v);
    }

    public void logValue(String key, String v) {
        setParams(key, v);
    }

    public void addParam(String key, String v) {
        setParams(key, v);
    }

    /** 参数里带着这个组名的广告同属一组 */
    public boolean isInGroup(String group) {
        return !TextUtils.isEmpty(group) && raw.containsValue(group);
    }

    public void copyFrom(AdInfo other) {
        raw.putAll(other.raw);
    }

    public String getOpenType() {
        return value(OPEN_TYPE);
    }

    public int getTemplateType() {
        return getIntConfig(TEMPLATE_TYPE);
    }

    public int getLayoutType() {
        return getIntConfig(LAYOUT_TYPE);
    }

    public int getLayoutStyle() {
        return getLayoutType();
    }

    public String getAdMode() {
        return value(AD_MODE);
    }

    public boolean isAlternateMode() {
        return !TextUtils.isEmpty(getAdMode());
    }

    public String getPayMode() {
        return value(PAY_MODE);
    }

    public String getDeviceType() {
        return value(DEVICE_TYPE);
    }

    public String getPlatform() {
        return getDeviceType();
    }

    public String getRegion() {
        return value(REGION);
    }

    public String getClosePosition() {
        return value(CLOSE_POSITION);
    }

    public String getModelName() {
        return Build.MODEL;
    }

    public String getLabel() {
        return getName();
    }

    public String getKey() {
        return getKeyword();
    }

    public String getIdentifier() {
        return getAdId();
    }

    public String getPlacement() {
        return getPosId();
    }

    /** 游戏回调 id: -1 表示宿主直接拉起 (无游戏请求), 事件按名字上报 */
    public int getErrorCode() {
        return id;
    }

    public int getCallbackId() {
        return getErrorCode();
    }

    public String getExtra() {
        return getUnitId();
    }

    public String getReportCallback() {
        return getExtra();
    }

    // ---- 模板视图: 生命周期事件 ----

    public void prepare() {
        markLoaded();
    }

    public void markShown() {
        reportShown();
    }

    public void reload() {
        display();
    }

    public void notifyRegistered() {
        state = READY;
    }

    public void detach() {
        markReleased();
    }

    public void release() {
        reportClosed();
    }

    public void reportEvent(String tag, String message, String code, String detail) {
        reportFailure(tag, message, code, detail);
    }

    public void logEvent(String tag, String message, String code, String detail) {
        reportFailure(tag, message, code, detail);
    }

    public void reportEvent(String tag, String message) {
        reportFailure(tag, message, "", "");
    }

    public void reportError(String tag, String message) {
        reportFailure(tag, message, "", "");
    }

    public void invokeCallback(String tag, String message) {
        reportFailure(tag, message, "", "");
    }

    public static void reportError(String name, ErrorType type, String unitId) {
        reportEvent(name + type, AdEvent.ERROR, unitId);
    }

    public static void sendEvent(String name, Event event, String unitId) {
        reportEvent(name + event, AdEvent.ERROR, unitId);
    }

    /** 没有 AdInfo 时 (宿主直接拉起的开屏) 按广告位上报 */
    public static void reportEvent(String tag, AdEvent event, String unitId) {
        DebugLog.debugNote(tag, event + unitId);
        if (event == AdEvent.SHOW) {
            OverlayManager.obtain().dispatchShow(null);
        } else if (event == AdEvent.ERROR) {
            OverlayManager.obtain().dispatchError(null, 0);
        } else if (event == AdEvent.CLOSE) {
            OverlayManager.obtain().dispatchClosed(null);
        }
    }

    public String getTitle() {
        return title;
    }

    public int getPlatformId() {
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

    public int getType() {
        return type;
    }
}
