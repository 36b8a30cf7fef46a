/*
 * Shows a dialog with a text field, a confirm button and a close button. onCreate builds the views
 * through initViews, then sizes the window to 90% of the screen width with wrapped height and lets
 * a touch outside cancel it. Clicking confirm passes nonempty text to the SubmitListener given to
 * setListener, while an empty field only shows a toast. Clicking close dismisses the dialog.
 */
package app.sdk.bridge;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tcxx.game.hbwq.ug.mig.R;

public class InputDialog extends Dialog implements View.OnClickListener {

    public ImageView closeButton, confirmButton;
    public EditText usernameInput;
    public LayoutInflater inflater;
    public SubmitListener submitListener;

    public interface SubmitListener {
        void onSubmit(String input);
    }

    public InputDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Width is the screen width in pixels times ratio, truncated to an int; for example, a
     * 1080-pixel-wide screen with ratio 0.9 gives 972.
     */
    public void setWidthRatio(float ratio) {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics display = getContext().getResources().getDisplayMetrics();
        double widthPixels = display.widthPixels;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = (int)(widthPixels * ratio);
        window.setAttributes(layoutParams);
    }

    public void setListener(SubmitListener listener) {
        submitListener = listener;
    }

    /**
     * Both buttons use this dialog as their click listener, so onClick tells them apart by view
     * id. The window background is made transparent, so only the inflated layout draws.
     */
    public void initViews() {
        Context context = getContext();
        String packageName = context.getPackageName();
        inflater = (LayoutInflater) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 143));
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.y_u, null);
        closeButton = root.findViewById(R.id.cca);
        usernameInput = root.findViewById(R.id.s29);
        confirmButton = root.findViewById(R.id.p6r);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        setContentView(root);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View view) {
        // Every click, including one on close, first fades the clicked view in from alpha 0 to 1
        // over 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0f, 1.0f});
        animator.setDuration(300L);
        animator.start();

        if (view.getId() == R.id.p6r) {
            String input = usernameInput.getText().toString();
            if (TextUtils.isEmpty(input)) {
                Toast.makeText(getContext(), HexDecryptUtils.decrypt(new byte[]{}, 252), Toast.LENGTH_SHORT).show();
                return;
            }
            // Submitting does not dismiss the dialog, and with no listener set a nonempty entry is
            // simply dropped.
            if (submitListener != null) {
                submitListener.onSubmit(input);
            }
        } else if (view.getId() == R.id.cca) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setWidthRatio(0.9F);
        setCanceledOnTouchOutside(true);
    }
}
