/*
 * Activity base that shows short centered toasts by posting them to a Handler created in onCreate.
 * Three prepared Runnables call showToast, two with fixed texts and one with the current message
 * field. A static MessageListener slot and a ProgressDialog field are held without use here.
 * showToast must not be called before onCreate, because handler is null until then.
 */
package app.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class ToastActivity extends Activity {

    public Handler handler;
    public String message = "";
    public Runnable firstNoticeRunnable = new Runnable() {
        public void run() {
            showToast(HexDecryptUtils.decrypt(new byte[]{}, 143));
        }
    };
    public Runnable secondNoticeRunnable = new Runnable() {
        public void run() {
            showToast(HexDecryptUtils.decrypt(new byte[]{}, 107));
        }
    };
    public Runnable messageRunnable = new Runnable() {
        public void run() {
            showToast(message);
        }
    };


    public static MessageListener listener;
    public ProgressDialog progressDialog;


    public void showToast(final String s) {
        handler.post(new Runnable() {
            public void run() {
                Toast toast = Toast.makeText(ToastActivity.this, s, Toast.LENGTH_SHORT);
                // 17 equals Gravity.CENTER, the horizontal center flag 1 combined with the
                // vertical center flag 16.
                toast.setGravity(17, 0, 0);
                toast.show();
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.handler = new Handler();
    }


    public interface MessageListener {
        void onMessage(String str);
    }
}
