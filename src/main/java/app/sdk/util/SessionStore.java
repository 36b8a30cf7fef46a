/*
 * Stores a session id in SharedPreferences through a lazily created singleton. The public prefs
 * and editor fields start null; while they are unset, getPreferences opens the private
 * "SessionConfig" file from DataSDK.application, and getEditor makes a fresh editor on each call.
 * setSessionId writes with a synchronous commit, and getSessionId returns the empty string when no
 * id is stored.
 */
package app.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

/**
 * 会话保存类（通过SharedPreferences）。
 */
public class SessionStore {

    public SharedPreferences prefs = null;
    public SharedPreferences.Editor editor = null;

    public static class Holder {
        /**
         * Created when Holder is first initialized, on the first getInstance call, under the JVM's
         * class-initialization locking.
         */
        public static SessionStore instance = new SessionStore();
        public static SessionStore getInstance () {
            return instance;
        }
    }

    public static SessionStore getInstance(){
        return Holder.getInstance();
    }

    /**
     * 获取 SharedPreferences；未设置时从 DataSDK.application 获取。
     */
    public static SharedPreferences getPreferences(){
        SessionStore sp = getInstance();
        if (sp.prefs == null) {
            return DataSDK.application.getSharedPreferences("SessionConfig", Context.MODE_PRIVATE);
        }
        return sp.prefs;
    }


    // 获取编辑器；未设置时新建
    public static SharedPreferences.Editor getEditor() {
        SessionStore sp = SessionStore.getInstance();
        if (sp.editor == null) {
            return getPreferences().edit();
        }
        return sp.editor;
    }


    public static void setSessionId(String sessionId) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString("SessionId", sessionId);
        editor.commit();
    }
    public static String getSessionId() {
        return getPreferences().getString("SessionId", "");
    }
}
