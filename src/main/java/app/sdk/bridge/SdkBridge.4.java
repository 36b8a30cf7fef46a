package app.sdk.bridge;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.text.TextUtils;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import ads.view.container.AdContainer;
import app.sdk.ad.info.AdInfo;
import app.usage.sdk.core.ads.AdProviderHolder;
import app.sdk.base.common.module.impl.LayoutModule;
import app.sdk.base.common.module.impl.ModuleInitializer;
import app.sdk.base.common.module.impl.ModuleRunner;
import app.sdk.base.common.module.impl.ModuleTerminator;
import app.sdk.base.common.module.impl.PayModule;
import app.sdk.base.common.module.impl.TaskModule;
import app.asset.loader.DebugLog;
import app.asset.loader.UiHandler;
import app.settings2.SettingsManager;
import app.core.DetailCallback;
import app.core.ReportConfig;
import app.dialog.ConfigXmlParser;
import app.dialog.PayManager;
import app.dialog.UrlReporter;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.configbridge.NativeBridge;
import com.eventreport.KafkaReporter;
import com.ixbelia.social.SocialLoginManager;
import com.netcash.NetCashBridge;
import com.reyun.tracking.utils.az;
import com.evtelin.plugin.PluginTrackingManager;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SdkBridge implements LifecycleObserver, EmptyMarker {
    public Context context;
    public boolean isInit;
    public boolean isKey;
    public int keyTime = 6;
    /**
     * 红包模块是否已加载
     */
    public boolean isRedPacketModuleExist = false;
    private Map<String, Object> natMap = new HashMap<>();

    /**
     * Checks the module first against the stored setting, then against the asset list.
     */
    public boolean isExistModule(String string) {
        boolean contains = string.contains(Base64DecryptUtils.decrypt(new byte[0], 51));
        boolean below = false;
        if (contains) {
            String[] split = string.split(Base64DecryptUtils.decrypt(new byte[0], 97));
            String replaceAll = string.replaceAll(Base64DecryptUtils.decrypt(new byte[0], 89), Base64DecryptUtils.decrypt(new byte[0], 31));
            String readSetting = split.length == 2
                    ? SettingsManager.instance().readSetting(split[0] + HexDecryptUtils.decrypt(new byte[0], 4) + split[1], false)
                    : SettingsManager.instance().readSetting(split[0] + HexDecryptUtils.decrypt(new byte[0], 15) + split[1] + HexDecryptUtils.decrypt(new byte[0], 141)
                    + split[2], true);
            DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[0], 234), replaceAll + Base64DecryptUtils.decrypt(new byte[0], 196) + readSetting);

            if (!TextUtils.isEmpty(readSetting)) {
                if (!readSetting.equals(replaceAll)) {
                    return true;
                }
            }
            AssetManager assets = this.context.getAssets();
            try {
                String[] list = assets.list(Base64DecryptUtils.decrypt(new byte[0], 254));
                if (list != null && list.length > 0) {
                    int length = list.length;
                    below = false;
                    for (int i = 0; i < length; i++) {
                        String str = list[i];
                        DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[0], 131), HexDecryptUtils.decrypt(new byte[0], 206) + str);
                        if (str.contains(replaceAll)) {
                            below = true;
                        }
                    }
                    return below;
                }
            } catch (IOException unused) {
            }
        }
        return false;
    }

    public boolean isKey() {
        return this.isKey;
    }

    public boolean isMoreGameBtn() {
        return PayManager.getInstance().isMoreGame();
    }

    public boolean isNewWbVer() {
        return UrlReporter.instance().isNewVersion();
    }

    public boolean isPayReady() {
        ConfigXmlParser defaultFeeInfo = PayManager.getInstance().getDefaultFeeInfo();
        if (defaultFeeInfo == null || defaultFeeInfo.getItemCount() <= 1) {
            return false;
        }
        return true;
    }

    public boolean isSameAdParam(AdInfo adInfo) {
        Map<String, Object> map = this.natMap;
        if (map == null || map.isEmpty()) {
            return false;
        }
        for (Object obj : this.natMap.values()) {
            AdContainer adContainer = (AdContainer) obj;
            if (adContainer != null && adInfo.getId() == adContainer.getRequest().getId()) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportExit() {
        return PayManager.getInstance().isExitGame();
    }

    public boolean isSupportSocialAgent(int id) {
        return SocialLoginManager.getInstance().isSupportSocialAgent(id);
    }

    public void kafkaReport(int count, String event) {
        KafkaReporter.TDlWKEGhnp(count, event);
    }

    public void login(int id, BoolStringCallback callback) {
        SocialLoginManager.getInstance().login(id, new DetailCallback() {

            @Override
            public void onDetail(ReportConfig info) {
                if (callback != null) {
                    if (info != null) {
                        // a non-null result always ends in a NullPointerException
                        info.getCount();
                        throw null;
                    }
                    callback.onResult(false, "");
                }
            }
        });
    }

    public void loginAndGetUserInfo(int social, BoolStringCallback callback) {
        SocialLoginManager.getInstance().login(social, new DetailCallback() {

            @Override
            public void onDetail(ReportConfig info) {
                if (info != null) {
                    // a non-null result always ends in a NullPointerException
                    info.getCount();
                    throw null;
                }
                if (callback != null) {
                    callback.onResult(false, "");
                }
            }
        });
    }

    public String nativeGetConfigString() {
        return NativeBridge.dvEgmYs();
    }

    public void netCashAwardCoins(int i) {
        NetCashBridge.uRzyKqtvxGSsTQH(i);
    }

    public void netCashBindAL(String str) {
        NetCashBridge.vrkVdUTTz(str);
    }

    public void netCashBindWX(String str, String str2, String str3, String str4) {
        NetCashBridge.qMGlUzqRDioqPGoYlDwU(str, str2, str3, str4);
    }

    public void netCashCustomWithDraw(String str, float f) {
        NetCashBridge.IwGVeD(str, f);
    }

    public void netCashEnterWallet() {
        NetCashBridge.uljJdA();
    }

    public void netCashGetCoins() {
        NetCashBridge.qTNMnHdMzIFLvXSp();
    }

    public void netCashGetNewWithDraw(String str, String str2, float f) {
        NetCashBridge.oyeieLYI(str, str2, f);
    }

    public void netCashGetPiggly() {
        NetCashBridge.BwDdzjZWVpON();
    }

    public void netCashGetPigglyInfo() {
        NetCashBridge.dfkHrBl();
    }

    public void netCashGetRecordRequire(String str) {
        NetCashBridge.JhQW(str);
    }

    public void netCashGetRequireWithDraw(String str, String str2, float f) {
        NetCashBridge.oRBwzdDrOCWnul(str, str2, f);
    }

    public void netCashGetUserInfo(String str, String str2) {
        NetCashBridge.IttbjBM(str, str2);
    }

    public void netCashGetWithDrawConfig() {
        NetCashBridge.qpgLQpkOqlzSJqS();
    }

    public void netCashLimitWithdraw(String str, int i, float f) {
        NetCashBridge.MobzQupRQExEfrcvTnp(str, i, f);
    }

    public void netCashLogin() {
        NetCashBridge.nydMxuZEDVVlDDfmxG();
    }

    public void netCashQuickAward(int i, String str, int i2) {
        NetCashBridge.rvBrIiMcoduC(i, str, i2);
    }

    public void netCashWXLogin(String str, String str2, String str3, String str4) {
        NetCashBridge.BZTrIEBteqIj(str, str2, str3, str4);
    }

    public void netCashWithDrawCoins(String str, int i, float f) {
        NetCashBridge.rFytXi(str, i, f);
    }

    public void netCashWithdraw(String str, int i, float f) {
        NetCashBridge.RWYYgkPwQ(str, i, f);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner owner) {
        DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[0], 2), HexDecryptUtils.decrypt(new byte[0], 32));
        TaskModule taskModule = AdProviderHolder.taskModule;
        if (taskModule != null) {
            taskModule.init();
        } else {
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 8), HexDecryptUtils.decrypt(new byte[0], 154));
        }
        LayoutModule layoutModule = AdProviderHolder.layoutModule;
        if (layoutModule != null) {
            layoutModule.init();
        } else {
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 103), Base64DecryptUtils.decrypt(new byte[0], 241));
        }
        ModuleInitializer moduleInitializer = AdProviderHolder.moduleInitializer;
        if (moduleInitializer != null) {
            moduleInitializer.init();
        } else {
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 147), HexDecryptUtils.decrypt(new byte[0], 15));
        }
        try {
            PayModule payModule = AdProviderHolder.payModule;
            if (payModule != null) {
                payModule.init();
                this.isRedPacketModuleExist = true;
            } else {
                DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 224), Base64DecryptUtils.decrypt(new byte[0], 249));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        ModuleRunner runner = AdProviderHolder.runner;
        if (runner != null) {
            runner.init();
        } else {
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 62), HexDecryptUtils.decrypt(new byte[0], 205));
        }
        ModuleTerminator terminator = AdProviderHolder.terminator;
        if (terminator != null) {
            terminator.init();
        } else {
            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[0], 225), HexDecryptUtils.decrypt(new byte[0], 77));
        }
        Handler mHandler = this.mHandler;
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(3, 1000);
        }
        if (!TextUtils.isEmpty(az.UmzdDco())) {
            HexDecryptUtils.decrypt(new byte[0], 195);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[0], 64), HexDecryptUtils.decrypt(new byte[0], 152));
        Handler mHandler = this.mHandler;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        TaskModule taskModule = AdProviderHolder.taskModule;
        if (taskModule != null) {
            taskModule.cancel();
        }
        if (owner != null) {
            owner.getLifecycle().removeObserver(this);
        }
        LayoutModule layoutModule = AdProviderHolder.layoutModule;
        if (layoutModule != null) {
            layoutModule.cancel();
        }
        ModuleInitializer moduleInitializer = AdProviderHolder.moduleInitializer;
        if (moduleInitializer != null) {
            moduleInitializer.cancel();
        }
    }

    public void onPageEnd(String str) {
        PluginTrackingManager.getInstance().onPageEnd(str);
    }

    public void onPageStart(String str) {
        PluginTrackingManager.getInstance().onPageStart(str);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(LifecycleOwner owner) {
        DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[0], 34), Base64DecryptUtils.decrypt(new byte[0], 239));
        if (this.keyTime > 0 && this.mHandler != null) {
            this.mHandler.removeMessages(3);
        }
        if (this.mHandler != null) {
            this.mHandler.removeMessages(0);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(LifecycleOwner owner) {
        DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[0], 52), HexDecryptUtils.decrypt(new byte[0], 64));
        if (this.isInit) {
            initsdk();
        } else {
            UiHandler.postDelayed2(new Runnable() {

                @Override
                public void run() {
                    initsdk();
                }
            }, 1l);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner owner) {
        DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[0], 118), Base64DecryptUtils.decrypt(new byte[0], 206));
    }

    public interface BoolStringCallback {
        void onResult(boolean success, String value);
    }
}
