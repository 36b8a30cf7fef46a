/*
 * Builds a full-screen, transparent, undimmed popup from a layout resource looked up by name at
 * runtime, with a content panel, a banner image, left and right buttons and a close button. The
 * constructor calls initViews, which inflates the layout, finds the child views and picks the
 * vertical order of two footer rows from a stored mode. It then sizes the panel, banner and close
 * button by code, depending on whether the screen is wider than it is tall. Clicks go to listener
 * fields that callers set through the three setters; those setters need the views that initViews
 * found.
 */
package app.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.loader.DebugLog;
import app.asset.loader.PrefsStore;
import app.update.task.ui.DensityUtils;

/**
 * A Dialog whose child views and layout rules are all set in code at construction, so a caller
 * only attaches listeners and shows it.
 */
public class PopupDialog extends Dialog {
    /**
     * Resource id of the row that altFooterLayout is placed below when layoutMode is 1.
     */
    public int footerId;
    /**
     * Resource id used both to find altFooterLayout and as the anchor footerLayout is placed below
     * when layoutMode is 0.
     */
    public int headerId;
    /**
     * Stored order of the two footer rows: 0 and 1 swap which row sits below the other, and any
     * other value keeps the order the layout file gives.
     */
    public int layoutMode;
    public View leftButton;
    public View.OnClickListener leftClickListener = null;
    public View rightButton;
    public View.OnClickListener rightClickListener = null;
    /**
     * Runs when the close button is pressed, before the dialog is dismissed.
     */
    public View.OnClickListener dismissListener = null;
    public LinearLayout footerLayout;
    public ImageView bannerImage;
    public LinearLayout contentContainer;
    public LinearLayout altFooterLayout;
    public ImageView closeButton;

    public PopupDialog(Context context) {
        super(context);
        // Runs in the constructor, so the view fields are set before any setter can be called.
        initViews(context);
    }

