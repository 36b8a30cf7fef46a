/*
 * Tracks a running spend total in SharedPreferences, zeroes it when the calendar month changes,
 * and decides whether a new amount is allowed for a cached level, showing a dialog when it is not.
 * initPreferences binds the preference file and loads the total. recordPlayResult adds successful
 * amounts and stamps the time. checkAndShowLimit loads the level and compares the total against
 * tiered caps. The total lives both in usedAmount and in the preference file, and is replaced from
 * AdProviderHolder.cachedPayMode whenever that record exists. initPreferences must run before any
 * other method, because prefStore starts null.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.settings.SettingsStore;
import com.tcxx.game.hbwq.ug.mig.R;

import app.asset.loader.DebugLog;
import app.asset.loader.DeviceInfo;
import app.asset.loader.MmkvStore;
import app.util.MainThreadRunner;
import app.usage.sdk.core.ads.AdProviderHolder;
import app.core.sdk.ad.provider.record.DailyRecord;
import app.ads.sdk.AdManager;
import app.remote.config2.AppSettings;
import app.util.AppContext;

import java.util.Calendar;

/** 金额使用额度与限额弹窗管理（本地持久化）。 */
public class QuotaManager {

    /**
     * Null until initPreferences assigns it; every read and write in this class goes through it.
     */
    public SharedPreferences prefStore = null;
    /**
     * -1 means not yet loaded; checkAndShowLimit fills it from MmkvStore once and reuses it on
     * later calls.
     */
    public int level = -1;
    /**
     * In-memory total, seeded by initPreferences and replaced by the DailyRecord amount when one
     * is cached.
     */
    public int usedAmount = 0;

    /** 从 SharedPreferences 读取已记录的金额。 */
    public int readUsedAmount() {
        // Returns 0 when the key has never been written.
        return prefStore.getInt(Base64DecryptUtils.decrypt(new byte[]{},77), 0);
    }

    /** 累加本次金额到额度总数。 */
    public void addUsage(int amount) {
        usedAmount += amount;
        // Two separate apply() calls follow: the first stores the updated in-memory total, the
        // second stores readUsedAmount() plus amount.
        prefStore.edit()
            .putInt(Base64DecryptUtils.decrypt(new byte[]{},94), getUsedAmount())
            .apply();
        prefStore.edit()
            .putInt(Base64DecryptUtils.decrypt(new byte[]{},221), readUsedAmount() + amount)
            .apply();
    }

