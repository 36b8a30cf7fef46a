package app.sdk.bridge;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.text.TextUtils;
import androidx.lifecycle.LifecycleObserver;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.seltevan.EventBridge;
import com.settings.SettingsStore;
import com.invite.InviteApi;
import com.adposition.AdPositionTool;

import app.asset.loader.AssetUtils;
import app.asset.loader.NetIpCityUtils;
import app.asset.loader.PrefsStore;
import app.usage.sdk.core.ads.AdProviderHolder;
import app.update.task.api.callback.PathCallback;
import app.ads.sdk.AdSdk;
import app.ads.config.ShopPage;
import app.ads.dhm.DhmInfoLoader;
import ad.mediation.base.AdInfo;
import app.ads.sdk.AdManager;
import ad.mediation.base.ListenerRegistry;
import ads.view.container.AdContainer;
import app.dialog.PayManager;
import app.update.task.ui.DensityUtils;
import app.update.task.api.IntegralProvider;
import app.update.task.api.ModuleInitializer;
import app.update.task.api.ModuleRunner;
import app.update.task.api.OrderProvider;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ReportListener implements LifecycleObserver, EmptyMarker {
    private NoticeConfigListener noticeConfigListener = null;
    public Context context;
    public boolean keyEnabled = false;
    public boolean isRedPacketModuleExist = false;
    public String nodeInfo;
    public String sceneName;
    private HashMap<String, String> mDeeplinkParams;
    private Map<String, Object> natMap = new HashMap<>();

    public void getAccountLevel() {
        AdProviderHolder.accountProvider.fetchAccountLevel(new PathCallback() {
            @Override
            public void onPathReady(String path) {
                EventBus.getDefault().post(new ReportCallback(28, path));
            }
        });
    }

    public String getAdPositionParam(String type, String key) {
        return AdPositionTool.getParam(type, key);
    }

    public String getAndroidId() {
        return com.reyun.tracking.utils.az.shTFLo();
    }

    public String getAppKey() {
        return com.reyun.tracking.utils.az.EqwsoJTTNLsZtNL();
    }

    public String getAppName() {
        return com.reyun.tracking.utils.az.hXGpFiquu();
    }

    public String getAppid() {
        return com.reyun.tracking.utils.az.swvh();
    }

    public String getAssetsFileData(String name) {
        return AssetUtils.readAssetAsString(name, AdSdk.getInstance().baseContextAttached());
    }

    public boolean getAuditSwitch() {
        String mtuStr = SettingsStore.resolveValue(HexDecryptUtils.decrypt(new byte[]{}, 182));
        if (!TextUtils.isEmpty(mtuStr)) {
            return mtuStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 200));
        }
        return false;
    }

    public String getAutoNodeInfo() {
        return nodeInfo;
    }

    public String getAutoSceneName() {
        return sceneName;
    }

    public int getBannerHeight(String nodeId) {
        String nodeStr = AdPositionTool.resolveAdName(nodeId, 0, 0, 0, 0, 0);
        if (nodeStr == null || nodeStr.length() <= 0) {
            nodeStr = AdPositionTool.resolveAdName(nodeId, 0, 0, 0, 0, 1);
        }
        if (nodeStr == null || nodeStr.length() <= 0) {
            return 0;
        }
        AdInfo adInfo = AdManager.getInstance().getAdInfo(nodeStr);
        if (adInfo == null) {
            return 0;
        }
        // Height in px by ad type; unknown types fall back to 50dp
        int type = adInfo.getType();
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        return DensityUtils.dpToPx(AdSdk.getInstance().baseContextAttached(), 50f);
                    } else {
                        return DensityUtils.dpToPx(AdSdk.getInstance().baseContextAttached(), 150f);
                    }
                } else {
                    return DensityUtils.dpToPx(AdSdk.getInstance().baseContextAttached(), 120f);
                }
            } else {
                return DensityUtils.dpToPx(AdSdk.getInstance().baseContextAttached(), 100f);
            }
        } else {
            return DensityUtils.dpToPx(AdSdk.getInstance().baseContextAttached(), 80f);
        }
    }

    public void getBlackConfig(String args) {
        AdSdk.getInstance().setBlackConfig(args);
    }

    public String getBuyChannel() {
        return com.reyun.tracking.utils.az.UmzdDco();
    }

    public String getBuyUserId() {
        return com.reyun.tracking.utils.az.GwRJCRwyddAnrBz();
    }

    public void getCashConfig() {
        EventBridge.requestCashConfig();
    }

    public String getChannel() {
        String channel = com.reyun.tracking.utils.az.zHXENjJWtAI();
        if (channel.contains(HexDecryptUtils.decrypt(new byte[]{}, 93))) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 131);
        }
        return channel;
    }

    public int getChargeStatus() {
        return com.reyun.tracking.utils.az.SCuzEg();
    }

    public void getChatList() {
        if (isRedPacketModuleExist) {
            AdProviderHolder.redPacketProvider.requestChatList();
        }
    }

    public String getCity() {
        return NetIpCityUtils.getInstance().getCity();
    }

    public String getConfigValue(String key) {
        return AdSdk.getInstance().getConfigValue(key);
    }

    public String getConfigVigameValue(String key) {
        return ShopPage.getInstance().getVigameValue(key);
    }

    public boolean getConsumeOrderSwitch() {
        String un_know_open = ShopPage.getInstance().getVigameValue(HexDecryptUtils.decrypt(new byte[]{}, 214));
        return !un_know_open.equals(Base64DecryptUtils.decrypt(new byte[]{}, 232));
    }

    public int getCurBatteryLev() {
        return com.reyun.tracking.utils.az.YDmypu();
    }

    public String getCustomSwitch(String key) {
        return SettingsStore.resolveValue(key);
    }

    public HashMap<String, String> getDeeplinkParams() {
        return mDeeplinkParams;
    }

    public String getDefaultFeeInfo() {
        app.dialog.ConfigXmlParser configParser = PayManager.getInstance().getDefaultFeeInfo();
        if (configParser != null) {
            return configParser.getRawXml();
        }
        return "";
    }

    public String getDefaultFeeItem(int index) {
        app.dialog.ConfigXmlParser configParser = PayManager.getInstance().getDefaultFeeInfo();
        if (configParser != null) {
            app.dialog.ConfigXmlParser.ConfigItem item = configParser.findItemById(index);
            if (item != null) {
                return item.describe();
            }
        }
        return "";
    }

    public int getDefaultPayType() {
        return PayManager.getInstance().getDefaultPayType();
    }

    public void getDhmInfo(String args) {
        DhmInfoLoader.load(args);
    }

    public String getDnid() {
        return com.reyun.tracking.utils.az.BEEf();
    }

    public long getElapsedRealtime() {
        return com.reyun.tracking.utils.az.gwflif();
    }

    public String getFeeInfoByType(int type) {
        app.dialog.ConfigXmlParser configParser = PayManager.getInstance().getFeeInfo(type);
        if (configParser != null) {
            return configParser.getRawXml();
        }
        return "";
    }

    public String getFeeItemByTypeAndId(int type, int index) {
        app.dialog.ConfigXmlParser configParser = PayManager.getInstance().getFeeInfo(type);
        if (configParser != null) {
            app.dialog.ConfigXmlParser.ConfigItem item = configParser.findItemById(index);
            if (item != null) {
                return item.describe();
            }
        }
        return "";
    }

    public void getGameNoticeConfig() {
        AdSdk.getInstance().requestNoticeConfig();
    }

    public void getHbGroupMsg(int type, String key) {
        if (isRedPacketModuleExist) {
            AdProviderHolder.redPacketProvider.requestGroupMsg(type, key);
        }
    }

    public int getHideAdFlag() {
        return PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 250), HexDecryptUtils.decrypt(new byte[]{}, 15), 0);
    }

    public String getImei() {
        return com.reyun.tracking.utils.az.KmhGYFHB();
    }

    public String getImsi() {
        return com.reyun.tracking.utils.az.nxlSmh();
    }

    public void getIntegralData() {
        IntegralProvider integralProvider = AdProviderHolder.integralProvider;
        if (integralProvider != null) {
            integralProvider.requestIntegralData();
        }
    }

    public void getInviteDevoteList(int page, int size) {
        InviteApi.requestDevoteList(page, size);
    }

    public void getInviteDrawList(int page, int size) {
        InviteApi.requestDrawList(page, size);
    }

    public void getInviteInfo() {
        InviteApi.requestInviteInfo();
    }

    public String getIp() {
        return NetIpCityUtils.getInstance().getIp();
    }

    public int getIsHarmonyOs() {
        return com.reyun.tracking.utils.az.vLwmuzDvvbnvGJL();
    }

    public boolean getKeyEnable() {
        return keyEnabled;
    }

    public String getLaunchOption() {
        if (mDeeplinkParams == null) {
            return "";
        }
        return new JSONObject(mDeeplinkParams).toString();
    }

    public void getLoginNoticeConfig(NoticeConfigListener listener) {
        noticeConfigListener = listener;
        AdSdk.getInstance().requestLoginNotice();
    }

    public void getLostOrderData() {
        OrderProvider orderProvider = AdProviderHolder.orderProvider;
        if (orderProvider != null) {
            orderProvider.requestLostOrders();
        }
    }

    public void getLostOrderDataV3() {
        ModuleInitializer orderProviderV3 = AdProviderHolder.orderProviderV3;
        if (orderProviderV3 != null) {
            orderProviderV3.requestLostOrdersV3();
        }
    }

    public String getLsn() {
        return com.reyun.tracking.utils.az.OQtEjRxBpBociU();
    }

    public void getMailConfig(String platform) {
        AdSdk.getInstance().requestMailConfig(platform);
    }

    public int getMarketType() {
        return PayManager.getInstance().getMarketType();
    }

    public int getMusicVolume() {
        return com.reyun.tracking.utils.az.wZYrdfJJiVfQVJcKA();
    }

    public String getNativeData(String nodeId) {
        Map nativeMap = new HashMap<>();
        AdContainer container = ListenerRegistry.getRegistry().lookupListener(nodeId);
        if (container != null) {
            AdInfo adInfo = container.getRequest();
            nativeMap.put(HexDecryptUtils.decrypt(new byte[]{}, 242), adInfo.getAdId());
            nativeMap.put(HexDecryptUtils.decrypt(new byte[]{}, 144), container.getLandingUrl());
            nativeMap.put(HexDecryptUtils.decrypt(new byte[]{}, 92), container.getTitle());
            nativeMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 24), container.getBody());
            JSONObject jsonObject = new JSONObject(nativeMap);
            // Keep the container so later calls can act on this native ad
            natMap.put(nodeId, container);
            return jsonObject.toString();
        }
        return "";
    }

    public int getNetState() {
        return com.reyun.tracking.utils.az.ZyzFx();
    }

    public void getNodeInfo() {
        ReportCallback reportCallback = new ReportCallback(18);
        EventBus.getDefault().post(reportCallback);
    }

    public String getOaid() {
        return com.reyun.tracking.utils.az.KiGclkeRyydkVD();
    }

    public String getOpenGLVersion() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 22));
        ConfigurationInfo info = activityManager.getDeviceConfigurationInfo();
        return info.getGlEsVersion();
    }

    public void getOrderData(String args) {
        OrderProvider orderProvider = AdProviderHolder.orderProvider;
        if (orderProvider != null) {
            orderProvider.requestOrder(args);
        }
    }

    public void getOrderDataV3(String args) {
        ModuleInitializer orderProviderV3 = AdProviderHolder.orderProviderV3;
        if (orderProviderV3 != null) {
            orderProviderV3.requestOrderV3(args);
        }
    }

    public String getPkgName() {
        return com.reyun.tracking.utils.az.zAmycbUWVKepMZZ();
    }

    public String getPrjid() {
        return com.reyun.tracking.utils.az.OSGBcPgRWxKbXk();
    }

    public void getProdouctData() {
        OrderProvider orderProvider = AdProviderHolder.orderProvider;
        if (orderProvider != null) {
            orderProvider.requestProducts();
        }
    }

    public void getProdouctDataV3() {
        ModuleInitializer orderProviderV3 = AdProviderHolder.orderProviderV3;
        if (orderProviderV3 != null) {
            orderProviderV3.requestProductsV3();
        }
    }

    public int getQuestionResState() {
        ModuleRunner questionProvider = AdProviderHolder.questionProvider;
        if (questionProvider != null) {
            return questionProvider.getState();
        }
        return 3;
    }

    public void getQuestionWinConfig() {
        ModuleRunner questionProvider = AdProviderHolder.questionProvider;
        if (questionProvider != null) {
            questionProvider.requestWinConfig();
        }
    }

    public String getRedPacketSwitch() {
        return SettingsStore.resolveValue(Base64DecryptUtils.decrypt(new byte[]{}, 242));
    }

    public void getReportUserData() {
        AdSdk.getInstance().reportUserData();
    }

    public void getSceneName() {
        ReportCallback reportCallback = new ReportCallback(9);
        EventBus.getDefault().post(reportCallback);
    }

    public interface NoticeConfigListener {
        void onClosed(boolean success, String errInfo);

        void onFailure(boolean success, String errInfo);
    }
}
