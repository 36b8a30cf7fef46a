package app.sdk.core.net.state;

import com.pvp.PvpManager;
import com.purchase.PurchaseManager;
import com.seltevan.EventBridge;
import com.survey.SurveyManager;
import com.telvirix.NativeBridge;

/**
 * 原生模块回调的集中处: 游戏桥把各回调放在这里, 原生库 (游戏系统、购买、问卷、PVP) 从这里取出回调结果
 */
public class DownloadState {

    private static final DownloadState INSTANCE = new DownloadState();

    public String gameSystemUrl;
    public NativeBridge.ErrorCallback errorCallback;
    public PurchaseManager.Listener purchaseCallback;
    public SurveyManager.Listener surveyCallback;
    public NativeBridge.LogCallback logCallback;
    public PvpManager.Listener pvpCallback;
    public NativeBridge.ResponseCallback responseCallback;
    public NativeBridge.EventCallback noticeCallback;

    public static DownloadState getInstance() {
        return INSTANCE;
    }

    public void setGameSystemUrl(String url) {
        gameSystemUrl = url;
    }

    public void setErrorCallback(NativeBridge.ErrorCallback callback) {
        errorCallback = callback;
    }

    /** 域名切换由 EventBridge 派发 */
    public void setDomainChangeCallback(EventBridge.EventBridgeListener callback) {
        EventBridge.setListener(callback);
    }

    public void setPurchaseCallback(PurchaseManager.Listener callback) {
        purchaseCallback = callback;
    }

    public void setSurveyCallback(SurveyManager.Listener callback) {
        surveyCallback = callback;
    }

    public void setLogCallback(NativeBridge.LogCallback callback) {
        logCallback = callback;
    }

    public void setPvpCallback(PvpManager.Listener callback) {
        pvpCallback = callback;
    }

    public void setResponseCallback(NativeBridge.ResponseCallback callback) {
        responseCallback = callback;
    }

    public void setNoticeCallback(NativeBridge.EventCallback callback) {
        noticeCallback = callback;
    }
}
