package app.sdk.bridge;

import android.content.Context;
import androidx.lifecycle.LifecycleObserver;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ixbelia.social.SocialLoginManager;
import com.adrules.AdRules;
import com.ot.ads.AdProvider;
import com.invite.InviteManager;
import com.reyun.tracking.utils.az;
import com.melvenia.NativeKeys;
import com.evtelin.bridge.NativeBridge;
import ad.mediation.base.OverlayManager;
import app.sdk.core.common.module.ModuleHub;
import app.sdk.core.common.module.api.AdLogger2;
import app.sdk.core.common.module.api.ModuleRunner;
import app.sdk.core.common.module.api.ModuleTerminator;
import app.asset.loader.DebugLog;
import app.asset.loader.MmkvStore;
import app.asset.loader.PermissionUtils;
import app.asset.loader.PrefsStore;
import app.remote.config2.AppSettings;
import app.ads.sdk.ActivityTracker;
import app.ads.sdk.AdManager;
import app.ads.sdk.RequestOptions;
import app.dialog.ConfigXmlParser;
import app.dialog.PayManager;
import app.dialog.PaySdkManager;
import app.dialog.SettingsBundle;
import app.core.DetailCallback;
import app.core.ReportConfig;
import app.common.IdCardValidator;

import java.io.BufferedInputStream;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SdkBridge implements LifecycleObserver, BridgeApi {
    public Context context;
    public boolean isInit;
    private SettingsBundle mPayParams;
    public boolean isRedPacketModuleExist = false;

    public String getSignature() {
        DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[0], 253), HexDecryptUtils.decrypt(new byte[0], 74));
        try {
            String str = NativeKeys.getSignature();
            DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[0], 155), Base64DecryptUtils.decrypt(new byte[0], 26) + str);
            return str;
        } catch (Exception e) {
            DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[0], 210), Base64DecryptUtils.decrypt(new byte[0], 217) + e.toString());
            return "";
        }
    }

    public String getStrFromBufferInputSteam(BufferedInputStream bufferedInputStream) {
        if (bufferedInputStream == null) {
            return "";
        }
        byte[] bArr = new byte[512];
        StringBuilder sb = new StringBuilder();
        try {
            int read;
            // keep reading while the buffer comes back full
            do {
                read = bufferedInputStream.read(bArr);
                if (read > 0) {
                    sb.append(new String(bArr, 0, read));
                }
            } while (read >= 512);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public int getSurveyResState() {
        ModuleTerminator surveyModule = ModuleHub.surveyModule;
        if (surveyModule != null) {
            return surveyModule.getState();
        }
        return 3;
    }

    public void getSurveyVerForNet() {
        ModuleTerminator surveyModule = ModuleHub.surveyModule;
        if (surveyModule != null) {
            surveyModule.getVerForNet();
        }
    }

    public void getSurveyWinConfig() {
        ModuleTerminator surveyModule = ModuleHub.surveyModule;
        if (surveyModule != null) {
            surveyModule.getWinConfig();
        }
    }

    public String getTasksActvitys() {
        return MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[0], 98), "");
    }

    public String getUnshippedOrderList() {
        return PayManager.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        PayManager.getInstance().getUnshippedOrderListInThread();
    }

    public String getUpdateInfo() {
        return NativeBridge.getCachedSessionId();
    }

    public void getUserInfo(int i, final BoolStringCallback boolStringCallback) {
        if (AppSettings.getInstance().isLocalMode()) {
            String string = MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[0], 170), "");
            HashMap hashMap = new HashMap();
            hashMap.put(Base64DecryptUtils.decrypt(new byte[0], 157), string);
            if (boolStringCallback != null) {
                boolStringCallback.onResult(true, new JSONObject(hashMap).toString());
                return;
            }
            return;
        }
        SocialLoginManager.getInstance().updateUserInfo(i, new DetailCallback() {
            @Override
            public void onDetail(ReportConfig reportConfig) {
                BoolStringCallback boolStringCallback2 = boolStringCallback;
                if (boolStringCallback2 != null) {
                    if (reportConfig != null) {
                        reportConfig.loadParams(new HashMap<>());
                        throw null;
                    }
                    boolStringCallback2.onResult(false, "");
                }
            }
        });
    }

    public void getUserSysInfo(String str) {
        if (this.isRedPacketModuleExist) {
            ModuleHub.redPacketModule.getUserSysInfo(str);
        }
    }

    public String getUuid() {
        return az.vpxTfespFE();
    }

    public void getVerForNet() {
        ModuleRunner updateModule = ModuleHub.updateModule;
        if (updateModule != null) {
            updateModule.getVerForNet();
        }
    }

    public String getVerName() {
        return az.VjQmbn();
    }

    public int getVideoLimitOpenNum() {
        return AdRules.getVideoLimitOpenNum();
    }

    public void getWeChatInfo(int i) {
        if (this.isRedPacketModuleExist) {
            ModuleHub.redPacketModule.getWeChatInfo(i);
        }
    }

    public String getWifiSSID() {
        return az.BpxpMJeNjnLJQRZ();
    }

    public String getXyxConfigString() {
        return AdController.getInstance().getConfigString();
    }

    public boolean grantedPermission(String str) {
        return PermissionUtils.hasPermission(this.context, str);
    }

    public void hideUpdateWin() {
        NativeBridge.hideUpdateWin();
    }

    public boolean identityCardVerification(String str) {
        return IdCardValidator.validateIdCard(str).equals(Base64DecryptUtils.decrypt(new byte[0], 118));
    }

    public boolean isAdBeOpenInLevel(String str, int i) {
        return AdRules.isAdBeOpenInLevel(str, i);
    }

    public boolean isAdReady(String str) {
        if (str.equals(HexDecryptUtils.decrypt(new byte[0], 169))) {
            return true;
        }
        return OverlayManager.obtain().isValidTarget(str);
    }

    public boolean isAdTypeExist(String str) {
        return AdRules.isAdTypeExist(str);
    }

    public boolean isBillingPointExist(String str) {
        boolean z = false;
        try {
            Integer.valueOf(str);
        } catch (Exception unused) {
            return z;
        }
        ConfigXmlParser defaultFeeInfo = PayManager.getInstance().getDefaultFeeInfo();
        if (defaultFeeInfo != null && defaultFeeInfo.findItemById(Integer.parseInt(str)) != null) {
            z = true;
        }
        return z;
    }

    public void init() {
        if (this.isInit) {
            return;
        }
        this.isInit = true;
        // true when the app is a debuggable build
        boolean z = false;
        try {
            if (this.context.getApplicationInfo() != null && (this.context.getApplicationInfo().flags & 2) != 0) {
                z = true;
            }
        } catch (Exception unused) {
            z = true;
        }
        DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[0], 154), HexDecryptUtils.decrypt(new byte[0], 206));
        az.fvDyhjEoyDdOC();
        setIntegralCallBack();
        setAdCallback();
        setJniCallBack();
        setSurveyCallBack();
        setSurveyProductCallBack();
        RequestOptions.Builder builder = new RequestOptions.Builder();
        builder.disableRetry();
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 130), HexDecryptUtils.decrypt(new byte[0], 120) + z);
        builder.setForceRefresh(z);
        builder.disableFollowRedirect();
        ActivityTracker.init(this.context, builder.build());
        initPay();
        AdRules.setInitDone(true);
        AdManager.getInstance().start();
        initAppLaunch(this.context);
        initOppoPush(this.context);
        initVivoPush(this.context);
        startSplash();
        initQbSdk(this.context);
        initNotice();
    }

    public void initContext(Context context) {
        this.context = context;
    }

    public void initGameConfig(int i) {
        AdManager.getInstance().initGameConfig(i);
    }

    public void initPay() {
        PayManager.getInstance().setGameExitCallback(new Runnable() {
            @Override
            public void run() {
                SdkBridge.this.applicationExit();
            }
        });
        PayManager.getInstance().setPayResultCallback(new PaySdkManager.PaymentListener() {
            @Override
            public void onPayResult(SettingsBundle settingsBundle) {
                int maxSize = settingsBundle.getMaxSize();
                String note = settingsBundle.getNote();
                String subtitle = settingsBundle.getSubtitle();
                SdkBridge.this.mPayParams = settingsBundle;
                int exitCode = settingsBundle.getExitCode();
                if (exitCode != 0) {
                    if (exitCode != 1) {
                        if (exitCode != 2) {
                            return;
                        }
                        SdkBridge.this.reportPayResult(subtitle, settingsBundle.getPriority(), 3, 0);
                        EventBus.getDefault().post(new ArgBundle(11, Base64DecryptUtils.decrypt(new byte[0], 53), maxSize, note, subtitle));
                        return;
                    }
                    SdkBridge.this.reportPayResult(subtitle, settingsBundle.getPriority(), 2, 0);
                    EventBus.getDefault().post(new ArgBundle(11, Base64DecryptUtils.decrypt(new byte[0], 97), maxSize, note, subtitle));
                    return;
                }
                SdkBridge.this.reportPayResult(subtitle, settingsBundle.getPriority(), 1, 0);
                EventBus.getDefault().post(new ArgBundle(11, HexDecryptUtils.decrypt(new byte[0], 58), maxSize, note, subtitle));
            }

            @Override
            public void onProvider(AdProvider gm) {
            }
        });
        PaySdkManager.getInstance().setOrderListener(new PaySdkManager.OrderListener() {
            @Override
            public void onOrderResult(SettingsBundle settingsBundle) {
                int maxSize = settingsBundle.getMaxSize();
                String note = settingsBundle.getNote();
                String subtitle = settingsBundle.getSubtitle();
                SdkBridge.this.mPayParams = settingsBundle;
                int exitCode = settingsBundle.getExitCode();
                if (exitCode == 0) {
                    SdkBridge.this.reportPayResult(subtitle, settingsBundle.getPriority(), 1, 1);
                    String string = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[0], 99), Base64DecryptUtils.decrypt(new byte[0], 19), "");
                    DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 73), Base64DecryptUtils.decrypt(new byte[0], 227) + string + HexDecryptUtils.decrypt(new byte[0], 215) + subtitle);
                    if (string.contains(subtitle)) {
                        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 158), HexDecryptUtils.decrypt(new byte[0], 46));
                        SdkBridge.this.TJChargeResult(subtitle);
                        return;
                    }
                    EventBus.getDefault().post(new ArgBundle(11, Base64DecryptUtils.decrypt(new byte[0], 19), maxSize, note, subtitle));
                } else if (exitCode == 1) {
                    SdkBridge.this.reportPayResult(subtitle, settingsBundle.getPriority(), 2, 1);
                    EventBus.getDefault().post(new ArgBundle(11, HexDecryptUtils.decrypt(new byte[0], 198), maxSize, note, subtitle));
                } else if (exitCode != 2) {
                } else {
                    SdkBridge.this.reportPayResult(subtitle, settingsBundle.getPriority(), 3, 1);
                    EventBus.getDefault().post(new ArgBundle(11, Base64DecryptUtils.decrypt(new byte[0], 156), maxSize, note, subtitle));
                }
            }
        });
        PayManager.getInstance().setUnshippedCallback(new PayManager.UnshippedCallback() {
            @Override
            public void onUnshippedResult(int i, String str) {
                EventBus.getDefault().post(new ArgBundle(26, "" + i, str));
            }
        });
    }

    public void initQbSdk(Context context) {
        AdLogger2 adLogger2 = ModuleHub.qbSdkModule;
        if (adLogger2 != null) {
            adLogger2.init(context);
        }
    }

    public void inviteADReport(int i) {
        InviteManager.adReport(i);
    }

    public void inviteBindWX(String str, String str2, String str3, String str4) {
        InviteManager.bindWX(str, str2, str3, str4);
    }

    public void inviteGetRankInfo() {
        InviteManager.getRankInfo();
    }

    public void inviteLogin() {
        InviteManager.login();
    }

    public void invitePassReport(int i) {
        InviteManager.passReport(i);
    }

    public void inviteShare() {
        InviteManager.share();
    }

    public void inviteVisit() {
        InviteManager.visit();
    }

    public void inviteWithDraw(int i, float f) {
        InviteManager.withDraw(i, f);
    }

    /**
     * 自定义布尔值 + 字符串回调接口
     */
    public interface BoolStringCallback {
        void onResult(boolean success, String data);
    }

}
