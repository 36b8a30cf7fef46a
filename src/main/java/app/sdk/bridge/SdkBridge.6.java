package app.sdk.bridge;

import android.content.Context;
import android.os.Vibrator;
import androidx.lifecycle.LifecycleObserver;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.evtelin.plugin.PluginTrackingManager;
import com.pvp.PvpManager;
import com.seltevan.EventBridge;
import com.evtelin.bridge.NativeBridge;
import com.purchase.PurchaseManager;
import com.ixbelia.social.SocialLoginManager;
import com.survey.SurveyManager;
import app.asset.loader.DebugLog;
import app.asset.loader.PrefsStore;
import app.sdk.core.module.util.UiHandler;
import app.sdk.ad.manager.AdPlanManager;
import ad.mediation.base.OverlayManager;
import ads.view.container.AdContainer;
import app.common.NoticeManager2;
import app.sdk.core.net.state.DownloadState;
import app.remote.config.UpdateChecker;
import app.update.task.api.TaskCallback;
import app.update.task.api.TaskConfig;
import app.update.task.api.TaskResult;
import app.update.task.api.DownloadWorker;
import app.sdk.core.module.provider.wrapper.ModuleInitializer;
import app.sdk.core.module.provider.wrapper.ModuleTerminator;
import app.sdk.core.module.provider.wrapper.ModuleRunner;
import app.sdk.core.module.provider.wrapper.ClickAreas;
import app.sdk.core.module.provider.wrapper.IntegralWrapper;
import app.usage.sdk.core.ads.AdProviderHolder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SdkBridge implements LifecycleObserver, EmptyMarker
{
    public boolean keyEnabled = false;

    /** 退出回调 */
    private ExitCallback exitCallBack = null;

    /** 按位置ID缓存的广告 */
    private Map<String, Object> natMap = new HashMap<>();

    public Context context;

    public String sceneName;
    public String nodeInfo;

    private HashMap<String, String> mDeeplinkParams;

    public interface NoticeConfigListener {
        void onFailure(boolean success, String tag);
        void onClosed(boolean success, String tag);
    }

    public interface BoolStringCallback {
        void onResult(boolean success, String type1);
    }

    /**
     * 退出回调接口
     */
    public interface ExitCallback
    {
        void onExit();
    }

    /**
     *  设置日志开关
     * @param open
     */
    public void setLogFlag(boolean open){
        NativeBridge.setLogFlag(open?1:0);
    }

    /**
     * 设置域名类型
     *
     * @param type
     */
    public void setDomainType(int type)
    {
        EventBridge.setDomainType(type);
    }

    /**
     * 是否强制更新
     */
    public void setForceUpdate(boolean open){
        NativeBridge.setDebugEnabled(open);
    }


    /**
     * 是否隐藏广告
     */
    public void setHideAdFlag(int value){
        PrefsStore.putInt(HexDecryptUtils.decrypt(new byte[]{},175),Base64DecryptUtils.decrypt(new byte[]{},226),value);
    }

    /**
     * 订单消费开关，仅记录日志
     */

    public void setConsumeOrderSwitch(boolean open){
        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{},28),Base64DecryptUtils.decrypt(new byte[]{},79));
    }

    /**
     * 设置游戏系统的链接
     */
    public void setGameSystemUrl(String gameurl){
        DownloadState.getInstance().setGameSystemUrl(gameurl);
    }

    /**
     * 设置游戏名称
     */
    public void setGameName(String gamename){
        NativeBridge.setGameName(gamename);
    }

    /**
     * 是否开启监听key事件 带延迟响应
     */
    public void setKeyEnable(final boolean enable, long delayTime)
    {
        DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{},95),HexDecryptUtils.decrypt(new byte[]{},194)+enable+Base64DecryptUtils.decrypt(new byte[]{},255)+keyEnabled);
        UiHandler.postDelayed2(new Runnable()
        {
            @Override
            public void run()
            {
                keyEnabled = enable;
                DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{},37),Base64DecryptUtils.decrypt(new byte[]{},228)+keyEnabled);
            }
        }, delayTime);
    }

    /**
     * 设置退出回调
     */
    public void setExitCallBack(ExitCallback callback)
    {
        DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{},162),Base64DecryptUtils.decrypt(new byte[]{},223));
        exitCallBack = callback;
    }


    /**
     * 显示消息广告
     */
    public void showMsgAD(final String positionId,final String tagValue) {
        mHandler.sendEmptyMessage(0);
        //先从已获取到的广告中查找广告
        if (this.natMap == null || this.natMap.isEmpty() || this.natMap.get(positionId) == null) {
            //读取广告
            final AdContainer adContainer = AdPlanManager.getInstance().findAd(positionId);
            if(adContainer != null) {
                //记录获取到的广告
                this.natMap.put(positionId, adContainer);
                UiHandler.post2(new Runnable() {
                    @Override
                    public void run() {
                        //显示广告
                        OverlayManager.obtain().showWithListener(adContainer, tagValue);
                    }
                });
            }
        } else {
            //已获取到广告，直接显示
            UiHandler.post2(new Runnable() {
                @Override
                public void run() {
                    OverlayManager.obtain().showWithListener((AdContainer) natMap.get(positionId), tagValue);
                }
            });
        }
    }

    /**
     * 设置通用统计参数
     * @param param json形式的参数
     */
    public void setCommonParameter(String param){
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{},67),HexDecryptUtils.decrypt(new byte[]{},219)+param);
        if(param != null && !param.isEmpty()){
            HashMap<String,String> paramMap = PrefsStore.parseStringMap(param);
            PluginTrackingManager.getInstance().trackCommonParameter(paramMap);
        }
    }

    /**
     * 设置自定义统计参数
     * @param param
     */

    public void setTjParameter(String param){
        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{},218),HexDecryptUtils.decrypt(new byte[]{},227)+param);
        PluginTrackingManager.getInstance().trackCustomParameter(param);
    }

    /**
     * setTrackArtifact: 设置自定义参数，与已保存的参数合并后保存并上报
     * @param deviceValue  内容是自定义JSON格式
     */

    public void setTrackArtifact(String deviceValue){
        if(deviceValue.length() > 0) {
            String value = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{},57),Base64DecryptUtils.decrypt(new byte[]{},173),"");
            if(value.length() > 0){
                HashMap<String,String> value1 =  PrefsStore.parseStringMap(deviceValue);
                HashMap<String,String> value2 =  PrefsStore.parseStringMap(value);
                Map<String,String> value3 = new HashMap<>();
                value3.putAll(value2);
                value3.putAll(value1);
                deviceValue = new JSONObject(value3).toString();
            }
            PrefsStore.putString(Base64DecryptUtils.decrypt(new byte[]{},35), Base64DecryptUtils.decrypt(new byte[]{},25),deviceValue);
            deviceValue = Base64DecryptUtils.decrypt(new byte[]{},211) + deviceValue + Base64DecryptUtils.decrypt(new byte[]{},239);
            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{},247), HexDecryptUtils.decrypt(new byte[]{},137) + deviceValue);
            PluginTrackingManager.getInstance().trackCustomParameter(deviceValue);
        }
    }

    public void setAuthForceClose(boolean closeStatus){
        try {
            NoticeManager2 googlePayManager = NoticeManager2.getInstance();
            if(googlePayManager != null){
                googlePayManager.setReady(closeStatus);
            }else{
                DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{},138),HexDecryptUtils.decrypt(new byte[]{},23));
            }
        } catch (Throwable e) {
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{},70),Base64DecryptUtils.decrypt(new byte[]{},117));
        }
    }

    /**
     * 设置deeplink参数
     * @param paramDic 参数
     */
    public void setDeeplinkParams(HashMap<String,String> paramDic) {
        mDeeplinkParams = paramDic;
    }

    /**
     * 设置节点信息并通知
     */
    public void setNodeInfo(String nodeJson){
        ArgBundle argBundle = new ArgBundle(19,nodeJson);
        EventBus.getDefault().post(argBundle);
        nodeInfo = nodeJson;
    }

    /**
     * 设置场景
     */
    public void setSceneName(String scene) {
        ArgBundle argBundle = new ArgBundle(10,scene);
        EventBus.getDefault().post(argBundle);
        sceneName = scene;
    }

    /**
     * 设置支付宝优先
     */
    public void setPayZfbFirst() {
        PrefsStore.putInt(Base64DecryptUtils.decrypt(new byte[]{},170),Base64DecryptUtils.decrypt(new byte[]{},130), 1);
    }

    /**
     * 设置微信优先
     */
    public void setPayWxFirst() {
        PrefsStore.putInt(HexDecryptUtils.decrypt(new byte[]{},245),Base64DecryptUtils.decrypt(new byte[]{},128), 0);
    }


    /**
     * 分享接口
     * @param paramsMap 分享参数
     */
    public void share(HashMap<String, String> paramsMap) {
      SocialLoginManager.getInstance().share(paramsMap);
    }

    /**
     * 带参数的震动接口
     * @param time 震动时间，单位毫秒
     */
    public void shockPhoneTime(final long time) {
        final Vibrator vibrator = (Vibrator) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{},139));
        vibrator.vibrate(time);
    }

    /**
     * 设置固定时间（ 100 毫秒）震动一次
     */
    public void shockPhone() {
        final Vibrator vibrator = (Vibrator) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{},120));
        vibrator.vibrate(100L);
    }


    /**
     * 调查回调接口
     */
    public void setSurveyCallBack()
    {
        ModuleRunner surveyWrapper = AdProviderHolder.moduleRunner;
        if (surveyWrapper != null)
        {
            surveyWrapper.setCallback(new DownloadWorker()
            {
                @Override
                public void onSuccess(String message)
                {
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{},187),HexDecryptUtils.decrypt(new byte[]{},173)+ message);
                }

                @Override
                public void onFailure(String message)
                {
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{},187),Base64DecryptUtils.decrypt(new byte[]{},191) + message);
                }
            });
        }
        else
        {
        }
    }

    /**
     * 积分回调接口
     */
    public void setIntegralCallBack()
    {
        IntegralWrapper integralWrapper = AdProviderHolder.integralWrapper;
        if (integralWrapper != null)
        {
            integralWrapper.setCallback(new TaskConfig()
            {
                @Override
                public void onSuccess(String obj)
                {
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{},87),HexDecryptUtils.decrypt(new byte[]{},141) + obj+Base64DecryptUtils.decrypt(new byte[]{},221));
                }

                @Override
                public void onFailure(String record)
                {
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{},193),Base64DecryptUtils.decrypt(new byte[]{},179) + record+Base64DecryptUtils.decrypt(new byte[]{},153));
                }
            });
        }
        else
        {
        }
    }

    /**
     * 调查设置参数，注册调查回调
     *
     * @param answerId 参数
     * @param surveyId
     */
    public void setQuestionnaire_survey(String answerId, String surveyId)
    {
        ModuleRunner surveyWrapper = AdProviderHolder.moduleRunner;
        if (surveyWrapper != null)
        {
            surveyWrapper.setCallback(new DownloadWorker()
            {
                @Override
                public void onSuccess(String message)
                {
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{},187),HexDecryptUtils.decrypt(new byte[]{},173)+ message);
                }

                @Override
                public void onFailure(String message)
                {
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{},187),Base64DecryptUtils.decrypt(new byte[]{},191) + message);
                }
            });
        }
    }


    /**
     * 调查回调接口
     */
    public void setSurveyProductCallBack()
    {
        ModuleTerminator surveyWrapper = AdProviderHolder.moduleTerminator;
        if (surveyWrapper != null)
        {
            surveyWrapper.setCallback(new DownloadWorker()
            {
                @Override
                public void onSuccess(String message)
                {
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{},187),Base64DecryptUtils.decrypt(new byte[]{},180)+ message);
                }

                @Override
                public void onFailure(String message)
                {
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{},187),Base64DecryptUtils.decrypt(new byte[]{},246)+ message);
                }
            });
        }
        else
        {
        }
    }



    public void setJniCallBack()
    {
        AdController.getInstance().setCallback(new AdController.AdCallback(){

               @Override
               public void onResultLoadingChange(String source, int serviceId, int loadStatus) {
                   EventBus.getDefault().post(new ArgBundle(CallBackMode.CNT_NATMEDIA_RESULT_CALLBACK, loadStatus, serviceId, source));
               }

               @Override
               public void onErrorLoadingChange(String error, int errorCode) {
                   EventBus.getDefault().post(new ArgBundle(CallBackMode.CNT_NATMEDIA_ERROR_CALLBACK, error, errorCode));
               }
        });

        ToggleManager.getInstance().setListener(new ToggleManager.ToggleListener() {
            @Override
            public void onToggle(boolean isEnable) {
                EventBus.getDefault().post(new ArgBundle(27,isEnable));
            }
        });

        DownloadState.getInstance().setErrorCallback(new NativeBridge.ErrorCallback() {

            @Override
            public void onError(String error, int errorCode) {
                EventBus.getDefault().post(new ArgBundle(4,error,errorCode));
            }
        });

        DownloadState.getInstance().setDomainChangeCallback(new EventBridge.EventBridgeListener() {

            @Override
            public void onEvent(String host, int base, int id) {
                EventBus.getDefault().post(new ArgBundle(5, id, base, host));
            }
        });

        DownloadState.getInstance().setPurchaseCallback(new PurchaseManager.Listener() {

            @Override
            public void onEvent(int type, String productId, String receipt) {
                EventBus.getDefault().post(new ArgBundle(7, type, productId, receipt));
            }
        });

        DownloadState.getInstance().setSurveyCallback(new SurveyManager.Listener() {

            @Override
            public void onEvent(int id, String params1, String params2) {
                EventBus.getDefault().post(new ArgBundle(8, id, params1, params2));
            }
        });

        DownloadState.getInstance().setLogCallback(new NativeBridge.LogCallback() {

            @Override
            public void onLog(int level, String tag, String msg) {
                EventBus.getDefault().post(new ArgBundle(12, level, tag, msg));
            }
        });

        DownloadState.getInstance().setPvpCallback(new PvpManager.Listener() {

            @Override
            public void onEvent(int id, String params1, String params2) {
                EventBus.getDefault().post(new ArgBundle(15, id, params1, params2));
            }
        });
        DownloadState.getInstance().setResponseCallback(new NativeBridge.ResponseCallback() {

            @Override
            public void onResponse(String message) {
                EventBus.getDefault().post(new ArgBundle(17,message));
            }
        });
        DownloadState.getInstance().setNoticeCallback(new NativeBridge.EventCallback(){
            @Override
            public void onEvent(String msg, int sn, String clientId) {
                SdkBridge.getInstance().CallNoticeConfigListener(msg,sn,clientId);
                EventBus.getDefault().post(new ArgBundle(23,msg,sn,clientId));
            }
        });

        UpdateChecker.setListener(new UpdateChecker.UpdateCallback() {

            @Override
            public void onUpdateResult(String onUpdateResult, String clientId, String downUrl) {
                EventBus.getDefault().post(new ArgBundle(14, clientId, onUpdateResult, downUrl));
            }
        });


        ClickAreas surveyCode = AdProviderHolder.clickAreas;
        if (surveyCode != null)
        {
            surveyCode.setCallback(new TaskCallback()
            {
                @Override
                public void onSuccess(String message)
                {
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{},187),Base64DecryptUtils.decrypt(new byte[]{},207) + message);
                }

                @Override
                public void onFailure(String message)
                {
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{},187),Base64DecryptUtils.decrypt(new byte[]{},230)+ message);
                }
            });
        }
        ModuleInitializer googlePay = AdProviderHolder.moduleInitializer;
        if (googlePay != null)
        {
            googlePay.setCallback(new TaskResult()
            {
                @Override
                public void onSuccess(String status,String message)
                {
                    DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{},88),Base64DecryptUtils.decrypt(new byte[]{},180)+ status);
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{},100),HexDecryptUtils.decrypt(new byte[]{},118)+ message);
                }

                @Override
                public void onFailure(String message)
                {
                    DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{},88),Base64DecryptUtils.decrypt(new byte[]{},198)+ message);
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{},100),HexDecryptUtils.decrypt(new byte[]{},203)+ message);
                }
            });
        }

    }

}
