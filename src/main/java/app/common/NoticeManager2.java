/*
 * Runs an age check: a stored age decides whether checks run, remote settings are polled until a
 * value decides whether a full-screen account and ID form appears, and the form's reply from
 * ReportClient sets and stores the age. scheduleAgeCheck hands work to checkStatus or
 * waitAndVerify on a background thread, and checkStatus calls startCountdown, which repeats the
 * check every 30 seconds while the age stays under 18. For under-18 replies, gameHolidays fetches
 * a delay and showDialog offers an immediate exit or a delayed ExitDialogWorker. State sits in one
 * shared instance's public fields, used from UI, timer, HTTP and plain threads.
 */
package app.common;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.settings.SettingsStore;
import com.reyun.tracking.utils.az;
import com.talmetec.AnalyticsReporter;
import com.tcxx.game.hbwq.ug.mig.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.ads.sdk.AdManager;
import app.asset.loader.DebugLog;
import app.asset.loader.MmkvStore;
import app.util.MainThreadRunner;
import app.asset.loader.UiHandler;
import app.common.time.ExitDialogWorker;
import app.common.time.TimeFormatter;
import app.remote.config2.AppSettings;
import app.settings.ConfigInitializer;
import app.settings2.SettingsManager;
import app.asset.loader.Codec;
import app.asset.loader.StringCodec;
import app.update.task.ui.DensityUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NoticeManager2 {

    /**
     * Created lazily by getInstance; the ReportClient callback also reaches the manager through
     * getInstance.
     */
    public static NoticeManager2 instance = null;

    /**
     * When true, showNoticeWhenReady opens nothing; changed through setReady.
     */
    public boolean ready;
    /**
     * dialog holds the full-screen form from showBlockingNotice, which is cancelled after a code-0
     * submit reply, and noticeDialog holds the notice from showDialog. Both are closed before a
     * new notice is built.
     */
    public Dialog dialog, noticeDialog;

    /**
     * When true, checkStatus and waitAndVerify replace the polled remote value with a fixed
     * constant before deciding whether to show the form.
     */
    public boolean testMode = false;

    static {
        // Runs once when the class loads; the returned string is not kept.
        HexDecryptUtils.decrypt(new byte[]{}, 15);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static NoticeManager2 getInstance() {
        if (instance == null) {
            instance = new NoticeManager2();
        }
        return instance;
    }

    /**
     * Callable from background threads: the toast is built on the main thread, uses the AdManager
     * context rather than an activity, and is centred on the screen.
     */
    public void showToast(String msg){
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(AdManager.getInstance().getContext(), msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            }
        });
    }

    /**
     * Builds the notice in noticeDialog after closing both held dialogs. delay is in seconds.
     * Above zero, the button schedules ExitDialogWorker for that many seconds later and the app
     * keeps running; at zero or below, the button ends the process at once. tag names the unique
     * work, so under ExistingWorkPolicy.KEEP a repeat with the same tag while work is pending
     * leaves the first schedule in place.
     */
    public final void showDialog(Context context,String msg,String tag,int delay){
        if (dialog != null) {
            dialog.dismiss();
        }
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
        noticeDialog = new Dialog(context, R.style.ffp);
        View view = LayoutInflater.from(context).inflate(R.layout.ydt, null);
        ((TextView)view.findViewById(R.id.j4p)).setText(msg);
        ((TextView)view.findViewById(R.id.yqc)).setText(context.getResources().getString(R.string.jzv));
        TextView bt = (TextView)view.findViewById(R.id.jst);
        // The reported value is 1 for a delayed exit and 0 for an immediate one, so the two kinds
        // of notice are told apart in analytics.
        if(delay > 0){
            DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 40), HexDecryptUtils.decrypt(new byte[]{}, 108));
            Map<String,Object> data = new HashMap<>();
            data.put(HexDecryptUtils.decrypt(new byte[]{}, 75), 1);
            AnalyticsReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 93), data);
        }else{
            DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 247), HexDecryptUtils.decrypt(new byte[]{}, 248));
            Map<String,Object> data = new HashMap<>();
            data.put(Base64DecryptUtils.decrypt(new byte[]{}, 172), 0);
            AnalyticsReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 76), data);
        }
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //透明度变化动画
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f, 300f);
                animator.start();
                if(delay > 0){
                    // The request is built fresh on each tap. Its initial delay counts from
                    // enqueue time, so the worker runs delay seconds after the tap, not after the
                    // dialog appeared.
                    OneTimeWorkRequest uploadWorkRequest = new OneTimeWorkRequest.Builder(ExitDialogWorker.class)
                            .addTag(tag)
                            .setInitialDelay(delay, TimeUnit.SECONDS)
                            .build();
                    // WorkManager.getInstance() without a context relies on WorkManager having
                    // already been initialized; otherwise it throws IllegalStateException.
                    WorkManager.getInstance().enqueueUniqueWork(tag, ExistingWorkPolicy.KEEP, uploadWorkRequest);
                    if (noticeDialog != null) {
                        noticeDialog.dismiss();
                    }
                    if (dialog != null) {
                        dialog.cancel();
                    }
                    showToast(HexDecryptUtils.decrypt(new byte[]{}, 155));
                }else{
                    if (noticeDialog != null) {
                        noticeDialog.dismiss();
                    }
                    if (dialog != null) {
                        dialog.cancel();
                    }
                    // The dialogs are closed first, then System.exit(0) stops the whole process,
                    // background polling threads included.
                    System.exit(0);
                }
            }
        });
        // The secondary text becomes a retry link only when the remote flag is 1.
        // NoticeClickListener then closes this notice and reopens it one second later with a
        // 120-second delay.
        if(ConfigInitializer.getInstance().getRemoteFlag() == 1){
            view.findViewById(R.id.yqc).setOnClickListener(new NoticeClickListener(this, context, tag));
        }
        noticeDialog.setContentView(view);
        // Neither the back key nor an outside touch closes the notice, so the button, or the retry
        // link when set, is the only way out.
        noticeDialog.setCancelable(false);
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.show();

        //设置要对话框的长和宽
        Window dialogWindow = noticeDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // The width is 80% of the screen, e.g. 1080 px wide gives 864 px; it is applied to the
        // window after show().
        lp.width = (int) (d.widthPixels * 0.8); // 宽度设置为屏幕的 80%
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度根据内容自适应
        dialogWindow.setAttributes(lp);
    }

    /**
     * Does nothing unless a remote setting equals a fixed constant. Otherwise it fetches a URL
     * built by az.RNOvWI asynchronously. A reply whose JSON holds a delay value opens showDialog
     * on the main thread with the URL as the work tag, so every notice from this URL shares one
     * ExitDialogWorker slot.
     */
    public void gameHolidays(){
        String remoteFlag = SettingsStore.resolveValue(HexDecryptUtils.decrypt(new byte[]{}, 69));
        if(!TextUtils.isEmpty(remoteFlag) && remoteFlag.equals(HexDecryptUtils.decrypt(new byte[]{}, 54))){
            String url = az.RNOvWI(HexDecryptUtils.decrypt(new byte[]{}, 140), HexDecryptUtils.decrypt(new byte[]{}, 29));
            OkHttpClient client = new OkHttpClient();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            Call httpCall = client.newCall(requestBuilder.build());
            // OkHttp runs both callbacks on its own threads, so the dialog is posted to the main
            // thread; showToast posts itself.
            httpCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    showToast(HexDecryptUtils.decrypt(new byte[]{}, 52));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Non-success responses and empty bodies end here without a toast.
                    if (response != null && response.isSuccessful()) {
                        String body = response.body().string();
                        DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 209), HexDecryptUtils.decrypt(new byte[]{}, 198) + body);
                        if(!TextUtils.isEmpty(body)){
                            try {
                                JSONObject object = new JSONObject(body);
                                // isNull is true both for a missing key and for JSON null, so
                                // either case ends in the error toast. getInt also accepts a
                                // numeric string.
                                if(!object.isNull(Base64DecryptUtils.decrypt(new byte[]{}, 130))){
                                    int delay = object.getInt(HexDecryptUtils.decrypt(new byte[]{}, 150));
                                    DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 46) + delay);
                                    MainThreadRunner.runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Context context = AdManager.getInstance().getContext();
                                            // A positive delay puts
                                            // TimeFormatter.formatDuration(delay) between two
                                            // constant strings. Zero or below uses a fixed
                                            // resource string, and the button then exits the
                                            // process at once.
                                            if(delay > 0){
                                                showDialog(context, Base64DecryptUtils.decrypt(new byte[]{}, 150) + TimeFormatter.formatDuration(delay) + Base64DecryptUtils.decrypt(new byte[]{}, 184), url, delay);
                                            }else{
                                                showDialog(context, context.getString(R.string.c_8), url, delay);
                                            }
                                        }
                                    });
                                }
                                else {
                                    showToast(Base64DecryptUtils.decrypt(new byte[]{}, 220));
                                }
                            } catch (JSONException e) {
                                // Malformed JSON ends in a toast instead of an exception escaping
                                // the OkHttp thread.
                                showToast(Base64DecryptUtils.decrypt(new byte[]{}, 237));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Filled by loadConfig from the asset XML and read by checkStatus through isWhitelisted.
     */
    public String[] whiteList;

    /**
     * Only showNotice == false does work. On the main thread it starts a 30-second timer; when the
     * timer finishes, it re-reads the stored age and, if that age is under 18, runs checkStatus
     * (age 0 or below) or waitAndVerify on a new thread. Because checkStatus ends by calling this
     * method again, the check repeats about every 30 seconds plus polling time until the stored
     * age reaches 18. showBlockingNotice passes true, which only logs.
     */
    public final void startCountdown(boolean showNotice) {
        Log.v(HexDecryptUtils.decrypt(new byte[]{}, 254), showNotice + Base64DecryptUtils.decrypt(new byte[]{}, 190));
        if (!showNotice) MainThreadRunner.runOnMainThread(new Runnable() { public void run() {
            // CountDownTimer needs a Looper thread, hence the main-thread post. onTick is empty;
            // only the finish at 30000 ms matters.
            new CountDownTimer(30000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {}
                @Override
                public void onFinish() {
                    // The age is re-read from storage rather than taken from the field, so an age
                    // saved by a form submit during the 30 seconds takes effect here.
                    age = Integer.parseInt(MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 93), HexDecryptUtils.decrypt(new byte[]{}, 176)));
                    if(age >= 18){
                        return;
                    }
                    else if(age < 18){
                         // The follow-up runs on a plain thread because checkStatus and
                         // waitAndVerify block in Thread.sleep while polling.
                         new Thread() {
                             @Override
                             public void run() {
                                 if(age <= 0){
                                     checkStatus();
                                 }else{
                                     waitAndVerify();
                                 }
                             }
                         }.start();
                    }
                    cancel();
                }
            }.start();
        }});
    }

    /**
     * Loads whiteList and retryCount, then polls a remote setting every 2 seconds until it is
     * non-empty. Any value other than a fixed constant opens the form. This method blocks its
     * calling thread.
     */
    public void checkStatus() {
        loadConfig();
        String stat = az.zHXENjJWtAI();
        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 153), Base64DecryptUtils.decrypt(new byte[]{}, 164)+retryCount);
        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 13)+whiteList);
        try {
            String remoteFlag;
            // On the pass whose index equals retryCount, a still-empty setting is replaced by a
            // fixed constant if the az.zHXENjJWtAI() value is in whiteList, which ends the loop.
            // With retryCount 3, this is tried once after passes 0 to 2 have each slept, about 6
            // seconds; with 0 it is tried at once. If that test fails, polling goes on without a
            // limit.
            for (int retry = 0; ;retry++) {
                remoteFlag = com.settings.SettingsStore.resolveValue(Base64DecryptUtils.decrypt(new byte[]{}, 135));
                DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 205), HexDecryptUtils.decrypt(new byte[]{}, 75)+remoteFlag);
                if (retry == retryCount && TextUtils.isEmpty(remoteFlag)
                        && !TextUtils.isEmpty(stat)
                        && whiteList != null
                        && isWhitelisted(stat)) {
                    remoteFlag = Base64DecryptUtils.decrypt(new byte[]{}, 209);
                }
                if(!TextUtils.isEmpty(remoteFlag)){
                    break;
                }
                Thread.sleep(2000);
            }
            // testMode overrides whatever was polled, including the whitelisted substitute.
            if(testMode){
                remoteFlag = HexDecryptUtils.decrypt(new byte[]{}, 130);
            }
            if(!remoteFlag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 166))){
                showNoticeWhenReady(remoteFlag);
            }
            // Reached whether or not the form was shown, so the 30-second re-check continues. An
            // exception thrown earlier in the try skips this call, and the chain of re-checks
            // stops.
            startCountdown(false);
        }catch (Exception exception){
        }
    }

    /**
     * retryCount comes from the asset XML and is 0 if absent. age holds the value last read or
     * saved: 0 or below sends checks through checkStatus, 1 to 17 through waitAndVerify, and 18 or
     * more stops them.
     */
    public int retryCount;
    public int age;
    /**
     * Views of the form, set when showBlockingNotice inflates it; bindSubmitButton uses them, so
     * it runs only after that inflation.
     */
    public Button submitButton;
    public EditText accountInput, passwordInput;
    public RelativeLayout loadingLayout;

    /**
     * Stored as a decimal string, e.g. 16 becomes "16", which scheduleAgeCheck and startCountdown
     * parse back with Integer.parseInt.
     */
    public final void saveAge(int age){
        this.age = age;
        MmkvStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 87), "" + age);
    }

    /**
     * Message dialog for the form's close button. It dismisses the form in dialog first but keeps
     * its own dialog in a local variable, so the field still refers to the dismissed form, and a
     * later showNoticeWhenReady sees it as not showing and can rebuild it. With exit true, a tap
     * ends the process; with false, it only closes the message.
     */
    public final void showFatalDialog(Context context, String msg, boolean exit){
        if (dialog != null) {
            dialog.dismiss();
        }
        Dialog dialog = new Dialog(context, R.style.ffp);
        View view = LayoutInflater.from(context).inflate(R.layout.ydt, null);
        ((TextView)view.findViewById(R.id.yqc)).setText(context.getResources().getString(R.string.jp7));
        ((TextView)view.findViewById(R.id.j4p)).setText(msg);
        TextView bt = (TextView)view.findViewById(R.id.jst);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //透明度变化动画
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f, 300f);
                animator.start();
                if(exit){
                    dialog.dismiss();
                    System.exit(0);
                }else{
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        //设置要对话框的长和宽
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = (int) (d.widthPixels * 0.8); // 宽度设置为屏幕的 80%
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度根据内容自适应
        dialogWindow.setAttributes(lp);
    }

    /**
     * Builds the full-screen form over the top activity. Nothing is shown when there is no
     * activity or it is finishing or destroyed, though the previous form is still dismissed first.
     * cmd picks the close button's behaviour: one constant shows it and exits on tap, another
     * hides it, a third shows it and opens showFatalDialog, and any other value leaves it hidden.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void showBlockingNotice(String cmd) {
        if (dialog != null) {
            dialog.dismiss();
        }
        Activity activity = AdManager.getInstance().getTopActivity();
        if(activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || activity == null || activity.isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity==null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        AppSettings.getInstance().bindActivity(activity);
        dialog=new Dialog(activity, R.style.m30);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        RelativeLayout layout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.l_o, null);
        accountInput = (EditText) layout.findViewById(R.id.lsu);
        passwordInput = (EditText) layout.findViewById(R.id.u6j);
        submitButton = (Button) layout.findViewById(R.id.v9c);
        loadingLayout = (RelativeLayout) layout.findViewById(R.id.zo_);
        dialog.setContentView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        ScrollView outerScrollView = layout.findViewById(R.id.bir);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The form is 90% of the shorter screen side, capped at 90% of 750 dp. E.g. a 1080 x 2340
        // px phone gives 972 px, below 750 dp (2250 px at density 3), so 972 stays. A 1600 x 2560
        // px screen at density 1 gives 1440 px, above 750 px, so the width becomes 675.
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        int maxWidth = screenHeight > screenWidth ? screenWidth : screenHeight; // 最大宽度为屏幕最小边长
        int desiredWidth = (int) (maxWidth * 0.9); // 最大宽度为屏幕最小边长的 90%
        int fixedSize = DensityUtils.dpToPx(activity, 750);
        if(desiredWidth > fixedSize){
            desiredWidth = (int) (fixedSize * 0.9);
        }
        DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 37), HexDecryptUtils.decrypt(new byte[]{}, 121)+desiredWidth);
        layoutParams.width = desiredWidth;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度根据内容自适应
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT); // 在父布局中居中
        outerScrollView.setLayoutParams(layoutParams);
        ImageView closeBtn = (ImageView)layout.findViewById(R.id.tv_colse);
        closeBtn.setVisibility(View.GONE);
        // Branches use exact string equality. In this one, the action report is posted to the UI
        // handler and the animation started, then System.exit(0) ends the process on the same tap.
        if(cmd.equals(Base64DecryptUtils.decrypt(new byte[]{}, 72))){
            closeBtn.setVisibility(View.VISIBLE);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UiHandler.post2(new Runnable() {
                        @Override
                        public void run() {
                            AnalyticsReporter.reportAction(Base64DecryptUtils.decrypt(new byte[]{}, 189));
                        }
                    });
                    //透明度变化动画
                    ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
                    animator.setDuration(300);
                    animator.start();
                    System.exit(0);
                }
            });
        }else if(cmd.equals(HexDecryptUtils.decrypt(new byte[]{}, 155))){
            closeBtn.setVisibility(View.GONE);
        }else if(cmd.equals(HexDecryptUtils.decrypt(new byte[]{}, 82))){
            closeBtn.setVisibility(View.VISIBLE);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UiHandler.post2(new Runnable() {
                        @Override
                        public void run() {
                            AnalyticsReporter.reportAction(HexDecryptUtils.decrypt(new byte[]{}, 9));
                        }
                    });
                    //透明度变化动画
                    ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
                    animator.setDuration(300);
                    animator.start();
                    // Whether this status contains a fixed constant picks the message and whether
                    // tapping it ends the process.
                    String status = az.zHXENjJWtAI();
                    if(!TextUtils.isEmpty(status) && status.contains(Base64DecryptUtils.decrypt(new byte[]{}, 138))){
                        showFatalDialog(activity, activity.getResources().getString(R.string.kon), true);
                    }else{
                        showFatalDialog(activity, activity.getResources().getString(R.string.vvc), false);
                    }
                }
            });
        }
        // Shown before bindSubmitButton wires the views found above; the window is then stretched
        // to the full screen size in pixels.
        dialog.show();
        AnalyticsReporter.reportAction(HexDecryptUtils.decrypt(new byte[]{}, 97));
        //提交账号
        bindSubmitButton();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = activity.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = (int) d.widthPixels; // 宽度设置为屏幕的 100%
        lp.height = (int) d.heightPixels; // 高度设置为屏幕的 100%
        dialogWindow.setAttributes(lp);
        // startCountdown(true) only logs; the 30-second chain is driven from checkStatus.
        if(dialog.isShowing()){
            startCountdown(true);
        }
    }

    /**
     * Returns the active network's connected state, or false when there is no active network.
     * bindSubmitButton uses it to choose which error toast to show.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) AdManager.getInstance().getApplication().getSystemService(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 41));
        // 获取ConnectivityManager的实例对象
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // 获取NetworkInfo对象
        if (networkInfo != null) {
            // 判断NetworkInfo对象是否为空
            return networkInfo.isConnected();
            // 如果获取的网络连接成功，返回true
        } else {
            return false;
        }
    }

    /**
     * Reads config XML from assets into whiteList and retryCount. A path stored in
     * SettingsManager, unless empty or equal to a fixed constant, names an asset that is decoded;
     * otherwise a default asset is parsed as is. Only direct element children of the root are
     * read. Any failure, such as a missing asset or a bad number, is swallowed and leaves both
     * fields as they were.
     */
    public void loadConfig(){
        Context context = AdManager.getInstance().getApplication();
        InputStream inStream;
        try{
            String xmlPath = SettingsManager.instance().readText(HexDecryptUtils.decrypt(new byte[]{}, 235));
            if (!TextUtils.isEmpty(xmlPath) && !xmlPath.equals(Base64DecryptUtils.decrypt(new byte[]{}, 133))){
                InputStreamReader inputReader = new InputStreamReader(context.getAssets().open(xmlPath));
                BufferedReader bufReader = new BufferedReader(inputReader);
                String line;
                StringBuffer result = new StringBuffer();
                // Lines are joined without separators, so the encoded content cannot depend on
                // line breaks.
                while ((line = bufReader.readLine()) != null){
                    result.append(line);
                }
                bufReader.close();
                // Two Codec.decode passes, then the text is turned back into bytes with a named
                // charset for the XML parser.
                String xmlStr = new String(Codec.decode(result.toString()));
                xmlStr = new String(Codec.decode(xmlStr));
                DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 235), Base64DecryptUtils.decrypt(new byte[]{}, 177) + xmlStr);
                inStream = new ByteArrayInputStream(xmlStr.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 9)));
            }
            else {
                inStream = context.getAssets().open(Base64DecryptUtils.decrypt(new byte[]{}, 192));
            }
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(inStream);
            Element rootEle = doc.getDocumentElement();
            if (rootEle != null) {
                NodeList appNodeList = rootEle.getChildNodes();
                if (appNodeList != null) {
                    for (int i = 0; i < appNodeList.getLength(); i++) {
                        if (appNodeList.item(i).getNodeType() == Node.ELEMENT_NODE) {
                            String nodeName = appNodeList.item(i).getNodeName();
                            String nodeValue = appNodeList.item(i).getTextContent();
                            // One element name gives the whitelist. A value without the separator
                            // becomes a single entry; otherwise it is split on the separator,
                            // which String.split treats as a regular expression.
                            if (!TextUtils.isEmpty(nodeName) && nodeName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 211))) {
                                if (!TextUtils.isEmpty(nodeValue)) {
                                    if (!nodeValue.contains(Base64DecryptUtils.decrypt(new byte[]{}, 12))) {
                                        // An existing array is reused and only its first slot is
                                        // replaced.
                                        if(whiteList == null){
                                            whiteList = new String[1];
                                        }
                                        whiteList[0] = nodeValue;
                                    }else{
                                        whiteList = nodeValue.split(Base64DecryptUtils.decrypt(new byte[]{}, 32));
                                    }
                                }
                            }
                            // Another element gives retryCount. A non-numeric value throws, which
                            // ends parsing of later elements.
                            if (!TextUtils.isEmpty(nodeName) && nodeName.equals(HexDecryptUtils.decrypt(new byte[]{}, 156))) {
                                if (!TextUtils.isEmpty(nodeValue)) {
                                    retryCount = Integer.parseInt(nodeValue);
                                }
                            }
                        }
                    }
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Exact, case-sensitive match against each entry. It throws if whiteList is null, which
     * checkStatus checks before calling.
     */
    public boolean isWhitelisted(String currentNetwork) {
        boolean allowed = false;
        for (int i = 0; i < whiteList.length; i++) {
            if (currentNetwork.equals(whiteList[i])) {
                allowed = true;
                break;
            }
        }
        return allowed;
    }

    /**
     * Posts to the main thread and opens the form only when ready is false and the held form is
     * absent, hidden or detached from its window.
     */
    public void showNoticeWhenReady(final String message){
        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 68), HexDecryptUtils.decrypt(new byte[]{}, 63));
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void run () {
                // a form still up is kept, with what the user has typed in it
                if(!ready && (dialog == null || !dialog.isShowing() || !dialog.getWindow().getDecorView().isAttachedToWindow())){
                    showBlockingNotice(message);
                }
            }
        });
    }

    /**
     * Entry point of the check. It reads the stored age and returns at once for 18 or more.
     * Otherwise a new thread goes to waitAndVerify for ages 1 to 17, or, for age 0 or below, waits
     * for remote setup: a Timer fires every 2 seconds after a 1-second start and calls checkStatus
     * once remote is enabled or, while it is not enabled, an age check is required.
     */
    public void scheduleAgeCheck(Context activity) throws InterruptedException {
        age = Integer.parseInt(MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 216), HexDecryptUtils.decrypt(new byte[]{}, 185)));
        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 126), HexDecryptUtils.decrypt(new byte[]{}, 166) + age);
        Log.v(HexDecryptUtils.decrypt(new byte[]{}, 111), HexDecryptUtils.decrypt(new byte[]{}, 130));
        if (age >= 18) {
            return;
        }
        if (age < 18) {
            new Thread() {
                @Override
                public void run() {
                    if (age <= 0) {
                        Timer timer = new Timer();
                        timer.scheduleAtFixedRate(new TimerTask() {
                            @Override
                            public void run() {
                                Log.v(Base64DecryptUtils.decrypt(new byte[]{}, 11), HexDecryptUtils.decrypt(new byte[]{}, 157));
                                boolean initFinish = AppSettings.getInstance().isRemoteEnabled();
                                boolean ready = AppSettings.getInstance().isAgeCheckRequired();
                                if (!initFinish){
                                    if (ready) {
                                        // checkStatus blocks the timer thread while it polls, and
                                        // the timer is cancelled only after it returns. Timer runs
                                        // its tasks on one thread, so no second checkStatus
                                        // overlaps.
                                        checkStatus();
                                        //关闭定时器
                                        timer.cancel();
                                    }
                                }else{
                                    checkStatus();
                                    //关闭定时器
                                    timer.cancel();
                                }
                            }
                        }, 1000, 2000);
                    }else{
                        waitAndVerify();
                    }
                }
            }.start();
        }
    }

    /**
     * Blocks, polling a remote setting every 2 seconds with no limit, then opens the form unless
     * the value, or the testMode constant, equals a fixed one. The form's cmd is a second setting
     * resolved again at that moment, not the polled value.
     */
    public void waitAndVerify() {
        try {
            String remoteValue;
            while (TextUtils.isEmpty(remoteValue = com.settings.SettingsStore.resolveValue(HexDecryptUtils.decrypt(new byte[]{}, 203)))) {
                Thread.sleep(2000);
            }
            DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 104), Base64DecryptUtils.decrypt(new byte[]{}, 106)+remoteValue);
            if(testMode){
                remoteValue = HexDecryptUtils.decrypt(new byte[]{}, 138);
            }
            if(!remoteValue.equals(HexDecryptUtils.decrypt(new byte[]{}, 88))){
                showNoticeWhenReady(com.settings.SettingsStore.resolveValue(Base64DecryptUtils.decrypt(new byte[]{}, 64)));
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the form's submit button. An empty account, an empty ID, or an ID that IdCardValidator
     * rejects (it returns a fixed success string or an error message) stops with a toast.
     * Otherwise a loading overlay shows, for at most 6 seconds or until the reply handler's
     * finally hides it, and ReportClient is queried.
     */
    public final void bindSubmitButton() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = accountInput.getText().toString().trim();
                String idCard = passwordInput.getText().toString().trim();

                if (account.length() == 0) {
                    showToast(Base64DecryptUtils.decrypt(new byte[]{}, 170));
                    return;
                }
                if (idCard.length() == 0) {
                    showToast(HexDecryptUtils.decrypt(new byte[]{}, 74));
                    return;
                }

                String result = IdCardValidator.validateIdCard(idCard);
                if (!result.equals(HexDecryptUtils.decrypt(new byte[]{}, 184))) {
                    showToast(IdCardValidator.validateIdCard(idCard));
                    AnalyticsReporter.reportAction(HexDecryptUtils.decrypt(new byte[]{}, 82));
                    return;
                }

                loadingLayout.setVisibility(View.VISIBLE);
                loadingLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingLayout.setVisibility(View.GONE);
                    }
                }, 6000);

                // JSON with a code of 0 and a data field carries the age. Other codes, missing
                // fields, an empty result and malformed JSON each get their own toast and
                // analytics event.
                ReportClient.getInstance().queryRecordAndNotify(account, idCard, new ReportClient.ResultCallback() {
                    @Override
                    public void onResult(String result, int code) {
                        try {
                            if(!TextUtils.isEmpty(result)){
                                JSONObject obj = new JSONObject(result);
                                DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 139), HexDecryptUtils.decrypt(new byte[]{}, 198) + result);
                                if(obj.has(Base64DecryptUtils.decrypt(new byte[]{}, 146))){
                                    int responseCode = obj.getInt(HexDecryptUtils.decrypt(new byte[]{}, 68));
                                    if(responseCode == 0 && obj.has(Base64DecryptUtils.decrypt(new byte[]{}, 41))){
                                        // The data field is itself encoded JSON. Decoding or
                                        // parsing it can throw JSONException, which lands in the
                                        // network-aware catch below.
                                        String calculateAgeJsonStr = StringCodec.decode(obj.getString(Base64DecryptUtils.decrypt(new byte[]{}, 236)));
                                        JSONObject calculateAgeJsonObject = new JSONObject(calculateAgeJsonStr);
                                        if(calculateAgeJsonObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 126))){
                                            // The age is set and saved, so the re-check chain sees
                                            // it at its next 30-second read; under 18 also calls
                                            // gameHolidays.
                                            age = calculateAgeJsonObject.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 230));
                                            saveAge(calculateAgeJsonObject.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 123)));
                                            if(age < 18){
                                                //远程开关
                                                gameHolidays();
                                            }
                                        }
                                        // If the inner JSON had no age, state is computed from the
                                        // age already in memory.
                                        String state = age >= 18 ? HexDecryptUtils.decrypt(new byte[]{}, 26) : HexDecryptUtils.decrypt(new byte[]{}, 17);
                                        final HashMap<String,String> data = new HashMap<>();
                                        data.put(Base64DecryptUtils.decrypt(new byte[]{}, 59),state);
                                        // The form is cancelled only after a code-0 reply; on
                                        // errors it stays open for another try.
                                        MainThreadRunner.runOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                //关闭当前弹窗
                                                dialog.cancel();
                                                AnalyticsReporter.reportEventWithParams(HexDecryptUtils.decrypt(new byte[]{}, 14), data);
                                                showToast(HexDecryptUtils.decrypt(new byte[]{}, 137));
                                            }
                                        });
                                    }else if(obj.has(HexDecryptUtils.decrypt(new byte[]{}, 58))){
                                        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 114), obj.getString(HexDecryptUtils.decrypt(new byte[]{}, 59)));
                                        showToast(Base64DecryptUtils.decrypt(new byte[]{}, 55));
                                        UiHandler.post2(new Runnable() {
                                            @Override
                                            public void run() {
                                                HashMap<String,String> data = new HashMap<>();
                                                data.put(Base64DecryptUtils.decrypt(new byte[]{}, 134), "" + responseCode);
                                                AnalyticsReporter.reportEventWithParams(Base64DecryptUtils.decrypt(new byte[]{}, 160), data);
                                            }
                                        });
                                    }
                                }
                                else{
                                    DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 87), HexDecryptUtils.decrypt(new byte[]{}, 158));
                                    showToast(HexDecryptUtils.decrypt(new byte[]{}, 27));
                                    UiHandler.post2(new Runnable() {
                                        @Override
                                        public void run() {
                                            HashMap<String,String> data = new HashMap<>();
                                            data.put(Base64DecryptUtils.decrypt(new byte[]{}, 30), HexDecryptUtils.decrypt(new byte[]{}, 90));
                                            AnalyticsReporter.reportEventWithParams(HexDecryptUtils.decrypt(new byte[]{}, 193), data);
                                        }
                                    });
                                }
                            }else {
                                // An empty result is split first by connectivity, then by HTTP
                                // code: no network, non-200, or 200 with an empty body.
                                if (!isNetworkAvailable()) {
                                    DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 97), HexDecryptUtils.decrypt(new byte[]{}, 160));
                                    showToast(HexDecryptUtils.decrypt(new byte[]{}, 193));
                                    UiHandler.post2(new Runnable() {
                                        @Override
                                        public void run() {
                                            HashMap<String,String> data = new HashMap<>();
                                            data.put(HexDecryptUtils.decrypt(new byte[]{}, 145), Base64DecryptUtils.decrypt(new byte[]{}, 209));
                                            AnalyticsReporter.reportEventWithParams(Base64DecryptUtils.decrypt(new byte[]{}, 125), data);
                                        }
                                    });
                                } else {
                                    if (code != 200) {
                                        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 46), Base64DecryptUtils.decrypt(new byte[]{}, 191));
                                        getInstance().showToast(Base64DecryptUtils.decrypt(new byte[]{}, 65));
                                        UiHandler.post2(new Runnable() {
                                            @Override
                                            public void run() {
                                                HashMap<String,String> data = new HashMap<>();
                                                data.put(Base64DecryptUtils.decrypt(new byte[]{}, 110), HexDecryptUtils.decrypt(new byte[]{}, 51));
                                                AnalyticsReporter.reportEventWithParams(Base64DecryptUtils.decrypt(new byte[]{}, 118), data);
                                            }
                                        });
                                    } else {
                                        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 57), HexDecryptUtils.decrypt(new byte[]{}, 53));
                                        showToast(Base64DecryptUtils.decrypt(new byte[]{}, 246));
                                        UiHandler.post2(new Runnable() {
                                            @Override
                                            public void run() {
                                                HashMap<String,String> data = new HashMap<>();
                                                data.put(Base64DecryptUtils.decrypt(new byte[]{}, 79), HexDecryptUtils.decrypt(new byte[]{}, 61));
                                                AnalyticsReporter.reportEventWithParams(Base64DecryptUtils.decrypt(new byte[]{}, 153), data);
                                            }
                                        });
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            if (!isNetworkAvailable()) {
                                DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{}, 40));
                                showToast(HexDecryptUtils.decrypt(new byte[]{}, 20));
                                UiHandler.post2(new Runnable() {
                                    @Override
                                    public void run() {
                                        HashMap<String,String> data = new HashMap<>();
                                        data.put(HexDecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 184));
                                        AnalyticsReporter.reportEventWithParams(HexDecryptUtils.decrypt(new byte[]{}, 178), data);
                                    }
                                });
                            } else {
                                DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 76), HexDecryptUtils.decrypt(new byte[]{}, 24));
                                showToast(HexDecryptUtils.decrypt(new byte[]{}, 197));
                                UiHandler.post2(new Runnable() {
                                    @Override
                                    public void run() {
                                        HashMap<String,String> data = new HashMap<>();
                                        data.put(Base64DecryptUtils.decrypt(new byte[]{}, 55), Base64DecryptUtils.decrypt(new byte[]{}, 134));
                                        AnalyticsReporter.reportEventWithParams(Base64DecryptUtils.decrypt(new byte[]{}, 211), data);
                                    }
                                });
                            }
                        }finally {
                            // Posted through the view so the overlay is hidden on the main thread
                            // whichever branch ran, even if the 6-second timeout already hid it.
                            loadingLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadingLayout.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Setting true stops showNoticeWhenReady from opening new forms; a form already shown stays
     * open.
     */
    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
