/*
 * WorkManager task that posts a dialog to the UI thread over the activity AdManager reports as
 * current; the dialog's only button ends the process. doWork returns success as soon as the post
 * is made, before the dialog appears. showExitDialog does nothing when there is no live activity.
 * Otherwise it builds the dialog from layout and string resources, makes it impossible to cancel
 * and sizes it to 80% of screen width.
 */
package app.common.time;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tcxx.game.hbwq.ug.mig.R;

import app.ads.sdk.AdManager;
import app.asset.loader.DebugLog;
import app.asset.loader.UiHandler;

public class ExitDialogWorker extends Worker {
    public ExitDialogWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        HexDecryptUtils.decrypt(new byte[]{}, 189);
    }

    public static void displayExitDialog(ExitDialogWorker worker, Context context) {
        worker.showExitDialog(context);
    }

    @NonNull
    @Override
    public Result doWork() {


        DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 247), HexDecryptUtils.decrypt(new byte[]{}, 199));

        // doWork runs on a background thread and dialogs must be built on the main thread, hence
        // the post through UiHandler.
        UiHandler.post(new Runnable() {
            @Override
            @RequiresApi(17)
            public void run() {
                displayExitDialog(ExitDialogWorker.this, AdManager.getInstance().getContext());
            }
        });

        return Result.success();
    }

    @RequiresApi(17)
    public final void showExitDialog(Context context) {

        Activity currentActivity = AdManager.getInstance().getCurrentActivity();
        // Showing a dialog on a finishing or destroyed activity fails with a window error;
        // isDestroyed needs API 17, which is why these methods carry RequiresApi(17).
        if (currentActivity == null || currentActivity.isFinishing() || currentActivity.isDestroyed()) return;

        // The dialog is attached to the activity, while the layout is inflated and its text is
        // looked up through the passed context, which comes from AdManager.getContext.
        final Dialog dialog = new Dialog(currentActivity, R.style.ffp);
        View view = LayoutInflater.from(context).inflate(R.layout.gut, null);

        TextView messageTextView = view.findViewById(R.id.j0l);
        messageTextView.setText(context.getString(R.string.ex2));

        View exitButton = view.findViewById(R.id.hoc);
        exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f, 300.0f).start();
                // Ends the whole process at once with status 0.
                System.exit(0);
            }
        });

        dialog.setContentView(view);
        // With both cancel paths off, the back key and outside touches cannot close the dialog;
        // only the button leaves it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Width is set after show on the dialog's window; on a screen 1080 pixels wide, 1080 * 0.8
        // gives 864 pixels, and the height follows the content.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
