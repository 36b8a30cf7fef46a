/*
 * Adapts the MiCommplatform game SDK into an AdProvider that handles login, purchases, exit and a
 * banner image for the host app. canShow starts everything: it reads channel and signing config,
 * registers the exit and step callbacks, and schedules sdkInitializer. When that task finishes, a
 * network check and an activity-name check decide whether to log in or to hide the banner. A
 * successful login stores userId and sessionId, sets loggedIn and starts a signed background sync
 * of the session. loadAd routes purchase requests through login when needed, then into miUniPay,
 * with PayListener turning SDK result codes into exit codes on the SettingsBundle.
 */
package com.branefen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.evtelin.plugin.PluginTrackingManager;
import com.ot.ads.AdProvider;
import com.reyun.tracking.utils.az;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import app.device.id2.SystemPropertyReader;
import app.remote.config2.AppSettings;
import app.ads.sdk.AdManager;
import app.core2.MessageDispatcher;
import app.asset.loader.DebugLog;
import app.asset.loader.UiHandler;
import app.signing.task.ForegroundWatcher;
import app.signing.task.QueryBuilder;
import app.signing.task.StoppableTask;
import app.signing.task.TaskListener;
import app.message.Message2;
import app.message.MessageManager;
import app.dialog.PayManager;
import app.dialog.PaySdkManager;
import app.dialog.SettingsBundle;
import app.sdk.view.container.ContainerProvider;
import promo.launcher.core.checks.NetworkChecks;
import promo.launcher.core.drawable.AssetDrawable;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class GameSdkHelper extends AdProvider {

    /**
     * Used as the request URL in syncUserInfo, so it is the endpoint the session-sync POST goes
     * to.
     */
    public static String appId = Base64DecryptUtils.decrypt(new byte[]{}, 62);

    static {
        Base64DecryptUtils.decrypt(new byte[]{}, 240);
        Base64DecryptUtils.decrypt(new byte[]{}, 215);
    }

    /**
     * Cached on the first showBanner call and reused afterwards; it stays null until
     * ContainerProvider returns a container.
     */
    public FrameLayout bannerContainer;

    /**
     * Guards exitCallback against re-entry while the SDK exit dialog is open; cleared by the exit
     * result, onResume and onPause, so a lost callback cannot block later exits.
     */
    public boolean exiting;

    /**
     * Set in canShow from PaySdkManager config with one substring removed; sent as a parameter in
     * syncUserInfo.
     */
    public String channelId = null;
    /**
     * Key passed to QueryBuilder.signQuery in syncUserInfo; also loaded and trimmed in canShow, so
     * canShow must run before any sync.
     */
    public String signKey = null;

    /**
     * Set while a delayed login-error callback is queued, so further login failures inside that
     * one-second window are dropped instead of reported again.
     */
    public boolean payPending = false;
    public String userId = null;
    public String sessionId = null;
    /**
     * Set only by a successful login; loadAd and exitCallback branch on it.
     */
    public boolean loggedIn = false;
    /**
     * Starts true and is cleared when the network check or the activity check fails; showBanner
     * reads it at run time, so a failure before the 2 s delay suppresses the banner.
     */
    public boolean checkPassed = true;
    public ForegroundWatcher initialized;
    /**
     * Runs sdkInitializer; kept apart from pollExecutor so stopPolling's shutdownNow does not
     * cancel initialization.
     */
    public ScheduledExecutorService taskExecutor = Executors.newScheduledThreadPool(1);
    public ScheduledExecutorService pollExecutor = Executors.newScheduledThreadPool(1);
    public StoppableTask sdkInitializer = new StoppableTask();

    /**
     * Result of login: onSuccess is posted on the activity's UI thread with an empty string;
     * onError is posted after one second with the SDK code.
     */
    public interface LoginCallback {
        void onSuccess(String result);

        void onError(int errorCode, String errorMessage);
    }

    /**
     * POSTs requestData with 10 s connect and read timeouts and returns the body with a separator
     * appended after each line. Any non-200 status or any exception yields an empty string, which
     * callers treat as no answer. It blocks, so it is called only from syncUserInfo's background
     * thread.
     */
    public final String postRequest(String urlString, String requestData) {
        StringBuilder response = new StringBuilder();
        HttpURLConnection connection = null;
        java.io.DataOutputStream os = null;
        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 239));
            connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 174), Base64DecryptUtils.decrypt(new byte[]{}, 108));
            connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 77), HexDecryptUtils.decrypt(new byte[]{}, 227));
            connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 239), HexDecryptUtils.decrypt(new byte[]{}, 61));
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.connect();
            os = new DataOutputStream(connection.getOutputStream());
            os.writeBytes(requestData);
            os.flush();
            // The output stream is closed before getResponseCode so the whole body has been sent
            // before the status is read.
            os.close();
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), Base64DecryptUtils.decrypt(new byte[]{}, 234)));
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line).append(HexDecryptUtils.decrypt(new byte[]{}, 210));
                }
            } else {
                response = new StringBuilder();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                // Runs on success and on failure, so the connection is released even when reading
                // throws.
                connection.disconnect();
            }
        }
        return response.toString();
    }

    /**
     * Creates the watcher once and reuses it. Each call schedules the same object again, first
     * after 8 seconds and then 1 second after each run ends. It cannot run after stopPolling,
     * because a shut-down executor rejects new tasks.
     */
    public final void startPolling() {
        if (null == initialized) {
            initialized = new ForegroundWatcher();
        }
        ScheduledFuture future = pollExecutor.scheduleWithFixedDelay(initialized, 8, 1L, TimeUnit.SECONDS);
        // Hands the future back to the watcher so the watcher can reach its own scheduled run.
        initialized.setFuture(future);
    }

    /**
     * Marks the watcher stopped before shutdownNow, so a run already in progress can see the flag.
     * The isShutdown check makes repeated calls harmless.
     */
    public final void stopPolling() {
        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 238), HexDecryptUtils.decrypt(new byte[]{}, 41));
        if (pollExecutor != null && !pollExecutor.isShutdown()) {
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 228), Base64DecryptUtils.decrypt(new byte[]{}, 173));
            if (null != initialized) {
                initialized.setStopped(true);
            }
            pollExecutor.shutdownNow();
        }
    }

    @Override
    public boolean canShow(Context context) {
        // Returns at once once shown, so the setup below runs only on the first call that gets
        // past this check.
        if (isShown()) { // 已经展示
            return true;
        }

        channelId = PaySdkManager.getInstance().getConfig(HexDecryptUtils.decrypt(new byte[]{}, 225));
        signKey = PaySdkManager.getInstance().getConfig(HexDecryptUtils.decrypt(new byte[]{}, 38));
        if (null != channelId && channelId.length() > 0) {
            channelId = channelId.replace(Base64DecryptUtils.decrypt(new byte[]{}, 66), "");
        }
        if (null != signKey && signKey.length() > 0) {
            signKey = signKey.replace(HexDecryptUtils.decrypt(new byte[]{}, 13), "");
        }

        // Reports user consent to the SDK before any login or payment call is made.
        MiCommplatform.getInstance().onUserAgreed(AdManager.getInstance().getActivity());
        PayManager.getInstance().setOpenExitGameCallback(exitCallback);
        AdManager.getInstance().setStepListener(lifecycleCallback);
        // Installs the finish listener before the task is scheduled, so a task that completes on
        // its first 200 ms run still reaches verifyAndLogin.
        checkLoginState();
        // Starts immediately and repeats every 200 ms until the task stops itself or
        // setFinishImmediately is called.
        ScheduledFuture future = taskExecutor.scheduleWithFixedDelay(sdkInitializer, 0L, 200L, TimeUnit.MILLISECONDS);
        sdkInitializer.setFuture(future);
        showBannerDelayed();
        // Only a successful load marks the provider finished; otherwise false is returned while
        // the setup above keeps running.
        if (load(context)) {
            finish();
            return true;
        }

        return false;
    }

    /**
     * Any step reported by AdManager ends sdkInitializer's wait early, so the login check runs
     * without waiting for the task to complete by itself.
     */
    public AdManager.StepListener lifecycleCallback = new AdManager.StepListener() {
        @Override
        public void onStep(int step) {
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 53), HexDecryptUtils.decrypt(new byte[]{}, 48));
            sdkInitializer.setFinishImmediately(true);
        }
    };

    /**
     * Only wires up what happens when sdkInitializer finishes. Network available leads to
     * verifyAndLogin on the current activity; otherwise checkPassed is cleared and the banner is
     * hidden, which also stops the delayed showBanner from drawing.
     */
    public final void checkLoginState() {
        sdkInitializer.setListener(new TaskListener() {
            @Override
            public void onFinished() {
                boolean bk = NetworkChecks.isAvailable();
                DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 118), HexDecryptUtils.decrypt(new byte[]{}, 2) + bk);
                if (bk) {
                    checkPassed = true;
                    Activity activity = AdManager.getInstance().getActivity();
                    verifyAndLogin(activity);
                } else {
                    checkPassed = false;
                    hideBanner();
                }
            }
        });
    }

    public final void showBannerDelayed() {
        // The 2 s delay gives the initializer time to run the network check first, since
        // showBanner reads checkPassed only when it runs.
        MessageDispatcher.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                showBanner();
            }
        }, 2000L);
    }

    public final void showBanner() {
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 161), Base64DecryptUtils.decrypt(new byte[]{}, 90) + checkPassed);
        if (!checkPassed) {
            return;
        }
        if (bannerContainer == null) {
            bannerContainer = ContainerProvider.getInstance().findContainer(HexDecryptUtils.decrypt(new byte[]{}, 7));
        }
        if (bannerContainer == null) {
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 7), Base64DecryptUtils.decrypt(new byte[]{}, 37));
            return;
        }
        // Clearing first keeps repeated calls from stacking several image views in the container.
        bannerContainer.removeAllViews();
        ImageView imageView = new ImageView(AdManager.getInstance().getContext());
        // -1 in both dimensions is MATCH_PARENT, so the image fills the container.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
        imageView.setLayoutParams(lp);
        // The click handler only logs; tapping the banner triggers no action.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 98), HexDecryptUtils.decrypt(new byte[]{}, 62));
            }
        });
        imageView.setImageDrawable(new AssetDrawable(AdManager.getInstance().getActivity(), Base64DecryptUtils.decrypt(new byte[]{}, 176)));
        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 60), Base64DecryptUtils.decrypt(new byte[]{}, 45));
        bannerContainer.addView(imageView);
    }

    public final void hideBanner() {
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 187) + checkPassed + HexDecryptUtils.decrypt(new byte[]{}, 89) + bannerContainer);
        // Posted through MessageDispatcher because callers include the SDK login callback and the
        // init listener, which may not be on the UI thread.
        MessageDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (bannerContainer == null) {
                    return;
                }
                DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 233), Base64DecryptUtils.decrypt(new byte[]{}, 177));
                bannerContainer.removeAllViews();
                // showBanner never sets visibility back, so after this the container stays GONE
                // even if views are added again.
                bannerContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs when the host asks to exit. With no login the process is ended directly; otherwise the
     * SDK exit dialog decides. Result -18006 ends the game, 10001 stops polling and hands exit to
     * NetworkChecks, and any other code only clears exiting, leaving the game running.
     */
    public Runnable exitCallback = new Runnable() {
        public void run() {
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 247), Base64DecryptUtils.decrypt(new byte[]{}, 227) + exiting);
            if (exiting) {
                return;
            }

            if (!loggedIn) {
                exitGame();
                return;
            }

            // Set only on the logged-in path, so the guard above blocks a second dialog while the
            // first is open.
            exiting = true;

            MiCommplatform.getInstance().miAppExit(AdManager.getInstance().getActivity(), new OnExitListner() {
                public void onExit(int code) {
                    DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 127), HexDecryptUtils.decrypt(new byte[]{}, 250) + code + Base64DecryptUtils.decrypt(new byte[]{}, 183) + loggedIn);
                    exiting = false;
                    if (-18006 == code) {
                        exitGame();
                    } else if (10001 == code) {
                        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 248), HexDecryptUtils.decrypt(new byte[]{}, 245));
                        stopPolling();
                        NetworkChecks.handleExit(AdManager.getInstance().getActivity());
                    }
                }
            });
        }
    };

    /**
     * The exit action is registered before exit() is called, so the flow already holds the kill
     * step when it runs; whatever ends the flow is followed by killing this process.
     */
    public void exitGame() {
        // The process is killed once the exit flow has run
        PaySdkManager.getInstance().setExitAction(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        PaySdkManager.getInstance().exit();
    }

    /**
     * Tells the SDK whether the order with this id was delivered; PayListener calls it only on pay
     * code 0, with the bundle subtitle as the order id.
     */
    public final void reportOrder(String cpOrderId, String errMsg, boolean isSuccess) {
        MiReportOrder order = new MiReportOrder();
        order.setCpOrderId(cpOrderId);
        order.setDelivery(isSuccess);
        order.setErrMsg(errMsg);
        MiCommplatform.getInstance().miReportOrder(order);
    }

    @Override
    public void loadAd(final Activity activity, final SettingsBundle bundle) {
        if (!isShown()) { // 未展示
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 51), HexDecryptUtils.decrypt(new byte[]{}, 58));
            bundle.setExitCode(-2);
            dispatchResult(bundle);
            return;
        }
        if (loggedIn) {
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 95), Base64DecryptUtils.decrypt(new byte[]{}, 41));
            startBuy(activity, bundle, true);
        } else if (!loggedIn) {
            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 140), Base64DecryptUtils.decrypt(new byte[]{}, 106));
            // Starts the purchase only after login succeeds, so the SDK payment always has a
            // logged-in account.
            login(activity, new LoginCallback() {
                @Override
                public void onSuccess(String result) {
                    startBuy(activity, bundle, true);
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    bundle.setLabel(Base64DecryptUtils.decrypt(new byte[]{}, 18));
                    bundle.setExitCode(1);
                    dispatchResult(bundle);
                }
            });
        }
    }

    /**
     * Turns the bundle into a single-item MiBuyInfo. The body is the product code, the subtitle is
     * the order id, and the cp user info joins two az values and the bundle note with fixed
     * separators. A null body sets exit code -3 and stops before any SDK call. Payment always
     * starts with retry enabled.
     */
    public final void startBuy(Activity activity, SettingsBundle bundle, boolean allowRetry) {
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 20), Base64DecryptUtils.decrypt(new byte[]{}, 2) + bundle);
        final String productCode = bundle.getBody();
        if (null == productCode) {
            bundle.setExitCode(-3);
            dispatchResult(bundle);
            return;
        }
        String mChannelId = az.OSGBcPgRWxKbXk() + Base64DecryptUtils.decrypt(new byte[]{}, 117) + az.shTFLo()
                + HexDecryptUtils.decrypt(new byte[]{}, 8) + bundle.getNote();
        final MiBuyInfo localMiBuyInfo = new MiBuyInfo();
        localMiBuyInfo.setCpOrderId(bundle.getSubtitle());
        localMiBuyInfo.setProductCode(productCode);
        // The quantity is fixed at 1, so each call buys one unit of the product.
        localMiBuyInfo.setCount(1);
        localMiBuyInfo.setCpUserInfo(mChannelId);
        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 101), Base64DecryptUtils.decrypt(new byte[]{}, 95) + bundle.getSubtitle());
        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 13), HexDecryptUtils.decrypt(new byte[]{}, 184) + mChannelId);
        payWithSdk(activity, bundle, localMiBuyInfo, true);
    }

    public final void payWithSdk(final Activity activity, final SettingsBundle bundle, final MiBuyInfo buyInfo, final boolean allowRetry) {
        // A new PayListener per call carries the bundle, activity and buy info, so a retry can
        // resend the same order.
        MiCommplatform.getInstance().miUniPay(activity, buyInfo, new PayListener(this, bundle, allowRetry, activity, buyInfo));
    }

    /**
     * Starts polling, then shows the SDK login. Code -18006 returns with no callback. Code 0
     * stores the account and calls onSuccess. Any other code calls onError once after 1 s. For
     * example, failures at 0 ms and 300 ms give one onError at about 1000 ms, because payPending
     * drops the second.
     */
    public final void login(final Activity activity, final LoginCallback listener) {
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 203), Base64DecryptUtils.decrypt(new byte[]{}, 173));
        startPolling();
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 83), HexDecryptUtils.decrypt(new byte[]{}, 205));
        PluginTrackingManager.getInstance().event(AdManager.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 99));
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 236), Base64DecryptUtils.decrypt(new byte[]{}, 140) + code);
                if (code == -18006) {
                    return;
                }
                if (code == 0) {
                    DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 53), HexDecryptUtils.decrypt(new byte[]{}, 61));
                    // The uid is forwarded to MessageManager only when present; the nickname goes
                    // into the title.
                    if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getUid())) {
                        Message2 message2 = new Message2();
                        message2.setContent(accountInfo.getUid());
                        message2.setTitle(accountInfo.getNikename());
                        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 113) + message2.toString());
                        MessageManager.getInstance().handleMessage(message2);
                    }
                    hideBanner();
                    DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 157), HexDecryptUtils.decrypt(new byte[]{}, 58));
                    PluginTrackingManager.getInstance().event(AdManager.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 142));
                    userId = accountInfo.getUid();
                    sessionId = accountInfo.getSessionId();
                    // loggedIn is set only after userId and sessionId are stored, so code that
                    // sees loggedIn true finds both values filled.
                    loggedIn = true;

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess("");
                            }
                        }
                    });
                    // Runs right after the success callback is queued; it reads userId and
                    // sessionId on its own thread.
                    syncUserInfo();
                    return;
                }

                // With no listener nothing is queued, so payPending is never set and later
                // failures are not throttled either.
                if (listener == null || payPending) {
                    return;
                }

                payPending = true;
                UiHandler.postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        payPending = false;
                        listener.onError(code, Base64DecryptUtils.decrypt(new byte[]{}, 24) + code);
                    }
                }, 1000L);
            }
        });
    }

    /**
     * Runs on a new thread because postRequest blocks. It sends channelId, userId and sessionId
     * plus a signature made with signKey to appId. When the reply's status field equals 200, error
     * 407, 408 or 409 selects a pair of reason strings; otherwise the defaults stay. The result
     * goes out as a tracking event.
     */
    public final void syncUserInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 19), channelId);
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 189), userId);
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 169), sessionId);

                // The signature is appended after the plain query, so the server gets the
                // parameters and their signature in one body.
                String base = QueryBuilder.buildQuery(params);
                try {
                    String md5 = QueryBuilder.signQuery(params, signKey);
                    String postData = base + HexDecryptUtils.decrypt(new byte[]{}, 54) + md5;
                    String reqUrl = appId;
                    String response = postRequest(reqUrl, postData);
                    DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 31) + response);
                    // An empty reply, whether from a non-200 status or a failed request, ends the
                    // sync with no tracking event.
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }

                    JSONObject responseJson = new JSONObject(response);
                    int httpcode = 200;
                    // A missing status field becomes -1, which never equals 200, so the default
                    // reasons are reported.
                    int ret = responseJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 43), -1);
                    String reason = HexDecryptUtils.decrypt(new byte[]{}, 36);
                    String reason_cn = HexDecryptUtils.decrypt(new byte[]{}, 253);
                    int rid = responseJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 141));
                    DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 92), Base64DecryptUtils.decrypt(new byte[]{}, 81) + rid);
                    if (httpcode == ret) {
                        int error = responseJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 107), -1);
                        switch (error) {
                            case 407:
                                reason = Base64DecryptUtils.decrypt(new byte[]{}, 71);
                                reason_cn = HexDecryptUtils.decrypt(new byte[]{}, 119);
                                break;
                            case 409:
                                reason = Base64DecryptUtils.decrypt(new byte[]{}, 138);
                                reason_cn = HexDecryptUtils.decrypt(new byte[]{}, 178);
                                break;
                            case 408:
                                reason = HexDecryptUtils.decrypt(new byte[]{}, 166);
                                reason_cn = Base64DecryptUtils.decrypt(new byte[]{}, 201);
                                break;
                        }
                    }
                    HashMap<String, String> params2 = new HashMap<>();
                    params2.put(HexDecryptUtils.decrypt(new byte[]{}, 183), reason);
                    params2.put(HexDecryptUtils.decrypt(new byte[]{}, 146), reason_cn);
                    params2.put(Base64DecryptUtils.decrypt(new byte[]{}, 97), Base64DecryptUtils.decrypt(new byte[]{}, 162));
                    // The id is added only when positive; optInt returns 0 when the field is
                    // missing, so it is then left out.
                    if (rid>0) {
                        params2.put(HexDecryptUtils.decrypt(new byte[]{}, 73), String.valueOf(rid));
                    }
                    DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 11), Base64DecryptUtils.decrypt(new byte[]{}, 63));
                    PluginTrackingManager.getInstance().event(AdManager.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 114), params2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public int getPriority() {
        return 3;
    }

    @Override
    public int getAdType() {
        return 106;
    }

    @Override
    public String getUnitId() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 76);
    }

    /**
     * Maps the SDK pay result onto the bundle. -18004 or -12 give exit code 2, and 0 gives exit
     * code 0 plus an order report. -102 leads to a fresh login and a second payment when retry is
     * allowed, and any other nonzero code gives 1. With -102 and retry false, nothing is
     * dispatched.
     */
    public static class PayListener implements OnPayProcessListener {
        public final Activity activity;
        public final boolean retry;
        public final SettingsBundle listener;
        public final MiBuyInfo buyInfo;
        public final GameSdkHelper helper;

        public PayListener(GameSdkHelper helper, SettingsBundle listener, boolean retry, Activity activity, MiBuyInfo buyInfo) {
            this.helper = helper;
            this.listener = listener;
            this.retry = retry;
            this.activity = activity;
            this.buyInfo = buyInfo;
        }

        @Override
        public void finishPayProcess(int code) {
            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 167), HexDecryptUtils.decrypt(new byte[]{}, 213) + code);
            if (-18004 == code || -12 == code) {
                listener.setLabel(Base64DecryptUtils.decrypt(new byte[]{}, 153));
                listener.setExitCode(2);
                helper.dispatchResult(listener);
                return;
            } else if (code == -102) {
                if (retry) {
                    // Re-login reuses this listener's activity, bundle and buy info through
                    // RetryLoginCallback.
                    helper.login(activity, new RetryLoginCallback(this));
                }
                return;
            } else if (code != 0) {
                listener.setLabel(Base64DecryptUtils.decrypt(new byte[]{}, 114));
                listener.setExitCode(1);
                helper.dispatchResult(listener);
                return;
            }

            listener.setLabel(HexDecryptUtils.decrypt(new byte[]{}, 59));
            listener.setExitCode(0);
            helper.dispatchResult(listener);
            // The order is reported only after the result is dispatched, and only on success.
            helper.reportOrder(listener.getSubtitle(), HexDecryptUtils.decrypt(new byte[]{}, 169), true);
        }
    }

    /**
     * Bridges a re-login after pay code -102 back into payment. The second attempt passes retry
     * false, so another -102 ends without a further login instead of looping.
     */
    public static class RetryLoginCallback implements LoginCallback {
        public final PayListener payListener;

        public RetryLoginCallback(PayListener listener) {
            this.payListener = listener;
        }

        @Override
        public void onSuccess(String result) {
            payListener.helper.payWithSdk(payListener.activity, payListener.listener, payListener.buyInfo, false);
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            // A failed re-login is reported as exit code 1, the same as other pay failures.
            payListener.listener.setLabel(Base64DecryptUtils.decrypt(new byte[]{}, 196));
            payListener.listener.setExitCode(1);
            payListener.helper.dispatchResult(payListener.listener);
        }
    }

    /**
     * Returns the class name of the first activity in pkgName that matches the built intent, or
     * null when the package is unknown. At least one activity must match, because next() on an
     * empty list throws.
     */
    public final String findMainActivity(final Context context, String pkgName) {
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pkgInfo == null) {
            return null;
        } else {
            Intent resolveIntent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 65), (Uri) null);
            resolveIntent.addCategory(Base64DecryptUtils.decrypt(new byte[]{}, 232));
            resolveIntent.setPackage(pkgInfo.packageName);
            PackageManager pManager = context.getPackageManager();
            List apps = pManager.queryIntentActivities(resolveIntent, 0);
            Iterator iterator = apps.iterator();
            // Only logs each match; the result is taken from a new iterator below.
            while (iterator.hasNext()) {
                ResolveInfo ri = (ResolveInfo) iterator.next();
                DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 176), HexDecryptUtils.decrypt(new byte[]{}, 17) + ri);
            }
            ResolveInfo ri = (ResolveInfo) apps.iterator().next();
            if (ri != null) {
                String packagename = ri.activityInfo.packageName;
                String className = ri.activityInfo.name;
                return className;
            } else {
                return null;
            }
        }
    }

    /**
     * Reads a system property and returns true when it is empty or equals one fixed value.
     * verifyAndLogin uses this to decide whether a failed login is retried.
     */
    public final boolean isBlocked() {
        String act = SystemPropertyReader.getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 25));
        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 174), Base64DecryptUtils.decrypt(new byte[]{}, 233) + act);
        return TextUtils.isEmpty(act) || act.equals(HexDecryptUtils.decrypt(new byte[]{}, 56));
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // Coming back to the foreground clears the guard, so the exit flow can be opened again.
        if (exiting) {
            exiting = false;
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        // Also cleared on pause, so leaving the app while the exit dialog is open does not leave
        // exitCallback blocked.
        exiting = false;
    }

    /**
     * Logs in only when the given activity is the configured main activity or the package's
     * resolved launch activity; any other activity clears checkPassed and hides the banner. On
     * login failure it calls itself again while isBlocked holds. Each retry passes through login's
     * one-second error delay, so retries are at least about 1 s apart.
     */
    public final void verifyAndLogin(final Activity activity) {
        if (null == activity || activity.isFinishing()) {
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 242), Base64DecryptUtils.decrypt(new byte[]{}, 91));
            return;
        }
        String mainActivityName = AppSettings.getInstance().getMainActivityName();
        String currentActivityName = activity.getClass().getName();
        String launchActivityName = findMainActivity(activity, activity.getPackageName());
        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 148), Base64DecryptUtils.decrypt(new byte[]{}, 251) + mainActivityName + Base64DecryptUtils.decrypt(new byte[]{}, 30) + currentActivityName + HexDecryptUtils.decrypt(new byte[]{}, 16) + launchActivityName);
        // Matching either name is enough; for example, with a configured name A, a resolved name B
        // and the current activity B, the login goes ahead.
        if (!(mainActivityName.equals(currentActivityName) || launchActivityName.equals(currentActivityName))) {
            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 32), Base64DecryptUtils.decrypt(new byte[]{}, 232));
            checkPassed = false;
            hideBanner();
            return;
        }

        login(activity, new LoginCallback() {
            @Override
            public void onSuccess(String result) {
                DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 50), HexDecryptUtils.decrypt(new byte[]{}, 175) + result);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 122));
                if (isBlocked()) {
                    // Recursion happens through callbacks, not the stack, so repeated failures do
                    // not grow the call stack.
                    verifyAndLogin(activity);
                }
            }
        });
    }
}