    public void initViews(Context context) {
        RelativeLayout view;
        int idLayout = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 16), Base64DecryptUtils.decrypt(new byte[]{}, 61), context.getPackageName());
        // The stored mode defaults to 0 when nothing has been saved.
        layoutMode = PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 25), HexDecryptUtils.decrypt(new byte[]{}, 12), 0);
        // All view setup, content setting and window styling happen inside this branch; if it is
        // skipped, every view field stays null and the setters would fail on it.
        if (idLayout != -1) {
            view = (RelativeLayout) LayoutInflater.from(context).inflate(idLayout, null);
            int idContentContainer = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 117), context.getPackageName());
            int idBanner = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 158), Base64DecryptUtils.decrypt(new byte[]{}, 232), context.getPackageName());

            contentContainer = view.findViewById(idContentContainer);
            bannerImage = view.findViewById(idBanner);
            leftButton = view.findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 52), Base64DecryptUtils.decrypt(new byte[]{}, 245), context.getPackageName()));
            rightButton = view.findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 199), Base64DecryptUtils.decrypt(new byte[]{}, 86), context.getPackageName()));
            closeButton = view.findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 31), HexDecryptUtils.decrypt(new byte[]{}, 201), context.getPackageName()));
            headerId = this.getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 139), HexDecryptUtils.decrypt(new byte[]{}, 144), this.getContext().getPackageName());
            footerId = this.getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 240), HexDecryptUtils.decrypt(new byte[]{}, 83), this.getContext().getPackageName());
            altFooterLayout = view.findViewById(headerId);
            footerLayout = (LinearLayout) view.findViewById(footerId);
            // Rule 3 is RelativeLayout BELOW; width -1 and height -2 are MATCH_PARENT and
            // WRAP_CONTENT. Mode 0 puts footerLayout 20dp under the headerId view, and mode 1 puts
            // altFooterLayout 20dp under the footerId view.
            if (layoutMode == 0) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
                params.addRule(3, headerId);
                params.topMargin = DensityUtils.dpToPx(context, 20.0F);
                footerLayout.setLayoutParams(params);
            } else if (layoutMode == 1) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
                params.addRule(3, footerId);
                params.topMargin = DensityUtils.dpToPx(context, 20.0F);
                altFooterLayout.setLayoutParams(params);
            }

            closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Fades the pressed view from transparent back to opaque over 300 ms; the
                    // dialog is then dismissed at once, without waiting for the fade to end.
                    ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(300L).start();
                    if (PopupDialog.this.dismissListener != null) {
                        PopupDialog.this.dismissListener.onClick(v);
                    }

                    PopupDialog.this.dismiss();
                }
            });
            // The left and right buttons only forward clicks and never dismiss the dialog, so the
            // caller's listener must call dismiss if it should close.
            leftButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (PopupDialog.this.leftClickListener != null) {
                        PopupDialog.this.leftClickListener.onClick(v);
                    }

                }
            });
            rightButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (PopupDialog.this.rightClickListener != null) {
                        PopupDialog.this.rightClickListener.onClick(v);
                    }

                }
            });
            DisplayMetrics dm = new DisplayMetrics();
            this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            // Fixed sizes in pixels for the current density: 60dp for the banner height and the
            // offsets, 340dp for the content panel.
            int footerHeight = DensityUtils.dpToPx(context, 60.0F);
            int contentHeight = DensityUtils.dpToPx(context, 340.0F);
            String logMessage = (Base64DecryptUtils.decrypt(new byte[]{}, 114) + contentHeight +
                    HexDecryptUtils.decrypt(new byte[]{}, 68) + screenWidth +
                    Base64DecryptUtils.decrypt(new byte[]{}, 165) + screenHeight);
            DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 230), logMessage);
            // Landscape only; a square screen takes the portrait branch.
            if (screenWidth > screenHeight) {
                // Clamps the panel to the screen height. At density 2 with a 720 px tall screen,
                // 340dp gives 680 px, which is kept; with footerHeight 120 px the panel becomes
                // 560 px wide and 540 px tall (680 − 120 − 20).
                int adjustedHeight = contentHeight <= screenHeight ? contentHeight : screenHeight;
                RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(adjustedHeight - footerHeight, adjustedHeight - footerHeight - DensityUtils.dpToPx(context, 10.0F));
                // The negative bottom margin of one footer height shifts the centred panel upward
                // within the parent.
                contentParams.bottomMargin = -1 * footerHeight;
                // Rule 13 is CENTER_IN_PARENT.
                contentParams.addRule(13);
                contentContainer.setLayoutParams(contentParams);
                String scaleMessage = (Base64DecryptUtils.decrypt(new byte[]{}, 235) + adjustedHeight);
                DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 228), scaleMessage);
                String footerMessage = (Base64DecryptUtils.decrypt(new byte[]{}, 31) + footerHeight);
                DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 16), footerMessage);
                int bannerSideMargin = DensityUtils.dpToPx(context, 70.0F);
                // Banner width is the clamped height less 70dp on each side, 680 − 280 = 400 px at
                // density 2, and it is one footer height tall.
                RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(adjustedHeight - bannerSideMargin * 2, footerHeight);
                // The negative bottom margin makes the banner overlap the top edge of the panel it
                // sits above.
                bannerParams.bottomMargin = DensityUtils.dpToPx(context, -34.0F);
                bannerParams.topMargin = DensityUtils.dpToPx(context, 10.0F);
                // Rule 2 is ABOVE the content panel and rule 14 is CENTER_HORIZONTAL.
                bannerParams.addRule(2, idContentContainer);
                bannerParams.addRule(14);
                bannerImage.setLayoutParams(bannerParams);
                int closeButtonSize = DensityUtils.dpToPx(context, 40.0F);
                RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize);
                // Rule 1 is RIGHT_OF, so the 40dp close button sits just right of the banner, 10dp
                // from it and 18dp from the top of the row.
                closeButtonParams.addRule(1, idBanner);
                closeButtonParams.leftMargin = DensityUtils.dpToPx(context, 10.0F);
                closeButtonParams.topMargin = DensityUtils.dpToPx(context, 18.0F);
                closeButton.setLayoutParams(closeButtonParams);
            } else {
                int contentSideMargin = DensityUtils.dpToPx(context, 30.0F);
                // In portrait the panel spans the width less 30dp on each side and is a fixed
                // 340dp tall, with no clamp to the screen height; the close button keeps the
                // layout file's own rules here.
                RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-1, contentHeight);
                contentParams.rightMargin = contentSideMargin;
                contentParams.leftMargin = contentSideMargin;
                contentParams.addRule(13);
                contentContainer.setLayoutParams(contentParams);
                int bannerSideMargin = DensityUtils.dpToPx(context, 70.0F);
                RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(-1, footerHeight);
                bannerParams.rightMargin = bannerSideMargin;
                bannerParams.leftMargin = bannerSideMargin;
                // A smaller overlap than in landscape, 22dp instead of 34dp, onto the panel's top
                // edge.
                bannerParams.bottomMargin = DensityUtils.dpToPx(context, -22.0F);
                bannerParams.addRule(2, idContentContainer);
                bannerParams.addRule(14);
                bannerImage.setLayoutParams(bannerParams);

            }
            // Feature 1 is FEATURE_NO_TITLE; it has to be requested before setContentView, because
            // Android throws if it is requested after content has been added.
            this.requestWindowFeature(1);
            this.setContentView(view, new FrameLayout.LayoutParams(-1, -1));
            Window window = this.getWindow();
            if (window != null) {
                // Flag 2 is FLAG_DIM_BEHIND. Clearing it, together with a zero dim amount, a
                // transparent background, no decor padding and a MATCH_PARENT window, lets the
                // inflated layout alone draw everything on screen.
                window.clearFlags(2);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setLayout(-1, -1);
                window.setDimAmount(0.0F);
            }
        }
    }

    public void setDismissListener(View.OnClickListener listener) {
        dismissListener = listener;
    }

    public void setRightClickListener(View.OnClickListener listener) {
        // A null listener hides the right button with GONE, so it takes no space, and a non-null
        // one makes it visible again.
        int visibility = listener == null ? View.GONE : View.VISIBLE;
        rightButton.setVisibility(visibility);
        rightClickListener = listener;
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        // Works like setRightClickListener but for the left button: null hides it with GONE and a
        // listener shows it.
        int visibility = listener == null ? View.GONE : View.VISIBLE;
        leftButton.setVisibility(visibility);
        leftClickListener = listener;
    }
}
