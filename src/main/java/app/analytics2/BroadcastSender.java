/*
 * Sends broadcasts through the application from AppContext. Each method chooses one of two action
 * strings by its boolean flag and broadcasts a new Intent carrying only that action.
 */
package app.analytics2;

import android.app.Application;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.AppContext;

public class BroadcastSender {
    public static void sendAdBroadcast(boolean play) {

        // True selects the first action and false the second. No extras are attached, so receivers
        // can tell the state only from the action itself.
        if (play) {
            Application app = AppContext.getApplication();
            Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 99));
            app.sendBroadcast(intent);
        } else {
            Application app = AppContext.getApplication();
            Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 206));
            app.sendBroadcast(intent);
        }
    }

    public static void sendStatusBroadcast(boolean play) {

        if (play) {
            Application app = AppContext.getApplication();
            Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 162));
            app.sendBroadcast(intent);
        } else {
            Application app = AppContext.getApplication();
            Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 55));
            app.sendBroadcast(intent);
        }
    }
}
