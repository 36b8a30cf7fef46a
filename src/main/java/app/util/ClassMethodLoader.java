/*
 * Looks up a class and a static method by names decoded through the decrypt helpers, then calls
 * that method with the given Context. It logs the returned string at debug level and returns it. A
 * failure in the class lookup, the method lookup or the call yields null, never an exception.
 */
package app.util;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Method;

public class ClassMethodLoader {

    public static String loadStringFromClass(Context context) {
        String cls_name = HexDecryptUtils.decrypt(new byte[]{}, 147);
        Class<?> cls;
        try {
            cls = Class.forName(cls_name);
        } catch (Exception e) {
            return null;
        }

        String cls_method = Base64DecryptUtils.decrypt(new byte[]{}, 152);
        Method m;
        try {
            m = cls.getMethod(cls_method, Context.class);
        } catch (Exception e) {
            return null;
        }

        String results;
        try {
            // The null receiver works only for a static method. The String cast sits inside the
            // try, so a non-String result also ends as null.
            results = (String) m.invoke(null, context);
        } catch (Exception e) {
            return null;
        }

        String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 254);
        try {
            String logPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 17);
            // This prints only when Logger2.logLevel is at least debug. A logging error is
            // swallowed so it cannot change the returned value.
            Logger2.logDebug(logTag, logPrefix + results);
        } catch (Exception e) {
        }

        return results;
    }
}