    /** 弹出额度提示 Dialog。 */
    public final void showLimitDialog(final String msg) {
        // Dialog work is posted to the main thread, so this can be called from any thread;
        // AdManager's current activity backs both the dialog and the inflater.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(AdManager.getInstance().getActivity(), R.style.rit);
                dialog.setCancelable(true);
                // Back dismisses the dialog but a touch outside does not; the OK button is the
                // other way to close it.
                dialog.setCanceledOnTouchOutside(false);
                Window win = dialog.getWindow();
                if (win != null) {
                    win.setBackgroundDrawable(null);
                    WindowManager.LayoutParams params = win.getAttributes();
                    if (params != null) {
                        // -2 is WRAP_CONTENT and 17 is Gravity.CENTER, so the window sizes to its
                        // content and sits centred.
                        params.height = -2;
                        params.width = -2;
                        params.gravity = 17;
                    }
                    win.setAttributes(params);
                }
                View contentView = LayoutInflater.from(AdManager.getInstance().getActivity()).inflate(R.layout.zlf, null);
                LinearLayout layout = (LinearLayout) contentView;
                TextView contentText = (TextView) layout.findViewById(R.id.tv_content);
                TextView contentOK = (TextView) layout.findViewById(R.id.tv_OK);
                int screenWidth = DeviceInfo.getScreenSize(AdManager.getInstance().getActivity()).getWidth();
                // Content width is four fifths of the screen; on a 1080-pixel-wide screen that is
                // 864 pixels.
                dialog.setContentView(layout, new LinearLayout.LayoutParams((screenWidth * 4) / 5, -2));
                contentOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                contentText.setText(msg);
                dialog.show();
            }
        });
    }


    /** 初始化 SharedPreferences，并检查是否需要月度重置。 */
    public void initPreferences(String mode) {
        Context context = AppContext.getApplication().getApplicationContext();
        android.content.SharedPreferences sharedPreferences = context.getSharedPreferences(mode, 0);
        prefStore = sharedPreferences;
        // Loads the stored total into usedAmount.
        usedAmount = sharedPreferences.getInt(HexDecryptUtils.decrypt(new byte[]{},126), 0);
        // Runs after the load so a total from an earlier month is zeroed straight away.
        resetMonthlyIfNeeded();
    }

    /** 记录本次结果（成功时更新额度与时间）。 */
    public void recordPlayResult(SettingsBundle bundle) {
        resetMonthlyIfNeeded();
        // Only exit code 0 counts; any other code leaves the result at the month check alone.
        if (bundle.getExitCode() == 0) {
            addUsage(bundle.getDepth());
            prefStore.edit()
                .putLong(HexDecryptUtils.decrypt(new byte[]{},54), System.currentTimeMillis())
                .apply();
            try {
                // When a DailyRecord is cached it receives the depth and its amount becomes the
                // in-memory total; any Throwable here is swallowed, so the preference writes above
                // still stand.
                DailyRecord pmode = AdProviderHolder.cachedPayMode;
                if (pmode != null) {
                    pmode.setAmount(bundle.getDepth());
                    usedAmount = AdProviderHolder.cachedPayMode.getAmount();
                    return;
                }
                return;
            } catch (Throwable e) {
                return;
            }
        }
    }

    /** 检查本次金额是否受限，受限时弹窗并返回 true。 */
    public boolean checkAndShowLimit(int amount) {
        String str = SettingsStore.getConfigValue(HexDecryptUtils.decrypt(new byte[]{},20));
        // Limits are skipped, returning false, when the config value is missing or matches the
        // fixed string and AppSettings is not enabled.
        if ((str == null || str.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{},59))) && !AppSettings.getInstance().isEnabled()) {
            return false;
        }
        try {
            DailyRecord pmode = AdProviderHolder.cachedPayMode;
            if (pmode != null) {
                usedAmount = pmode.getAmount();
            }
        } catch (Throwable e) {
        }
        if (level == -1) {
            String p = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{},23), "");
            // Which key and default are read depends on whether the first MmkvStore entry is
            // empty; a non-numeric value throws NumberFormatException and leaves level at -1.
            level = Integer.parseInt(MmkvStore.getString(TextUtils.isEmpty(p) ? Base64DecryptUtils.decrypt(new byte[]{},197) : HexDecryptUtils.decrypt(new byte[]{},203), TextUtils.isEmpty(p) ? Base64DecryptUtils.decrypt(new byte[]{},1) : HexDecryptUtils.decrypt(new byte[]{},169)));
        }
        String logMessage = Base64DecryptUtils.decrypt(new byte[]{},56) + usedAmount + Base64DecryptUtils.decrypt(new byte[]{},37) + level;
        DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{},45), logMessage);
        String pstr;
        // Negative levels and levels 0 to 7 get a fixed message and a true result whatever the
        // amount.
        if (level < 0) {
            pstr = HexDecryptUtils.decrypt(new byte[]{},160);
        } else if (this.level < 8) {
            pstr = Base64DecryptUtils.decrypt(new byte[]{},39);
        } else if (this.level < 16) {
            // Levels 8 to 15 pass when the single amount is at most 5000 and the new total stays
            // within 20000. With usedAmount 18000 and amount 3000 the total would be 21000, so the
            // dialog shows left = 2000, printed as 20.0.
            int topup = (amount <= 5000 && usedAmount + amount <= 20000) ? 1 : 0;
            if (topup != 0) {
                return false;
            } else {
                int left = 20000 - usedAmount;
                if (left < 0) {
                    left = 0;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 109)).append(left / 100.0f).append(Base64DecryptUtils.decrypt(new byte[]{}, 103));
                pstr = sb.toString();
            }

        } else {
            // Levels 16 and 17 use caps of 10000 per amount and 40000 in total; level 18 and above
            // returns false without a dialog.
            int topup = (level >= 18 || amount <= 10000 && usedAmount + amount <= 40000) ? 1 : 0;
            if (topup != 0) {
                return false;
            } else {
                int left = 40000 - usedAmount;
                if (left < 0) {
                    left = 0;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 241)).append(left / 100.0f).append(HexDecryptUtils.decrypt(new byte[]{}, 201));
                pstr = sb.toString();
            }

        }
        showLimitDialog(pstr);
        return true;
    }

    /** 当前月份与上次记录时间的月份不同时，清零已用金额。 */
    public void resetMonthlyIfNeeded() {
        Calendar calendar = Calendar.getInstance();
        long now = System.currentTimeMillis();
        calendar.setTimeInMillis(now);
        // Field 2 is Calendar.MONTH; with no stored time the default is now, so the months match
        // and nothing resets.
        int curMonth = calendar.get(2);
        calendar.setTimeInMillis(prefStore.getLong(HexDecryptUtils.decrypt(new byte[]{},76), now));
        if (curMonth != calendar.get(2)) {
            // Zeroes both the stored total and the in-memory field.
            prefStore.edit().putInt(Base64DecryptUtils.decrypt(new byte[]{},201), 0).apply();
            usedAmount = 0;
        }
    }

    public int getUsedAmount() {
        return usedAmount;
    }
}
