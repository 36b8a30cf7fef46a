package app.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.braratra.shell.WebShellActivity;
import com.ixbelia.social.SocialLoginManager;
import com.tcxx.game.hbwq.ug.mig.R;
import com.adrouter.AdRouter;

import app.data.db.DatabaseHelper;
import app.sdk.ad.core.AdController;
import app.sdk.ad.core.AdDispatcher;
import app.dialog.PayManager;
import app.sdk.core.asset.feature.FeatureRegistry;
import app.sdk.core.asset.feature.api.AuthProvider;
import app.sdk.core.asset.feature.api.IntegralPage;
import app.sdk.core.asset.feature.api.IntegralPageV3;
import app.sdk.core.asset.feature.api.NewIntegralPage;
import app.sdk.core.asset.feature.api.NotificationSettings;
import app.asset.loader.DebugLog;
import app.asset.loader.UiHandler;
import app.util.MainThreadRunner;
import app.ads.sdk.AdManager;
import app.sdk.social.WxCustomerListener;
import app.sdk.social.WxCustomerResult;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportListener implements LifecycleObserver, EmptyMarker {
    public Context context;
    private boolean isOpenBanner;
    private SessionInfo mOpenAdRecord;
    private InputDialog mCDKeyDialog;

    public interface BoolStringCallback {
        void onResult(boolean success, String data);
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner owner) {
        DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 30), Base64DecryptUtils.decrypt(new byte[]{}, 240));
    }

    public void openActivityNotice() {
        AdManager.getInstance().showNotice();
    }

    public void openActivityPage() {
        AdManager.getInstance().openPage();
    }

    public void openActivityWeb(String act_id, String url) {
        AdManager.getInstance().openWeb(act_id, url);
    }

    public void openAd(final String name) {
        DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 229), HexDecryptUtils.decrypt(new byte[]{}, 244) + name);
        UiHandler.getHandler().post(new Runnable() {

            @Override
            public void run() {
                long timestamp = System.currentTimeMillis();
                // A repeated request for the same ad within one second is ignored.
                if (mOpenAdRecord != null && mOpenAdRecord.getLabel().equals(name) && timestamp - mOpenAdRecord.getTimestamp() <= 1000) {
                    DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 226), HexDecryptUtils.decrypt(new byte[]{}, 176) + name + Base64DecryptUtils.decrypt(new byte[]{}, 53));
                } else {
                    if (mOpenAdRecord == null) {
                        mOpenAdRecord = new SessionInfo();
                    }
                    mOpenAdRecord.setLabel(name);
                    mOpenAdRecord.setTimestamp(timestamp);
                    if (name.equals(Base64DecryptUtils.decrypt(new byte[]{}, 87))) {
                        isOpenBanner = true;
                    }
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 125), Base64DecryptUtils.decrypt(new byte[]{}, 221) + isOpenBanner);
                    boolean isOpen = false;
                    if (AdRouter.isIntercepted(name) && !Base64DecryptUtils.decrypt(new byte[]{}, 209).equals(name)) {
                        DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 92), HexDecryptUtils.decrypt(new byte[]{}, 5) + name + Base64DecryptUtils.decrypt(new byte[]{}, 35));
                    } else {
                        isOpen = AdDispatcher.getInstance().showAd(name);
                        EventBus.getDefault().post(new ReportCallback(20, isOpen, name));
                    }
                    if (isOpen) {
                        mHandler.sendEmptyMessage(2);
                    }
                }
            }
        });
    }

    public void openAppraise() {
        PayManager.getInstance().openAppraise();
    }

    public void openAuth() {
        try {
            AuthProvider manager = FeatureRegistry.authProvider;
            if (manager != null) {
                manager.show(context);
            } else {
                DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 127), Base64DecryptUtils.decrypt(new byte[]{}, 118));
            }
        } catch (Throwable th) {
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 246), HexDecryptUtils.decrypt(new byte[]{}, 88));
        }
    }

    public void openAutoPos(String param) {
        AdRouter.openAutoPos(param);
    }

    public void openCDKeyDialog() {
        if (mCDKeyDialog == null) {
            mCDKeyDialog = new InputDialog(context, R.style.s4l);
        }
        mCDKeyDialog.setListener(new InputDialog.SubmitListener() {
            @Override
            public void onSubmit(String key) {
                useCDKey(key);
                mCDKeyDialog.dismiss();
            }
        });
        mCDKeyDialog.show();
    }

    public void openClientCenter(String title, String url, boolean isDark) {
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 218) + isDark);
        AdManager.getInstance().openClient(title, url, isDark);
    }

    public void openDB() {
        DatabaseHelper.open(context);
    }

    public int openDeepLink(String url) {
        try {
            Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 191), HexDecryptUtils.decrypt(new byte[]{}, 14) + url);
            Intent intent = new Intent();
            intent.setAction(Base64DecryptUtils.decrypt(new byte[]{}, 86));
            intent.setData(Uri.parse(url));
            intent.addFlags(268435456);
            context.startActivity(intent);
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    public void openDialogWeb(String act_id, String url) {
        AdManager.getInstance().openDialogWeb(act_id, url);
    }

    public void openExitGame() {
        AdController.getInstance().closeAll();
        PayManager.getInstance().openExitGame();
        UiHandler.postDelayed2(new Runnable() {
            public void run() {
                openAd(Base64DecryptUtils.decrypt(new byte[]{}, 245));
            }
        }, 500L);
    }

    public void openFeedback() {
        AdManager.getInstance().openFeedback("", "");
    }

    public void openInnerUrl(String url) {
        AdManager.getInstance().openInnerUrl(url);
    }

    public void openIntegralActivity() {
        IntegralPage integral = FeatureRegistry.integralPage;
        if (integral != null) {
            integral.show();
        }
    }

    public void openMarket(String from) {
        PayManager.getInstance().openMarket(from);
    }

    public void openMarketPlus(String act_id, String url) {
        AdManager.getInstance().openMarketPlus(act_id, url);
    }

    public void openMoreGame() {
        PayManager.getInstance().openMoreGame();
    }

    public void openNewIntegralActivity(String url) {
        NewIntegralPage newIntegral = FeatureRegistry.newIntegralPage;
        if (newIntegral != null) {
            newIntegral.show(url);
        }
    }

    public void openNewIntegralActivityV3(String url) {
        IntegralPageV3 manager = FeatureRegistry.integralV3Page;
        if (manager != null) {
            manager.show(url);
        }
    }

    public boolean openNotificationSettings() {
        NotificationSettings autoPermission = FeatureRegistry.notificationSettings;
        if (autoPermission != null) {
            return autoPermission.open();
        }
        return false;
    }

    public void openPrivacyPolicy() {
        AdManager.getInstance().openPrivacyPolicy();
    }

    public void openQuestionH5(String json) {
        if (FeatureRegistry.questionH5 != null) {
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 143), Base64DecryptUtils.decrypt(new byte[]{}, 19) + json);
            FeatureRegistry.questionH5.open(json);
        }
    }

    public void openQuestionnaire(final String param) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity) {
                    Intent intent = new Intent(context, WebShellActivity.class);
                    intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 22), param);
                    context.startActivity(intent);
                } else {
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 208), HexDecryptUtils.decrypt(new byte[]{}, 97) + param);
                }
            }
        });
    }

    public void openRank() {
        AdManager.getInstance().openRank();
    }

    public void openSurveyH5(String json) {
        if (FeatureRegistry.surveyH5 != null) {
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 207), Base64DecryptUtils.decrypt(new byte[]{}, 11) + json);
            FeatureRegistry.surveyH5.open(json);
        }
    }

    public void openUrl(String act_id) {
        AdManager.getInstance().openUrl(act_id);
    }

    public void openUserAgreement() {
        AdManager.getInstance().openUserAgreement();
    }

    public void openUserAgreementByWeb() {
        AdManager.getInstance().openUserAgreement();
    }

    public void openUserAgreementNoCompany() {
        AdManager.getInstance().openUserAgreement();
    }

    public void openWxCustomer(String CustomerId, String customerURL, final BoolStringCallback callback) {
        SocialLoginManager.getInstance().openWxCustomer(CustomerId, customerURL, new WxCustomerListener() {
            @Override
            public void onResult(WxCustomerResult result) {
                if (callback != null && result != null) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put(Base64DecryptUtils.decrypt(new byte[]{}, 57), result.getCode());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 86), Base64DecryptUtils.decrypt(new byte[]{}, 102) + object.toString());
                    callback.onResult(true, object.toString());
                }
            }
        });
    }
}
