/*
 * Shows a settings panel whose inputs are filled from az getter calls and passed back to az setter
 * calls when the save button is pressed. Whenever ProxyLauncher.launched is false on open, a
 * non-cancelable password dialog covers the panel, and view lba stays hidden until a correct entry
 * sets that flag. Two spinners copy their picks into neighbouring text fields, and a lookup button
 * shows the SettingsStore value for a typed key. The end of onCreate fills read-only labels from
 * az, AdManager and SettingsStore, each non-string result turned into text by appending an empty
 * string.
 */
package com.quatetia.panel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.settings.SettingsStore;
import com.reyun.tracking.utils.az;
import com.tcxx.game.hbwq.ug.mig.R;

import app.ads.proxy.ProxyLauncher;
import app.ads.sdk.AdManager;
import app.ads.sdk.ReportCallback;
import app.asset.loader.DebugLog;
import app.notify.log.LogDispatcher;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 调试入口
 */
public class DebugConfigActivity extends Activity {

    /**
     * Editable inputs, assigned in onCreate and read again by the save button listener, so they
     * must be bound before any click can happen.
     */
    public EditText appContext;
    public EditText activity;
    /**
     * Each of these spinners is set to index 0 or 1 from a stored value, and all but
     * AdConfigManager are saved as their selected item's text.
     */
    public Spinner AdConfigManager, exitGameCallback;
    public EditText mainHandler;
    public Spinner adEventListener;
    public Spinner accountCallback;
    public Spinner certificationCallback;
    public EditText plugins;
    public Spinner loadStartTime;
    public EditText applicationPlugins;
    public Spinner shifted;
    public Spinner exitGameFallback;

    /**
     * container takes a key typed by the user, and payTypeCache shows the SettingsStore value
     * found for it.
     */
    public EditText container;
    public TextView payTypeCache;
    /**
     * Hidden while the password gate is active and shown again once the correct password is
     * entered.
     */
    public View cachedPayMode;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call. The password view is inflated
        // separately with no parent, because it becomes the dialog's content.
        setContentView(R.layout.clp);
        // 密码输入
        View inputLayout = getLayoutInflater().inflate(R.layout.wlv, null);
        // Captured by the positive button listener, which reads its text only when that button is
        // clicked.
        final EditText input = inputLayout.findViewById(R.id.dvu);

