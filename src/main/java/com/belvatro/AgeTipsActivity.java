/*
 * Shows an agreement and age-rating screen as a centered window that can only be left through its
 * own buttons. onCreate fills the tip lines, the clickable agreement text and the age badge from
 * AppSettings, and uses RemoteConfig's status code to decide whether the decline button shows.
 * Each button carries an integer tag that onClick switches on. Depending on getAgreementFlag,
 * closing or declining either finishes at once or opens a confirm dialog from createMyDialog,
 * which hides rootView until it is dismissed. Accepting stops the TemplateBannerLoader and closes
 * its binder, while closeDialog unbinds it and releases its binder before finishing.
 */
package com.belvatro;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tcxx.game.hbwq.ug.mig.R;

import sdk.ads.widget.PlaceholderHolder;
import sdk.ads.TemplateBannerLoader;
import app.ads.sdk.Reporter;
import app.asset.loader.DebugLog;
import app.asset.loader.DeviceUtils;
import app.remote.config.RemoteConfig;
import app.remote.config2.AppSettings;

/**
 * Registered as the click listener for the three buttons and the age badge, so onClick must tell
 * them apart by tag or, for the badge, by view id.
 */
public class AgeTipsActivity extends FragmentActivity implements View.OnClickListener {

    private Button positiveBtn;
    private Button nagativeBtn;
    private Button closeBtn;
    private ImageView ageAppropriateTips;
    private Dialog cancelDialog;
    /**
     * Set in onCreate from the ce3 view. showCancelDialog hides it, and the dialog's negative and
     * close handlers show it again, so it must be assigned before any dialog opens.
     */
    private View rootView = null;
    /**
     * Holds the age level from AppSettings once onCreate has run, and is passed to resolveLink
     * when the badge is tapped.
     */
    public int flag = 0;
    /**
     * Read from the launching intent in onCreate, defaulting to 0. Each agreement link passes it
     * to RemoteConfig when tapped.
     */
    public int companyIndex = 0;

