package app.sdk.bridge;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;
import androidx.lifecycle.LifecycleObserver;

import com.adsdk.AdStatus;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.evtelin.plugin.PluginTrackingManager;

import ad.mediation.base.OverlayManager;
import app.ads.sdk.AdManager;
import app.asset.loader.DebugLog;
import app.asset.loader.UiHandler;
import app.asset.loader.MmkvStore;
import app.asset.loader.PrefsStore;
import app.util.MainThreadRunner;
import app.dialog.ConfigXmlParser;
import app.dialog.PayManager;
import app.dialog.SettingsBundle;
import app.module.OrderCallbacks;
import app.module.init.OrderStateListener;
import app.module.init.OrderStateListenerV3;
import app.remote.config2.AppSettings;
import app.remote.config.UpdateChecker;
import java.util.HashMap;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class SdkBridge implements LifecycleObserver, DetailCallback {

    public Context context;

    private SettingsBundle mPayParams;

    public int bannerCount = 0;

    public interface NoticeConfigListener {
        void onFailure(boolean result, String message);
        void onClosed(boolean result, String message);
    }

    public interface BoolStringCallback {
        void onResult(boolean result, String message);
    }

    public interface ExitCallback {
        void onExit();
    }


    public void closeBanner() {
    }
    public void updateADCfg() {
        AdManager.getInstance().refreshConfig();
    }

    public void updateOrderState(String state) {
        OrderStateListener listener = OrderCallbacks.orderStateListener;
        if (listener != null) {
            listener.onOrderState(state);
        }
    }
    public void updateOrderStateV3(String state) {
        OrderStateListenerV3 listener = OrderCallbacks.orderStateListenerV3;
        if (listener != null) {
            listener.onOrderState(state);
        }
    }


    public void startLevel(String level) {
        PluginTrackingManager.getInstance().startLevel(level);
    }
    public void use(String itemId, int amount, double price) {
        PluginTrackingManager.getInstance().use(itemId, amount, price);
    }
    public void bonus(String itemId, int amount, double price, int type) {
        PluginTrackingManager.getInstance().bonus(itemId, amount, price, type);
    }
    public void TJCustomEvent(String eventId, String label) {
        PluginTrackingManager.getInstance().event(context, eventId, label);
    }
    public void TJCustomEvent(String eventId, HashMap<String, String> params) {
        PluginTrackingManager.getInstance().event(context, eventId, params);
    }
    public void sumbitRankData(String rank, int level, int vip, int score, int phase) {

    }


    public void getLoginNoticeConfig() {
        AdManager.getInstance().fetchLoginNotice();
    }


    public void openFeedback(String tag) {
        AdManager.getInstance().openFeedback(tag, "");
    }
    public void openFeedback(String tag, String content) {
        AdManager.getInstance().openFeedback(tag, content);
    }

    public String wordFilter(String text) {
        return AdManager.getInstance().filterWord(text);
    }
    public void wordFilterUpdate() {
        AdManager.getInstance().reloadWordFilter();
    }

    public int getButtonType(int Mode) {
        return 0;
    }
    public int getGiftCtrlFlagUse(int resType) {
        return -1;
    }

    public void notifyNotification(int id, String content, long time, int type, HashMap<String, String> extras) {

    }

    public void openMiniProgram(String appId, String path) {

    }
    public void xyxAdClickExposure(boolean isHide, String adType) {
        AdController.getInstance().notifyResult(isHide, adType);
    }

    public void showPayFailDialog() {
        if(mHandler != null) {
            mHandler.post(new Runnable() {
                public void run() {
                    if (SdkBridge.this.mPayParams != null) {
                        PayManager instance = PayManager.getInstance();
                        SdkBridge bridge = SdkBridge.this;
                        instance.showPayFailDialog(bridge.context, bridge.mPayParams);
                    }
                }
            });
        }
    }
    public void showToast(String str) {
        Toast.makeText(this.context, str, 0).show();
    }


    public void orderPay(int type, int price) {
        PayManager.getInstance().orderPay(type, price);
    }
    public void orderPay(int type, String orderName) {
        PayManager.getInstance().orderPay(type, orderName);
    }
    public void orderPay(int type, int payType, String orderName) {
        PayManager.getInstance().orderPay(type, payType, orderName);
    }
    public void orderPay(int type, int price, int quantity, String orderName) {
        PayManager.getInstance().orderPay(type, price, quantity, orderName);
    }
    public void orderPay(boolean isFastPay, String paramsJSON) {
        try {
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 129),
                    Base64DecryptUtils.decrypt(new byte[]{}, 167) + paramsJSON);

            HashMap<String, String> parsedMap = PrefsStore.parseStringMap(paramsJSON);

            if (!parsedMap.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 14))) {
                int currentPayType = getDefaultPayType();
                parsedMap.put(HexDecryptUtils.decrypt(new byte[]{}, 4), currentPayType + "");
            }

            if (isFastPay) {
                PayManager.getInstance().orderPay(1, parsedMap);
            } else {
                PayManager.getInstance().orderPay(0, parsedMap);
            }
        } catch (Exception e) {
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 210),
                    HexDecryptUtils.decrypt(new byte[]{}, 244) + e.toString());
        }
    }

    public void orderPay(String paramsJSON) {
        try {
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 81),
                    HexDecryptUtils.decrypt(new byte[]{}, 227) + paramsJSON);

            HashMap<String, String> parsedMap = PrefsStore.parseStringMap(paramsJSON);

            if (!parsedMap.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 162))) {
                int currentPayType = getDefaultPayType();
                parsedMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 234), currentPayType + "");
            }

            // Encrypted key of the entry that picks orderPay(1, ...) instead of orderPay(0, ...)
            byte[] modeKey = new byte[]{117, 56, 105, 100, 55, 111, 118, 73, 112, 56, 109, 118, 120, 113, 69, 61, 10};
            if (Objects.equals(parsedMap.get(Base64DecryptUtils.decrypt(modeKey, 210)),
                    Base64DecryptUtils.decrypt(new byte[]{}, 252))) {
                DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 36),
                        HexDecryptUtils.decrypt(new byte[]{}, 207));
                PayManager.getInstance().orderPay(1, parsedMap);
            } else {
                DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 146),
                        HexDecryptUtils.decrypt(new byte[]{}, 147));
                PayManager.getInstance().orderPay(0, parsedMap);
            }
        } catch (Exception e) {
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 23),
                    Base64DecryptUtils.decrypt(new byte[]{}, 125) + e.toString());
        }
    }

    public void orderPay(HashMap<String, String> params) {
        if (!params.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 53))) {
            int currentPayType = getDefaultPayType();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 197), currentPayType + "");
        }

        PayManager.getInstance().orderPay(0, params);
    }
    public void orderPay(int operatorId, HashMap<String, String> params) {
        if (!params.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 136))) {
            int currentPayType = getDefaultPayType();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 48), currentPayType + "");
        }

        PayManager.getInstance().orderPay(operatorId, params);
    }


    public void orderPay(final int type, final int price, final String imgbase64, final String productName, final int fairPrice, final String bgBase64Img, final String borderBase64Img, final String apppassword) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(type,price,imgbase64,productName,fairPrice, bgBase64Img,borderBase64Img,apppassword,
                        Base64DecryptUtils.decrypt(new byte[]{}, 9));
            }
        });
    }


    public void gameSystemReport(int type, String server, int battleValue, int vip, int gold, String name, String roleId,
                                 String extra) {
        if (name != null) {
            name = name.replace(Base64DecryptUtils.decrypt(new byte[]{}, 213), HexDecryptUtils.decrypt(new byte[]{}, 250));
        }
        if (roleId != null) {
            roleId = roleId.replace(HexDecryptUtils.decrypt(new byte[]{}, 221), Base64DecryptUtils.decrypt(new byte[]{}, 75));
        }
        if (extra != null) {
            extra = extra.replace(HexDecryptUtils.decrypt(new byte[]{}, 128), Base64DecryptUtils.decrypt(new byte[]{}, 47));
        }
        AdManager.getInstance().reportSystemEvent(type, server, battleValue, vip, gold, name, roleId, extra);
    }


    public void gameSystemLogin(int type, String account, String pwd, String didAndParentCode, String server, int battleValue, int vip, int gold1, int gold2, String name, String roleId, String loginTime, String loginResult) {
        if (name != null) {
            name = name.replace(HexDecryptUtils.decrypt(new byte[]{}, 196), HexDecryptUtils.decrypt(new byte[]{}, 179));
        }
        String accountID = roleId;
        if (AppSettings.getInstance().isLoginNoticeEnabled()) {
            accountID = MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 82), "");
        }
        AdManager.getInstance().reportLogin(type,account,pwd,didAndParentCode, server,  battleValue, vip, gold1,gold2, name, accountID, loginTime, loginResult);
    }


    public void orderPay(int feeType, int fakePrice, String currencyCodeCDS, String moneyCondition, int quantity, String summary, String userExt1, String orderName, String extraPayValue) {
        ConfigXmlParser feeInfoConfig = PayManager.getInstance().getDefaultFeeInfo();
        if (feeInfoConfig != null) {
            ConfigXmlParser.ConfigItem item = feeInfoConfig.findItemById(feeType);
            if (item != null) {
                int price = item.getCount();
                int currentPayType = getDefaultPayType();
                PayManager.getInstance().orderPay(feeType, price, currentPayType, currencyCodeCDS, moneyCondition, quantity, summary, userExt1, orderName, extraPayValue);
            }
        }
    }


    public void openAd(final String type, final int blocking, final int viewX, final int viewY, final int deviation) {
        DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 236),
                Base64DecryptUtils.decrypt(new byte[]{}, 205) + type);
        UiHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (AdStatus.isOpen(type)) {
                    closeAd(type);
                }
                // The first banner request only notifies the handler
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 158))) {
                    if (bannerCount <= 0) {
                        bannerCount += 1;
                        mHandler.sendEmptyMessage(1);
                        return;
                    }
                }

                boolean isDuolline = OverlayManager.obtain().showWithOffsets(type, blocking, viewY, deviation);
                EventBus.getDefault().post(new ArgBundle(20, isDuolline, type));
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    public void useCDKey(String param) {
        UpdateChecker.fetchUpdateInfo(param, new UpdateChecker.UpdateInfoCallback() {
            @Override
            public void onUpdateInfo(final UpdateChecker.UpdateInfo info) {
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(HexDecryptUtils.decrypt(new byte[]{}, 108), HexDecryptUtils.decrypt(new byte[]{}, 181));
                        SdkBridge.this.showToast(info.title);
                        EventBus.getDefault().post(new ArgBundle(14, new Object[]{info.downloadUrl, info.content, info.title}));
                    }
                });
            }
        });
    }

}
