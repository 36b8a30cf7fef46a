/*
 * Bridges host lifecycle events to the SocialLoginManager singleton: each Activity create, resume
 * and pause callback is passed straight through with the same Activity, and initialisation calls
 * its init.
 */
package app.core;

import android.app.Activity;
import android.content.Context;

import com.ixbelia.social.SocialLoginManager;
import com.razerdp.annotations.modules.ServiceImpl;

import app.module.api.service.contract.provider.PrefsUtils;

@ServiceImpl
public class AppLifecycleImpl implements PrefsUtils {

    @Override
    public void onActivityResume(Activity activity) {
        SocialLoginManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        SocialLoginManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        SocialLoginManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void init3(Context context) {
        SocialLoginManager.getInstance().init();
    }

    @Override
    public void warmUp() {
        // Only fetches the singleton and discards the reference.
        SocialLoginManager.getInstance();
    }
}