    private final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 164);

    /**
     * Unbinds the banner loader and releases its binder when one exists, then finishes. Used for
     * close and decline when no confirmation is needed, and for the dialog's negative button when
     * the agreement flag is 3 or 6.
     */
    private void closeDialog() {
        TemplateBannerLoader.getInstance(AgeTipsActivity.this).unbind();
        if (TemplateBannerLoader.getInstance(AgeTipsActivity.this).binder != null) {
            TemplateBannerLoader.getInstance(AgeTipsActivity.this).binder.release();
        }
        finish();
    }


    /**
     * Builds the confirm dialog from layout m5q: its text view gets the short agreement text from
     * createSpannableString(1) with link handling, and the given listeners go on the positive,
     * negative and close-icon views. A null listener leaves that view without a handler; the
     * caller shows the dialog.
     */
    private Dialog createMyDialog(final Context context, String title, String positive,
                                  String negative, View.OnClickListener pListener,
                                  View.OnClickListener nListener, View.OnClickListener cListener) {
        final Dialog dialog = new PlaceholderHolder(context, 330.0F, -2.0F, R.layout.m5q, R.style.q84);

        dialog.setContentView(R.layout.m5q);
        TextView txt = dialog.findViewById(R.id.fst);
        Button btnPositive = dialog.findViewById(R.id.btn_positive);
        Button btnNegative = dialog.findViewById(R.id.btn_negative);
        ImageView closeIcon = (AppCompatImageView) dialog.findViewById(R.id.ndq);

        // LinkMovementMethod routes taps on the text to the ClickableSpan handlers; without it the
        // links are drawn but do nothing.
        txt.setMovementMethod(LinkMovementMethod.getInstance());
        txt.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        btnPositive.setText(positive);
        btnNegative.setText(negative);

        if (pListener != null) {
            btnPositive.setOnClickListener(pListener);
        }
        if (nListener != null) {
            btnNegative.setOnClickListener(nListener);
        }
        if (cListener != null) {
            closeIcon.setOnClickListener(cListener);
        }
        return dialog;
    }


    /**
     * Builds agreement text with colored, clickable ranges. The text and ranges depend on the
     * parameter (0 for the main screen, 1 for the dialog) and on whether a session token exists:
     * without one two links are made, with one a third is added. The parameter hides the field of
     * the same name.
     */
    private SpannableStringBuilder createSpannableString(int flag) {

        // Start offsets and lengths of the three link ranges for the main screen. With flag 0 the
        // ranges are 7 to 13, 14 to 20 and 21 to 29, end exclusive. They must fit the chosen
        // string resource, since setSpan throws when a range runs past the text.
        int privatePosition = 7;
        int userPolicyPosition = 14;
        int userPrivatePosition = 21;

        int lenPrivate = 6;
        int lenUserPolicy = 6;
        int lenUserPrivate = 8;

        String userToken = AppSettings.getSettings().getSessionToken();
        String tipsTxt = TextUtils.isEmpty(userToken) ? getResources().getString(R.string.w5y)
                : getResources().getString(R.string.cks);

        if (flag == 1) {
            // shorter text used inside the cancel dialog
            privatePosition = 2;
            userPolicyPosition = 7;
            userPrivatePosition = 12;

            lenPrivate = 4;
            lenUserPolicy = 4;
            lenUserPrivate = 6;

            tipsTxt = TextUtils.isEmpty(userToken) ? getResources().getString(R.string.bdq) : getResources().getString(R.string.mr);
        }

        SpannableStringBuilder spannableString = new SpannableStringBuilder();

        spannableString.append(tipsTxt);

        // Without a token only the first two ranges get a foreground color; with one, all three
        // do, matching the clickable spans set further down.
        if (TextUtils.isEmpty(userToken)) {
            spannableString.setSpan(
                    new ForegroundColorSpan(
                            Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 194))),
                    privatePosition, privatePosition + lenPrivate,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(
                    new ForegroundColorSpan(
                            Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 246))),
                    userPolicyPosition, userPolicyPosition + lenUserPolicy,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            spannableString.setSpan(
                    new ForegroundColorSpan(
                            Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 4))),
                    privatePosition, privatePosition + lenPrivate,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(
                    new ForegroundColorSpan(
                            Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 244))),
                    userPolicyPosition, userPolicyPosition + lenUserPolicy,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(
                    new ForegroundColorSpan(
                            Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 198))),
                    userPrivatePosition, userPrivatePosition + lenUserPrivate,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // Each ClickableSpan logs an event and asks RemoteConfig to handle the tap with
        // companyIndex, read at tap time. Its updateDrawState sets its own color and turns off the
        // default underline.
        ClickableSpan privateSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Reporter.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 101));

                RemoteConfig.obtainInstance().reportDefaultChannel(AgeTipsActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);

                ds.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 111)));
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan userPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                RemoteConfig.obtainInstance().reportChannel(AgeTipsActivity.this, companyIndex);

                Reporter.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 96));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);

                ds.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 214)));
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan userPrivateSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                RemoteConfig.obtainInstance().reportAppId(AgeTipsActivity.this, companyIndex);

                Reporter.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 249));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);

                ds.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 205)));
                ds.setUnderlineText(false);
            }
        };

        // The first two clickable spans are set whatever the token, with span flags 0.
        spannableString.setSpan(privateSpan, privatePosition,
                privatePosition + lenPrivate, 0);
        spannableString.setSpan(userPolicySpan, userPolicyPosition,
                userPolicyPosition + lenUserPolicy, 0);

        // The third link is attached only when a session token exists, the same condition under
        // which its color range was set.
        if (!TextUtils.isEmpty(userToken)) {
            spannableString.setSpan(userPrivateSpan, userPrivatePosition,
                    userPrivatePosition + lenUserPrivate, 0);
        }
        return spannableString;
    }

    /**
     * Maps a status code of -1 to 6, so an unset code behaves like 6: the decline button shows,
     * and both close and decline open the confirm dialog.
     */
    private int getAgreementFlag() {
        int flag = RemoteConfig.obtainInstance().getStatusCode();
        if (flag == -1) {
            flag = 6;
        }
        return flag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false reports every touch reaching the activity as unhandled.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the app targets SDK 28 or higher and the device runs API 26 or 27, no orientation
        // is requested and only a debug message is logged. Every other combination requests the
        // orientation from AppSettings.
        if (getApplicationInfo().targetSdkVersion >= 28
                && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.P)) {

            DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 96), HexDecryptUtils.decrypt(new byte[]{}, 70));
        } else {
            setRequestedOrientation(AppSettings.getSettings().getOrientation());
        }

        // Runs before super.onCreate and setContentView, so settings are attached to this activity
        // before the layout is built.
        AppSettings.getSettings().attach(AgeTipsActivity.this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ng4);

        rootView = findViewById(R.id.ce3);

        // Sizes the window to full width and content height, centered, rather than full screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        TextView tip1 = findViewById(R.id.ipy);
        TextView tip2 = findViewById(R.id.el_);
        TextView tip3 = findViewById(R.id.tja);

        // All three tip lines start hidden; only the categories below can reveal them.
        tip1.setVisibility(View.GONE);
        tip2.setVisibility(View.GONE);
        tip3.setVisibility(View.GONE);

        // Each category is checked against three markers independently, so one category can show
        // several tips, and a later category can add tips but never hide them. With null or no
        // categories, tip2 is shown alone.
        String[] categories = AppSettings.getSettings().getCategories();
        if (categories != null && categories.length > 0) {
            for (int i = 0; i < AppSettings.getSettings().getCategories().length; i++) {
                String category = AppSettings.getSettings().getCategories()[i];
                if (category.contains(Base64DecryptUtils.decrypt(new byte[]{}, 180))) {
                    tip2.setVisibility(View.VISIBLE);
                    tip2.setText(getResources().getString(R.string.ba7) + getResources().getString(R.string.wxv));
                }
                if (category.contains(HexDecryptUtils.decrypt(new byte[]{}, 95))) {
                    tip1.setVisibility(View.VISIBLE);
                    tip1.setText(getResources().getString(R.string.bbf) + getResources().getString(R.string.x7u));
                }
                if (category.contains(Base64DecryptUtils.decrypt(new byte[]{}, 62))) {
                    tip3.setVisibility(View.VISIBLE);
                    tip3.setText(getResources().getString(R.string.v1n) + getResources().getString(R.string.v4q));
                }
            }
        } else {
            tip2.setVisibility(View.VISIBLE);
            tip2.setText(getResources().getString(R.string.ba7) + getResources().getString(R.string.wxv));
        }

        companyIndex = getIntent().getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 167), 0);

        TextView agreementTxt = findViewById(R.id.mkt);

        agreementTxt.setMovementMethod(LinkMovementMethod.getInstance());
        agreementTxt.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);

        // Tags: close 1, negative 3, positive 2. onClick switches on these values, so changing a
        // tag changes which branch runs.
        closeBtn = findViewById(R.id.g3s);
        closeBtn.setTag(1);
        nagativeBtn = findViewById(R.id.p0e);
        nagativeBtn.setTag(3);
        positiveBtn = findViewById(R.id.lkr);
        positiveBtn.setTag(2);

        ageAppropriateTips = findViewById(R.id.ncs);

        DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 57), HexDecryptUtils.decrypt(new byte[]{}, 144) + AppSettings.getSettings().getAgeLevel());

        flag = AppSettings.getSettings().getAgeLevel();

        // Age levels 1 to 3 each show their own badge drawable; any other value, 0 included, hides
        // the badge.
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.kcv));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.xif));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.x7l));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }

        // The badge has no tag, so its click reaches the view-id branch of onClick.
        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        // This local hides the field flag, so the field keeps the age level. The local only
        // controls the decline button: shown for agreement flags 4, 5 and 6 (6 also covers an
        // unset code), hidden otherwise.
        int flag = getAgreementFlag();

        if (flag == 4
                || flag == 5
                || flag == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }

        DeviceUtils.setImmersiveMode(this);

        Reporter.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 244));
    }

    /**
     * Shows the confirm dialog and hides rootView behind it. The parameter is the caller's
     * agreement flag, which decides what the dialog's negative button does. cancelDialog is
     * assigned before show, so it is set when any handler runs.
     */
    private void showCancelDialog(final int flag) {
        Reporter.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 93));
        cancelDialog = createMyDialog(this, "", getString(R.string.ype),
                getString(R.string.elm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Positive: dismisses the dialog, stops the banner loader, closes its
                        // binder if one exists, then finishes.
                        Reporter.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 253));

                        cancelDialog.cancel();

                        TemplateBannerLoader.getInstance(AgeTipsActivity.this).stop();

                        if (TemplateBannerLoader.getInstance(AgeTipsActivity.this).binder != null) {
                            TemplateBannerLoader.getInstance(AgeTipsActivity.this).binder.close();
                        }

                        finish();
                    }

                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Negative: with agreement flag 3 or 6 it calls closeDialog, which
                        // finishes the activity. Any other flag dismisses the dialog and shows the
                        // screen again.
                        Reporter.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 70));
                        if (flag == 3
                                || flag == 6) {
                            closeDialog();
                        } else {
                            cancelDialog.cancel();
                            rootView.setVisibility(View.VISIBLE);
                        }
                    }

                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Close icon: dismisses the dialog and shows the screen again, whatever
                        // the flag.
                        Reporter.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 182));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                });
        // Neither back nor an outside tap can dismiss the dialog, so one of its three views must
        // be used.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the screen can only be left through its buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Tagged views are the three buttons; any untagged view is matched by id.
        if (v.getTag() != null) {
            final int tag = (Integer) v.getTag();
            switch (tag) {
                // Close, tag 1: agreement flags 2, 3, 5 and 6 ask for confirmation first. An unset
                // code maps to 6 and opens the dialog, while flag 4 closes at once through
                // closeDialog.
                case 1: {
                    Reporter.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 189));

                    int agreementFlag = getAgreementFlag();
                    if (agreementFlag == 2
                            || agreementFlag == 3
                            || agreementFlag == 5
                            || agreementFlag == 6) {

                        showCancelDialog(agreementFlag);
                    } else {
                        closeDialog();
                    }
                    break;
                }
                // Positive, tag 2: stops the loader and closes its binder instead of unbinding and
                // releasing, then finishes without any confirmation.
                case 2:
                    Reporter.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 185));

                    TemplateBannerLoader.getInstance(AgeTipsActivity.this).stop();

                    if (TemplateBannerLoader.getInstance(AgeTipsActivity.this).binder != null) {
                        TemplateBannerLoader.getInstance(AgeTipsActivity.this).binder.close();
                    }

                    finish();
                    break;
                // Negative, tag 3: only flags 5 and 6 ask for confirmation; flags 2 and 3, which
                // confirm on close, go straight to closeDialog here.
                case 3: {
                    Reporter.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 240));
                    int agreementFlag = getAgreementFlag();
                    if (agreementFlag == 5
                            || agreementFlag == 6) {
                        showCancelDialog(agreementFlag);
                    } else {
                        closeDialog();
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (v.getId() == R.id.ncs) {
            // Resolves a link for the age level held in the field flag and opens it only when the
            // result is non-empty.
            String url = AppSettings.getSettings().resolveLink(this, flag);
            if (!TextUtils.isEmpty(url))
                AppSettings.getSettings().openLink(this, url);
        }
    }
}
