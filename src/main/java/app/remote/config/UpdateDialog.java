/*
 * Shows two dark-themed alert dialogs for updating the app. showUpdatePrompt asks first, and its
 * positive button opens showMandatoryUpdate, which renders the update text from RemoteConfig as
 * HTML. Confirming that second dialog clears caches through CacheCleaner, runs a shell command
 * built with the package name, finishes the activity and exits the process; every negative button
 * only dismisses.
 */
package app.remote.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tcxx.game.hbwq.ug.mig.R;

import app.asset.loader.CacheCleaner;

import java.io.IOException;

public class UpdateDialog {
    public static void showMandatoryUpdate(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle(activity.getResources().getString(R.string.zx9));
        String updateContent = activity.getResources().getString(
                R.string.rbv);
        // The remote text sits between two fixed pieces inside the format string and is rendered
        // through Html.fromHtml, so markup in it is interpreted.
        String config = RemoteConfig.obtainInstance().getUpdateText();
        updateContent = String.format(updateContent,
                HexDecryptUtils.decrypt(new byte[]{},
                        0x7c) +
                        config +
                        Base64DecryptUtils.decrypt(new byte[]{},
                                0x9d));
        builder.setMessage(Html.fromHtml(updateContent));
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Screen height in pixels, read before the dialog exists, for sizing the window below.
        final int height = outMetrics.heightPixels;

        builder.setPositiveButton(HexDecryptUtils.decrypt(new byte[]{},
                0x3e), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                CacheCleaner.clearAll(activity.getApplicationContext());
                try {
                    // The command runs in a separate process; an IOException is only printed and
                    // shutdown goes on.
                    Runtime.getRuntime().exec(
                            Base64DecryptUtils.decrypt(new byte[]{},
                                    0x25) +
                                    activity.getPackageName());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                activity.finish();
                // Ends the process right after finish, whatever the command's outcome.
                System.exit(0);
            }
        });
        builder.setNegativeButton(HexDecryptUtils.decrypt(new byte[]{},
                0x91), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        // The layout is set after show(); the height value is passed through dpToPx, so a 1920 px
        // screen gives 480, which at density 3 becomes 1440 px.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(activity, height / 4f));
    }

    /**
     * Multiplies by display density and adds 0.5 before truncating to round to the nearest pixel:
     * 10 dp at density 2.75 gives 27.5, plus 0.5 is 28.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static void showUpdatePrompt(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle(activity.getResources().getString(R.string.gme));
        builder.setMessage(activity.getResources().getString(R.string.uas));
        builder.setPositiveButton(Base64DecryptUtils.decrypt(new byte[]{},
                0xa6), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The first dialog is not dismissed here before the second one opens.
                showMandatoryUpdate(activity);
            }
        });
        builder.setNegativeButton(Base64DecryptUtils.decrypt(new byte[]{},
                0x7f), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
