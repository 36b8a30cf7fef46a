package app.sdk.bridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import ad.mediation.base.AdConfigManager;
import ad.mediation.base.OverlayManager;
import app.usage.sdk.core.ads.AdProviderHolder;
import app.ads.bridge.model.NoticeManager2;
import app.core2.MessageDispatcher;
import app.asset.loader.DebugLog;
import app.asset.loader.UiHandler;
import app.dialog.SettingsBundle;
import app.ads.sdk.AdManager;
import app.remote.config.UpdateChecker;
import java.util.HashMap;
import java.util.Map;

public class SdkBridge implements LifecycleObserver, EmptyMarker {
    public static SdkBridge gameManager;
    public Context context;
    public boolean isKey;
    public String nodeInfo;
    public String sceneName;
    public boolean isInit = false;
    public final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 17);
    //banner广告计数
    public int bannerCount = 0;
    //设置开始不能领取
    public boolean keyEnabled = false;
    public int keyTime = 6;
    //判断红包模块是否存在，默认是不存在
    public boolean isRedPacketModuleExist = false;
    private final String TASK_DATA = Base64DecryptUtils.decrypt(new byte[]{}, 112);
    private HashMap<String, String> mDeeplinkParams;
    private InputDialog mCDKeyDialog;
    private boolean isOpenBanner;
    private ExitCallback exitCallBack = null;
    private NoticeConfigListener noticeConfigListener = null;
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mHandler.removeMessages(0);
                    OverlayManager.obtain().closeOverlay();
                    mHandler.sendEmptyMessageDelayed(0, 30 * 1000);
                    break;
                case 3:
                    mHandler.removeMessages(3);
                    keyTime--;
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 129),
                            Base64DecryptUtils.decrypt(new byte[]{}, 85) + keyTime + Base64DecryptUtils.decrypt(new byte[]{}, 231)
                            + keyEnabled);
                    if (keyTime <= 0) {
                        keyTime = 0;
                        isKey = true;
                        keyEnabled = true;
                    } else {
                        mHandler.sendEmptyMessageDelayed(3, 1000);
                    }
                    break;
                case 2:
                    mHandler.removeMessages(2);
                    OverlayManager.obtain().closeOverlay();
                    break;
            }
        }
    };
    private Map<String, Object> natMap = new HashMap<>();

    private SettingsBundle mPayParams;
    private AdInfo mOpenAdRecord;

    private void adConfigLoaded(){
        OverlayManager.obtain().closeOverlay();

        if(isOpenBanner){
            isOpenBanner = false;
            openAd(HexDecryptUtils.decrypt(new byte[]{}, 201));
        }
    }

    public static SdkBridge getInstance() {
        if (gameManager == null) {
            gameManager = new SdkBridge();
        }
        return gameManager;
    }

    private void initAppLaunch(Context context) {
        if (null != AdProviderHolder.shopPage) {
            // 注册应用启动事件
            AdProviderHolder.shopPage.init(context);
        }
    }

    private void initNotice() {
        UiHandler.postDelayed2(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().getLoginNoticeConfig(new NoticeConfigListener() {
                    @Override
                    public void onFailure(boolean isNeedNotice, String message) {
                        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 76), HexDecryptUtils.decrypt(new byte[]{}, 97) + isNeedNotice + Base64DecryptUtils.decrypt(new byte[]{}, 255) + message);
                    }

                    @Override
                    public void onClosed(boolean isNeedNotice, String message) {
                        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 105), HexDecryptUtils.decrypt(new byte[]{}, 113) + isNeedNotice + HexDecryptUtils.decrypt(new byte[]{}, 180) + message);
                        if(isNeedNotice){
                            NoticeManager2.getInstance().handleResponse(message);
                        }
                    }
                });
            }
        }, 3000);
    }

    private void initOppoPush(Context context) {
        MessageDispatcher.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 125), HexDecryptUtils.decrypt(new byte[]{}, 55));
                if (null != AdProviderHolder.oppoPush) {
                    AdProviderHolder.oppoPush.init(context);
                }
            }
        }, 3000);
    }

    private void initVivoPush(Context context) {
        if (null != AdProviderHolder.vivoPush) {
            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 220), Base64DecryptUtils.decrypt(new byte[]{}, 41));
            AdProviderHolder.vivoPush.init(context);
        } else {
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 80));
        }
    }

    private void initsdk() {
        DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 222), Base64DecryptUtils.decrypt(new byte[]{}, 158));
        init();

        //广告统计模块
        if (null != AdProviderHolder.reportListener) {
            AdProviderHolder.reportListener.report();
        }

        if (this.keyTime > 0 && this.mHandler != null) {
            this.mHandler.removeMessages(3);
            this.mHandler.sendEmptyMessageDelayed(3, 1000);
        }
        if (mHandler != null) {
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 30 * 1000);
        }
    }

    private void startSplash(){
        if(AdConfigManager.getManager().submitReport()){
            StartupManager.getInstance().showSplash(AdManager.getAppContextHolder().getTopActivity());
        }
    }

    public boolean CDKeyIsSupport(){
        return UpdateChecker.isUpdateEnabled();
    }

    public interface NoticeConfigListener{
        void onFailure(boolean isNeedNotice, String message);
        void onClosed(boolean isNeedNotice, String data);
    }

    public interface ExitCallback {
        void onExit();
    }


    public void CallNoticeConfigListener(String handleName, int state, String message){
        if(null != noticeConfigListener){
            if(state == 0){
                noticeConfigListener.onClosed(true, message);
            }else{
                noticeConfigListener.onFailure(false, message);
            }
            noticeConfigListener = null;
        }
    }

    public void OpenWebGLGame(String json) {
        if(AdProviderHolder.adConfigManager != null){
            Activity activity = AdManager.getAppContextHolder().getTopActivity();
            AdProviderHolder.adConfigManager.openWebGame(activity, json);
        }
    }
}