        // The gate runs only while the static flag is false, so later openings skip the prompt for
        // as long as the flag stays true.
        if (!ProxyLauncher.launched) {
            cachedPayMode = findViewById(R.id.lba);
            // INVISIBLE rather than GONE keeps the view's space in the layout, so nothing shifts
            // when it is revealed.
            cachedPayMode.setVisibility(View.INVISIBLE);

            Locale defaultLocale = Locale.getDefault();
            // The expected password ends with the current date formatted by a decrypted pattern in
            // the default locale, so the right input changes whenever that formatted date changes.
            String pattern = Base64DecryptUtils
                    .decrypt(new byte[]{}, 17);
            SimpleDateFormat format = new SimpleDateFormat(pattern, defaultLocale);
            Date date = new Date();
            String passwd = format.format(date);
            String str = Base64DecryptUtils.decrypt(new byte[]{}, 195)
                    + passwd;
            // Logs the full expected password, prefix plus date, through DebugLog.
            DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 48), str);

            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle
                    (Base64DecryptUtils.decrypt(new byte[]{}, 213)).setView(inputLayout);

            // Cancelling dismisses the dialog and finishes the activity, so the panel cannot be
            // used without the password.
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            };
            AlertDialog dialog = builder
                    .setNegativeButton(HexDecryptUtils
                            .decrypt(new byte[]{}, 98), onClickListener)
                    .setPositiveButton(HexDecryptUtils
                            .decrypt(new byte[]{}, 81), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Before the input is checked, a field on the dialog's superclass,
                            // named by a decrypted string, is set to false by reflection; if that
                            // fails, the stack trace is printed and the check still runs.
                            try {
                                Field field = dialog.getClass().getSuperclass()
                                        .getDeclaredField(Base64DecryptUtils
                                                .decrypt(new byte[]{}, 138));
                                field.setAccessible(true);
                                field.set(dialog, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String inputStr = input.getText().toString();
                            // The comparison is exact and case-sensitive: a decrypted prefix
                            // followed by the date string, with no trimming.
                            if (inputStr.equals(HexDecryptUtils
                                    .decrypt(new byte[]{}, 158) + passwd)) {
                                // On a match, the static flag is set first, so a reopened activity
                                // skips the gate. Then the hidden view is shown, the reflected
                                // field is set back to true, and the dialog is dismissed.
                                ProxyLauncher.launched = true;
                                cachedPayMode.setVisibility(View.VISIBLE);
                                try {
                                    Field field = dialog.getClass().getSuperclass()
                                            .getDeclaredField(HexDecryptUtils
                                                    .decrypt(new byte[]{}, 186));
                                    field.setAccessible(true);
                                    field.set(dialog, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                            } else {
                                Toast.makeText(DebugConfigActivity.this,
                                        HexDecryptUtils
                                                .decrypt(new byte[]{}, 165),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).create();
            // Not cancelable, so Back and outside touches cannot close it; only the two buttons
            // can.
            dialog.setCancelable(false);
            dialog.show();
        }

        // Everything from here runs whether or not the gate is shown, so the panel is filled even
        // while the dialog covers it.
        appContext = findViewById(R.id.m7c);
        appContext.setText(az.XwktHn());

        activity = findViewById(R.id.it9);
        activity.setText(az.qJnkMTjM());

        exitGameFallback = findViewById(R.id.utu);
        // Each two-item spinner below follows one rule: index 0 when the az value equals a
        // decrypted string, otherwise index 1. Because equals is called on the returned value, a
        // null return would throw.
        if (az.iIII1i()
                .equals(Base64DecryptUtils
                        .decrypt(new byte[]{}, 197))) {
            exitGameFallback.setSelection(0);
        } else {
            exitGameFallback.setSelection(1);
        }

        exitGameCallback = findViewById(R.id.kz2);
        if (az.ii1I1ii1()
                .equals(HexDecryptUtils
                        .decrypt(new byte[]{}, 21))) {
            exitGameCallback.setSelection(0);
        } else {
            exitGameCallback.setSelection(1);
        }

        mainHandler = findViewById(R.id.qfl);
        mainHandler.setText(az.iiIiII1());

        adEventListener = findViewById(R.id.iac);
        if (az.i1iIiII()
                .equals(HexDecryptUtils
                        .decrypt(new byte[]{}, 63))) {
            adEventListener.setSelection(0);
        } else {
            adEventListener.setSelection(1);
        }

        accountCallback = findViewById(R.id.iu6);
        if (az.ii1Ii11I()
                .equals(Base64DecryptUtils
                        .decrypt(new byte[]{}, 24))) {
            accountCallback.setSelection(0);
        } else {
            accountCallback.setSelection(1);
        }

        certificationCallback = findViewById(R.id.czg);
        if (az.i11IiII()
                .equals(HexDecryptUtils
                        .decrypt(new byte[]{}, 109))) {
            certificationCallback.setSelection(0);
        } else {
            certificationCallback.setSelection(1);
        }

        plugins = findViewById(R.id.pjt);
        plugins.setText(az.XvXA());

        loadStartTime = findViewById(R.id.xv2);
        // Each pick after the first overwrites whatever was typed into plugins. The field stays
        // editable, and its text, not this spinner, is what gets saved.
        loadStartTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Per-listener flag, starting false, so each spinner skips only its own first
            // callback.
            boolean laidOut;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the first call is the spinner's own initial selection, not the user's pick
                if (laidOut) {
                    plugins.setText(String.valueOf(loadStartTime.getItemAtPosition(position)));
                }
                laidOut = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        applicationPlugins = findViewById(R.id.wtl);
        applicationPlugins.setText(az.brIvDJDcJon());

        shifted = findViewById(R.id.k4q);
        // Same pattern as loadStartTime: user picks replace the applicationPlugins text, and that
        // text is what is saved.
        shifted.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            boolean laidOut;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the first call is the spinner's own initial selection, not the user's pick
                if (laidOut) {
                    applicationPlugins.setText(String.valueOf(shifted.getItemAtPosition(position)));
                }
                laidOut = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        AdConfigManager = findViewById(R.id.ql9);
        // Only the exact value 1 selects index 1 and enables force refresh; any other value, such
        // as 0 or 2, selects index 0 and leaves the log and ad state untouched here.
        int forceRefresh = az.McbPmlOCXLqG();
        if (forceRefresh == 1) {
            AdConfigManager.setSelection(1);

            // The built options disable retry and redirects and set force refresh to true. Their
            // isForceRefresh value then enables LogDispatcher and is passed to AdManager.
            ReportCallback.Builder adBuilder = new ReportCallback.Builder();
            adBuilder.disableRetry();
            adBuilder.setForceRefresh(true);
            adBuilder.disableFollowRedirect();
            ReportCallback requestOptions = adBuilder.build();
            if (requestOptions != null) {
                LogDispatcher.getInstance().setEnabled(requestOptions
                        .isForceRefresh());
            }
            AdManager.getInstance().applyForceRefresh(requestOptions.isForceRefresh());
        } else {
            AdConfigManager.setSelection(0);
        }

        // Passes every input to its az setter in a fixed order. Spinners pass their selected
        // item's text, except AdConfigManager, which passes its position (0 or 1) to mirror the
        // integer read at startup.
        findViewById(R.id.tia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                az.OdiQYhWSyIXVl(appContext.getText().toString());
                az.KcXzgODluBMyV(activity.getText().toString());
                az.iiIIiI(exitGameFallback.getSelectedItem().toString());
                az.i1i111I1(exitGameCallback.getSelectedItem()
                        .toString());
                az.iiII1ii(mainHandler.getText().toString());
                az.i1iiI(adEventListener.getSelectedItem()
                        .toString());
                az.Iiiii11(accountCallback.getSelectedItem().toString());
                az.iI1iI11i(certificationCallback.getSelectedItem()
                        .toString());
                az.I1111I1(plugins.getText().toString());
                az.iIII(applicationPlugins.getText().toString());
                az.bqCHXDqpv(AdConfigManager
                        .getSelectedItemPosition());
                Toast.makeText(DebugConfigActivity.this,
                        HexDecryptUtils
                                .decrypt(new byte[]{}, 87),
                        Toast.LENGTH_SHORT).show();
            }
        });
        // Closes the panel without saving; edits not yet saved are lost.
        findViewById(R.id.ect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        container = findViewById(R.id.kb_);
        payTypeCache = findViewById(R.id.w34);
        // Looks up the key typed into container in SettingsStore and shows the result as text.
        findViewById(R.id.g5p).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payTypeCache.setText(SettingsStore.getValue(container.getText().toString()) + "");
            }
        });

        ((TextView) findViewById(R.id.lxu)).setText(az.shTFLo());
        ((TextView) findViewById(R.id.kqh)).setText(az.OQtEjRxBpBociU());
        ((TextView) findViewById(R.id.aa8)).setText(az.RJDynNHK());
        ((TextView) findViewById(R.id.rs3)).setText(az.KiGclkeRyydkVD());
        ((TextView) findViewById(R.id.ab)).setText(az.fvDyhjEoyDdOC());
        ((TextView) findViewById(R.id.uxd)).setText(az.i111iiII());
        ((TextView) findViewById(R.id.juv)).setText(az.swvh());
        ((TextView) findViewById(R.id.soj)).setText(az.zHXENjJWtAI());
        ((TextView) findViewById(R.id.wn6)).setText(az.VjQmbn() +
                Base64DecryptUtils.decrypt(new byte[]{}, 16)
                + az.iIiII1Ii());
        ((TextView) findViewById(R.id.vxc)).setText(az.RNOvWI(
                HexDecryptUtils.decrypt(new byte[]{}, 225),
                Base64DecryptUtils.decrypt(new byte[]{}, 23)));
        ((TextView) findViewById(R.id.aqa)).setText(AdManager.getInstance().getProviderName() + "");
        ((TextView) findViewById(R.id.cjj)).setText(AdManager.getInstance().getProviderId() + "");
        ((TextView) findViewById(R.id.q1y)).setText(SettingsStore.getValue(
                Base64DecryptUtils.decrypt(new byte[]{}, 252)) + "");
        ((TextView) findViewById(R.id.q_j)).setText(SettingsStore.getValue(
                Base64DecryptUtils.decrypt(new byte[]{}, 225)) + "");
        ((TextView) findViewById(R.id.p1e)).setText(SettingsStore.getValue(
                Base64DecryptUtils.decrypt(new byte[]{}, 24)) + "");
        ((TextView) findViewById(R.id.ull)).setText(SettingsStore.getValue(
                HexDecryptUtils.decrypt(new byte[]{}, 163)) + "");
        ((TextView) findViewById(R.id.wob)).setText(SettingsStore.getValue(
                HexDecryptUtils.decrypt(new byte[]{}, 14)) + "");
        ((TextView) findViewById(R.id.dg7)).setText(SettingsStore.getValue(
                Base64DecryptUtils.decrypt(new byte[]{}, 155)) + "");
        ((TextView) findViewById(R.id.b4s)).setText(SettingsStore.getValue(
                HexDecryptUtils.decrypt(new byte[]{}, 4)) + "");
        ((TextView) findViewById(R.id.e9b)).setText(SettingsStore.getValue(
                Base64DecryptUtils.decrypt(new byte[]{}, 30)) + "");
        ((TextView) findViewById(R.id.gf_)).setText(SettingsStore.getValue(
                Base64DecryptUtils.decrypt(new byte[]{}, 33)) + "");
        ((TextView) findViewById(R.id.ua)).setText(SettingsStore.getValue(
                HexDecryptUtils.decrypt(new byte[]{}, 182)) + "");
        ((TextView) findViewById(R.id.gtd)).setText(SettingsStore.getValue(
                HexDecryptUtils.decrypt(new byte[]{}, 0)) + "");
        ((TextView) findViewById(R.id.irx)).setText(SettingsStore.getValue(
                HexDecryptUtils.decrypt(new byte[]{}, 208)) + "");
    }
}
