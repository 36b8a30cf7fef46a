/*
 * Shows a non-cancelable payment prompt with two buttons, each wired to a payment provider that
 * PaySdkManager returns for id 11 (primary) or 10 (secondary), and dismisses that prompt when
 * either provider reports a result. canShow loads and registers this plugin first. loadAd then
 * builds the dialog, binds both buttons, and shows it only when both providers are available. Each
 * button click copies the caller's SettingsBundle, places an order through PayManager and sends a
 * tracking event. The close control ends with exit code 2. Every tracking event is built from
 * PayManager's shared order temp info, read fresh at the moment it is sent, plus the values from
 * az.swvh() and az.OSGBcPgRWxKbXk().
 */
package com.k.s;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.evtelin.plugin.PluginTrackingManager;
import com.report.PayReporter;
import com.ot.ads.AdProvider;
import com.reyun.tracking.utils.az;

import app.ads.sdk.AdManager;
import app.asset.loader.DebugLog;
import app.asset.loader.PrefsStore;
import app.dialog.PayManager;
import app.dialog.PaySdkManager;
import app.dialog.PromptDialog;
import app.dialog.SettingsBundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad type 13 with priority 2. Results go back to the caller through dispatchResult on the
 * SettingsBundle passed to loadAd, with the exit code set on that same bundle.
 */
public class PayPlugin extends AdProvider {

    /**
     * The unit id is decoded by the helper on every call here and is not kept in a field.
     */
    @Override
    public String getUnitId() {
        return HexDecryptUtils.decrypt(new byte[]{}, 93);
    }

