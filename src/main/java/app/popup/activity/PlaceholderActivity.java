/*
 * An Activity whose creation step adds nothing to the platform's, so it shows no content of its
 * own.
 */
package app.popup.activity;

import android.app.Activity;
import android.os.Bundle;

public class PlaceholderActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
