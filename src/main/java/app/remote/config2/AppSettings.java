package app.remote.config2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

import app.util.AppContext;

/**
 * 应用设置: 随包 XML 配置 (assets/app_settings.xml, 根元素下每个子元素一个值), 当前页面与屏幕方向
 */
public class AppSettings {

    public static final String ASSET = "app_settings.xml";

    private static AppSettings instance;

    private final XmlConfigParser config;
    private WeakReference<Activity> page = new WeakReference<>(null);

    public AppSettings(String xml) {
        XmlConfigParser parsed = XmlConfigParser.parse2(xml);
        config = parsed != null ? parsed : new XmlConfigParser();
    }

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings(readAsset(AppContext.getContext()));
        }
        return instance;
    }

    public static AppSettings getSettings() {
        return getInstance();
    }

    public static AppSettings instance() {
        return getInstance();
    }

    private static String readAsset(Context context) {
        if (context == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(ASSET)) {
            byte[] buffer = new byte[in.available()];
            int n = in.read(buffer);
            return new String(buffer, 0, Math.max(n, 0), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public String getValue(String key) {
        return config.getValue(key, "");
    }

    public String readString(String key) {
        return getValue(key);
    }

    private boolean flag(String key) {
        String value = getValue(key);
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    private int number(String key, int def) {
        try {
            return Integer.parseInt(getValue(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public boolean isEnabled() {
        return flag("enabled");
    }

    public boolean isRemoteEnabled() {
        return flag("remote_enabled");
    }

    public boolean isLocalMode() {
        return flag("local_mode");
    }

    public boolean useStoredValue() {
        return flag("use_stored_value");
    }

    public boolean isLoginRequired() {
        return flag("login_required");
    }

    public boolean isLoginNoticeEnabled() {
        return flag("login_notice");
    }

    public boolean isAgeCheckEnabled() {
        return flag("age_check");
    }

    public boolean isAgeCheckRequired() {
        return isAgeCheckEnabled();
    }

    /** age rating 1..3 */
    public int getAgeLevel() {
        return number("age_level", 0);
    }

    public String[] getCategories() {
        String value = getValue("categories");
        return TextUtils.isEmpty(value) ? new String[0] : value.split(",");
    }

    public String getSessionToken() {
        return getValue("session_token");
    }

    /** the link configured for an index (link_1, link_2, ...) */
    public String resolveLink(Context context, int index) {
        return getValue("link_" + index);
    }

    public void openLink(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // no app can open it
        }
    }

    // ---------- the current page ----------

    public void registerActivity(Activity activity) {
        page = new WeakReference<>(activity);
    }

    public void attach(Activity activity) {
        registerActivity(activity);
    }

    public void bindActivity(Activity activity) {
        registerActivity(activity);
    }

    public void prepare(Activity activity) {
        registerActivity(activity);
    }

    /** no view is supplied by the settings */
    public View getView(Activity activity, boolean create) {
        return null;
    }

    private Context context() {
        Activity activity = page.get();
        return activity != null ? activity : AppContext.getContext();
    }

    public String getMainActivityName() {
        Context context = context();
        if (context == null) {
            return "";
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        return component == null ? "" : component.getClassName();
    }

    public String getLaunchActivityName() {
        return getMainActivityName();
    }

    /** screen orientation (ActivityInfo constants) declared for the main activity */
    public int getOrientation() {
        Context context = context();
        try {
            ActivityInfo info = context.getPackageManager().getActivityInfo(
                    new ComponentName(context.getPackageName(), getMainActivityName()), 0);
            return info.screenOrientation;
        } catch (Exception e) {
            return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
    }

    public int getScreenOrientation() {
        return getOrientation();
    }

    public int getOrientationFlag() {
        return getOrientation();
    }

    /** 0 in portrait, 1 in landscape */
    public int getStyle() {
        Context context = context();
        return context != null && context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }

    public int getLayoutStyle() {
        return getStyle();
    }
}