    /**
     * Binding happens before the check that both buttons are bound, so both providers get their
     * result listeners even when the dialog is never shown.
     */
    @Override
    public void loadAd(Activity context, SettingsBundle config) {
        // A plugin that has not reached the shown state, normally through canShow, answers at once
        // with exit code -2 and builds no dialog.
        if (!isShown()) {
            config.setExitCode(-2);
            dispatchResult(config);
            return;
        }

        final PromptDialog dialog = createPayDialog(config);
        // Both binds run unconditionally rather than short-circuiting, so the report below can
        // tell exactly which single provider succeeded.
        boolean primaryBound = tryBindPrimaryPayButton(dialog, config);
        boolean secondaryBound = tryBindSecondaryPayButton(dialog, config);

        // The dialog is shown only when both bind calls return true; any other outcome returns
        // before show().
        if (!secondaryBound || !primaryBound) {
            // Example: primary bound, secondary not gives primaryBound ? 11 : 10 = 11, the id of
            // the provider that did bind. When neither is bound, this branch is skipped and the
            // method returns without reporting anything.
            if (secondaryBound || primaryBound) {
                // Only one of the two providers could be bound: report which one
                PayReporter.pay(
                        config.getMaxSize(),
                        config.getDepth(),
                        primaryBound ? 11 : 10,
                        config.getNote(),
                        config.getTag());
            }
            return;
        }

        // The show event below is sent only after the dialog is on screen, and only if order temp
        // info already exists.
        dialog.show();

        HashMap<String, String> orderInfo = PayManager.getInstance().getOrderTempInfo();
        if (orderInfo == null || orderInfo.isEmpty()) {
            return;
        }

        // Five order values are copied from orderInfo under their own keys, next to the two az
        // values. A key missing in orderInfo gives a null value in params.
        HashMap<String, Object> params = new HashMap<>();
        String firstTrackingValue = az.swvh();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 16), firstTrackingValue);
        String secondTrackingValue = az.OSGBcPgRWxKbXk();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 159), secondTrackingValue);
        Object firstOrderValue = orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 57));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 130), firstOrderValue);
        Object secondOrderValue = orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 194));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 56), secondOrderValue);
        Object thirdOrderValue = orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 243));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 163), thirdOrderValue);
        Object fourthOrderValue = orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 90));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 123), fourthOrderValue);
        Object fifthOrderValue = orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 21));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 105), fifthOrderValue);
        // Extra entries stored as text are merged into the event parameters
        String extraStr = orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 224));
        // A null or empty extra string is skipped, so parseStringMap is never called with nothing
        // to parse.
        if (extraStr != null && extraStr.length() > 0) {
            try {
                // putAll runs after the fixed entries, so a parsed key with the same name replaces
                // the fixed value. If parsing throws, the error is only logged and the event still
                // goes out without extras.
                params.putAll(PrefsStore.parseStringMap(extraStr));
            } catch (Exception e) {
                String msg = Base64DecryptUtils.decrypt(new byte[]{}, 214) + e.toString();
                DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 170), msg);
            }
        }
        PluginTrackingManager.getInstance().event(AdManager.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 208), params);
    }

    // Binds the secondary dialog button to provider 10; returns false if that provider is unavailable
    public final boolean tryBindSecondaryPayButton(final PromptDialog dialog, final SettingsBundle extras) {
        // Provider 10 must exist and already be in the shown state. Otherwise this button is left
        // unbound and the false result stops loadAd from showing the dialog.
        AdProvider provider = PaySdkManager.getInstance().getAdProvider(10);
        if (provider == null || !provider.isShown()) {
            return false;
        }

        // This replaces any earlier listener on the shared provider. Whatever result it reports,
        // the prompt is dismissed; the result itself is not examined here.
        provider.setListener(new AdProvider.ResultListener() {
            @Override
            public void onResult(SettingsBundle resultData) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // The order bundle is a copy built from the caller's map, so setting level 2 and priority
        // 10 here does not change the config that loadAd later passes to dispatchResult.
        HashMap<String, String> extrasMap = SettingsBundle.toMap(extras);
        final SettingsBundle bundle = new SettingsBundle(extrasMap);
        bundle.setLevel(2);

        // The priority carries the provider id, so the order params record which button was used.
        bundle.setPriority(10);
        dialog.setSecondaryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The params are assembled at click time from the copied bundle. The title,
                // however, is read from the original extras, which was not given to the copy's
                // setters.
                Map<String, Object> params = new HashMap<>();
                Integer maxSize = bundle.getMaxSize();
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 72), maxSize);
                Integer depth = bundle.getDepth();
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 247), depth);
                String title = extras.getTitle();
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 245), title);
                Integer priority = bundle.getPriority();
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 189), priority);
                String note = bundle.getNote();
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 210), note);
                String tag = bundle.getTag();
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 76), tag);
                // Bundle extras are added last and overwrite any fixed key of the same name,
                // because HashMap.put replaces existing entries.
                HashMap<String, String> bundleExtras = bundle.getExtras();
                if (bundleExtras != null && !bundleExtras.isEmpty()) {
                    for (String key : bundleExtras.keySet()) {
                        params.put(key, bundleExtras.get(key));
                    }
                }

                // The order is placed before the temp info is read, so the event below uses
                // whatever order state is present after orderPay returns.
                PayManager.getInstance().orderPay(params);

                // With no temp info, the click still places the order but sends no tracking event.
                HashMap<String, String> orderInfo = PayManager.getInstance().getOrderTempInfo();
                if (orderInfo == null || orderInfo.isEmpty()) {
                    return;
                }

                HashMap<String, Object> reportData = new HashMap<>();
                String firstTrackingValue = az.swvh();
                reportData.put(Base64DecryptUtils.decrypt(new byte[]{}, 227), firstTrackingValue);
                String secondTrackingValue = az.OSGBcPgRWxKbXk();
                reportData.put(HexDecryptUtils.decrypt(new byte[]{}, 119), secondTrackingValue);
                Object firstOrderValue = orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 15));
                reportData.put(HexDecryptUtils.decrypt(new byte[]{}, 134), firstOrderValue);
                Object secondOrderValue = orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 140));
                reportData.put(Base64DecryptUtils.decrypt(new byte[]{}, 23), secondOrderValue);
                Object thirdOrderValue = orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 12));
                reportData.put(Base64DecryptUtils.decrypt(new byte[]{}, 39), thirdOrderValue);
                Object fourthOrderValue = orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 79));
                reportData.put(Base64DecryptUtils.decrypt(new byte[]{}, 137), fourthOrderValue);
                Object fifthOrderValue = orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 20));
                reportData.put(Base64DecryptUtils.decrypt(new byte[]{}, 207), fifthOrderValue);
                // The provider id is sent again as the string "10" under its own key, separate
                // from the Integer priority placed in the order params.
                String typeStr = String.valueOf(10);
                reportData.put(Base64DecryptUtils.decrypt(new byte[]{}, 45), typeStr);

                // The same rule applies here: a failed parse is logged and the event is still sent
                // with the fixed entries only.
                String extraStr = orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 26));
                if (extraStr != null && extraStr.length() > 0) {
                    try {
                        reportData.putAll(PrefsStore.parseStringMap(extraStr));
                    } catch (Exception e) {
                        String logMsg = Base64DecryptUtils.decrypt(new byte[]{}, 105) + e.toString();
                        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 88), logMsg);
                    }
                }
                PluginTrackingManager.getInstance().event(AdManager.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 254), reportData);
            }
        });

        // True means provider 10 is ready and the secondary button is wired.
        return true;
    }

    // Binds the primary dialog button to provider 11; returns false if that provider is unavailable
    public final boolean tryBindPrimaryPayButton(final PromptDialog dialog, final SettingsBundle extras) {
        // The same availability rule as the secondary bind, for provider 11. A false result here
        // alone is enough to keep loadAd from showing the dialog.
        AdProvider provider = PaySdkManager.getInstance().getAdProvider(11);
        if (provider == null || !provider.isShown()) {
            return false;
        }

        // The dialog is dismissed on any result from provider 11, which also replaces that
        // provider's previous listener.
        provider.setListener(new AdProvider.ResultListener() {
            @Override
            public void onResult(SettingsBundle resultData) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // This is a separate copy from the secondary one, so the two buttons never share level or
        // priority state.
        HashMap<String, String> extrasMap = SettingsBundle.toMap(extras);
        final SettingsBundle bundle = new SettingsBundle(extrasMap);
        bundle.setLevel(2);
        bundle.setPriority(11);

        // The click flow matches the secondary button step for step, with 11 in place of 10 for
        // both the priority and the type string.
        dialog.setPrimaryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> params = new HashMap<>();

                Integer maxSize = bundle.getMaxSize();
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 192), maxSize);

                Integer depth = bundle.getDepth();
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 61), depth);

                // As in the secondary handler, the title comes from the caller's original extras,
                // not from the copy.
                String title = extras.getTitle();
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 191), title);

                Integer priority = bundle.getPriority();
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 254), priority);

                String note = bundle.getNote();
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 209), note);

                String tag = bundle.getTag();
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 165), tag);

                // Copied extras are applied last and can overwrite the fixed order keys.
                HashMap<String, String> bundleExtras = bundle.getExtras();
                if (bundleExtras != null && !bundleExtras.isEmpty()) {
                    for (String key : bundleExtras.keySet()) {
                        params.put(key, bundleExtras.get(key));
                    }
                }

                // The order call comes first; the tracking below reads the temp info as it stands
                // after this call.
                PayManager.getInstance().orderPay(params);

                HashMap<String, String> orderInfo = PayManager.getInstance().getOrderTempInfo();
                if (orderInfo == null || orderInfo.isEmpty()) {
                    return;
                }

                HashMap<String, Object> reportData = new HashMap<>();

                String firstTrackingValue = az.swvh();
                reportData.put(Base64DecryptUtils.decrypt(new byte[]{}, 137), firstTrackingValue);
                String secondTrackingValue = az.OSGBcPgRWxKbXk();
                reportData.put(Base64DecryptUtils.decrypt(new byte[]{}, 238), secondTrackingValue);

                Object firstOrderValue = orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 163));
                reportData.put(HexDecryptUtils.decrypt(new byte[]{}, 242), firstOrderValue);
                Object secondOrderValue = orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 116));
                reportData.put(HexDecryptUtils.decrypt(new byte[]{}, 33), secondOrderValue);
                Object thirdOrderValue = orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 198));
                reportData.put(Base64DecryptUtils.decrypt(new byte[]{}, 51), thirdOrderValue);
                Object fourthOrderValue = orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 175));
                reportData.put(Base64DecryptUtils.decrypt(new byte[]{}, 248), fourthOrderValue);
                Object fifthOrderValue = orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 27));
                reportData.put(HexDecryptUtils.decrypt(new byte[]{}, 105), fifthOrderValue);
                // The type string is "11", matching the priority set on this copy.
                String typeStr = String.valueOf(11);
                reportData.put(Base64DecryptUtils.decrypt(new byte[]{}, 0), typeStr);

                String extraStr = orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 140));
                // A parse failure only logs, and the event is still sent.
                if (extraStr != null && extraStr.length() > 0) {
                    try {
                        reportData.putAll(PrefsStore.parseStringMap(extraStr));
                    } catch (Exception e) {
                        String logMsg = HexDecryptUtils.decrypt(new byte[]{}, 251) + e.toString();
                        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 243), logMsg);
                    }
                }
                PluginTrackingManager.getInstance().event(AdManager.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 190), reportData);
            }
        });

        return true;
    }

    /**
     * Fixed type code 13 for this plugin.
     */
    @Override
    public int getAdType() {
        return 13;
    }

    /**
     * The load and register work happens at most once per shown state, because an already shown
     * plugin returns true before calling load.
     */
    @Override
    public boolean canShow(Context context) {
        if (isShown()) {
            return true;
        }

        // On a successful load the plugin registers itself with PaySdkManager and then calls
        // finish(), in that order, before reporting that it can show.
        if (load(context)) {
            PaySdkManager.getInstance().register(this);
            finish();
            return true;
        }
        return false;
    }

    /**
     * Builds the dialog on AdManager's context with the config's depth and title. It wires the
     * close control, which reports exit code 2 through the given config, and returns null when the
     * dialog has no window.
     */
    public final PromptDialog createPayDialog(final SettingsBundle config) {
        PromptDialog dialog = new PromptDialog(
                AdManager.getInstance().getContext(),
                config.getDepth(),
                config.getTitle());

        // Because the dialog is not cancelable, the back key does not close it; it closes only
        // through the close handlers or a provider's result.
        dialog.setCancelable(false);
        dialog.setTitle(HexDecryptUtils.decrypt(new byte[]{}, 179));

        Window window = dialog.getWindow();
        // Without a window, no view lookup is possible, so the method returns before wiring any
        // close control.
        if (window == null) {
            return null;
        }

        Resources resources = AdManager.getInstance().getContext().getResources();
        String packageName = az.zAmycbUWVKepMZZ();
        // The close button id is looked up by name, type and the package string from
        // az.zAmycbUWVKepMZZ(). When no view matches that id, the icon fallback below is used.
        int closeBtnId = resources.getIdentifier(
                HexDecryptUtils.decrypt(new byte[]{}, 222),
                HexDecryptUtils.decrypt(new byte[]{}, 199),
                packageName);
        ImageButton closeBtn = (ImageButton) window.findViewById(closeBtnId);

        // Every path through this handler sets exit code 2, dispatches the config and dismisses
        // the dialog. The tracking event is added only when order temp info exists.
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no order info, the handler closes right away with exit code 2 and sends
                    // no tracking event.
                    HashMap<String, String> orderInfo = PayManager.getInstance().getOrderTempInfo();
                    if (orderInfo == null || orderInfo.isEmpty()) {
                        config.setExitCode(2);
                        dispatchResult(config);
                        dialog.dismiss();
                        return;
                    }

                    // The close event carries six order values, one more than the pay and show
                    // events, plus the two az values.
                    HashMap<String, Object> reportData = new HashMap<>();
                    String firstTrackingValue = az.swvh();
                    reportData.put(HexDecryptUtils.decrypt(new byte[]{}, 77), firstTrackingValue);
                    String secondTrackingValue = az.OSGBcPgRWxKbXk();
                    reportData.put(Base64DecryptUtils.decrypt(new byte[]{}, 142), secondTrackingValue);

                    Object firstOrderValue = orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 51));
                    reportData.put(HexDecryptUtils.decrypt(new byte[]{}, 231), firstOrderValue);
                    Object secondOrderValue = orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 144));
                    reportData.put(HexDecryptUtils.decrypt(new byte[]{}, 73), secondOrderValue);
                    Object thirdOrderValue = orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 168));
                    reportData.put(Base64DecryptUtils.decrypt(new byte[]{}, 101), thirdOrderValue);
                    Object fourthOrderValue = orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 81));
                    reportData.put(Base64DecryptUtils.decrypt(new byte[]{}, 146), fourthOrderValue);
                    Object fifthOrderValue = orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 152));
                    reportData.put(Base64DecryptUtils.decrypt(new byte[]{}, 213), fifthOrderValue);
                    Object sixthOrderValue = orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 119));
                    reportData.put(HexDecryptUtils.decrypt(new byte[]{}, 243), sixthOrderValue);

                    // Here too a parse failure is logged and does not stop the event or the close.
                    String extraStr = orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 219));
                    if (extraStr != null && extraStr.length() > 0) {
                        try {
                            reportData.putAll(PrefsStore.parseStringMap(extraStr));
                        } catch (Exception e) {
                            String logMsg = HexDecryptUtils.decrypt(new byte[]{}, 13) + e.toString();
                            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 49), logMsg);
                        }
                    }
                    PluginTrackingManager.getInstance().event(AdManager.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 132), reportData);

                    // The result is dispatched before dismiss, using the same config object the
                    // caller passed to loadAd.
                    config.setExitCode(2);
                    dispatchResult(config);
                    dialog.dismiss();
                }
            });
        } else {
            // No close button in this layout: fall back to the close icon
            int iconId = AdManager.getInstance().getContext().getResources().getIdentifier(
                    HexDecryptUtils.decrypt(new byte[]{}, 47),
                    Base64DecryptUtils.decrypt(new byte[]{}, 220),
                    az.zAmycbUWVKepMZZ());
            // The fallback icon is resolved the same way, with its own name, type and package
            // string.
            ImageView exitIcon = (ImageView) window.findViewById(iconId);

            // This debug message is logged each time the fallback path is taken, whether or not
            // the icon is found.
            DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 132), HexDecryptUtils.decrypt(new byte[]{}, 252));

            // If the icon is missing too, no close handler is set. In this class the dialog is
            // then closed only by a provider's result listener.
            if (exitIcon != null) {
                exitIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs each tap, then follows the same steps as the close button: an early
                        // close when there is no order info, otherwise a six-value event followed
                        // by exit code 2.
                        DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 67), HexDecryptUtils.decrypt(new byte[]{}, 118));
                        HashMap<String, String> orderInfo = PayManager.getInstance().getOrderTempInfo();
                        if (orderInfo == null || orderInfo.isEmpty()) {
                            config.setExitCode(2);
                            dispatchResult(config);
                            dialog.dismiss();
                            return;
                        }

                        HashMap<String, Object> reportData = new HashMap<>();
                        String firstTrackingValue = az.swvh();
                        reportData.put(HexDecryptUtils.decrypt(new byte[]{}, 194), firstTrackingValue);
                        String secondTrackingValue = az.OSGBcPgRWxKbXk();
                        reportData.put(Base64DecryptUtils.decrypt(new byte[]{}, 242), secondTrackingValue);

                        Object firstOrderValue = orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 128));
                        reportData.put(HexDecryptUtils.decrypt(new byte[]{}, 2), firstOrderValue);
                        Object secondOrderValue = orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 163));
                        reportData.put(HexDecryptUtils.decrypt(new byte[]{}, 127), secondOrderValue);
                        Object thirdOrderValue = orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 58));
                        reportData.put(HexDecryptUtils.decrypt(new byte[]{}, 227), thirdOrderValue);
                        Object fourthOrderValue = orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 78));
                        reportData.put(Base64DecryptUtils.decrypt(new byte[]{}, 223), fourthOrderValue);
                        Object fifthOrderValue = orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 233));
                        reportData.put(Base64DecryptUtils.decrypt(new byte[]{}, 252), fifthOrderValue);
                        Object sixthOrderValue = orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 155));
                        reportData.put(Base64DecryptUtils.decrypt(new byte[]{}, 203), sixthOrderValue);

                        String extraStr = orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 192));
                        if (extraStr != null && extraStr.length() > 0) {
                            try {
                                reportData.putAll(PrefsStore.parseStringMap(extraStr));
                            } catch (Exception e) {
                                String logMsg = HexDecryptUtils.decrypt(new byte[]{}, 189) + e.toString();
                                DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 203), logMsg);
                            }
                        }
                        PluginTrackingManager.getInstance().event(AdManager.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 61), reportData);

                        // The dispatch happens after the tracking event is sent, which matches the
                        // order used by the close button.
                        config.setExitCode(2);
                        dispatchResult(config);
                        dialog.dismiss();
                    }
                });
            }
        }

        // The config's opacity value is passed to setProgress just before the dialog is returned
        // to loadAd.
        dialog.setProgress(config.getOpacity());
        return dialog;
    }

    /**
     * A fixed priority of 2, the same value the button bind methods give as level to their bundle
     * copies.
     */
    @Override
    public int getPriority() {
        return 2;
    }
}
