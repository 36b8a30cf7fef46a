/*
 * Resolves Android resources by name at runtime instead of through compile-time constants. Most
 * lookups pass a type string and a name to lookupResourceId, which asks the application's
 * Resources for the identifier in the app's own package. The lettered helpers differ only in the
 * type string they get from a decrypt helper. getIntArray instead uses reflection to read a public
 * static int[] field from a class named after the package.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Field;

public class ResourceUtils2 {
    public static int[] getIntArray(Context context, String resourceName) {
        try {
            // The class name is the package name plus a decrypted suffix, and the first public
            // field whose name equals the request is returned.
            String clsName = context.getPackageName() + HexDecryptUtils.decrypt(new byte[]{}, 37);
            Class<?> cls = Class.forName(clsName);
            Field[] fields = cls.getFields();
            for (Field f : fields) {
                String curName = f.getName();
                if (TextUtils.equals(curName, resourceName)) {
                    // A matching field that is not an int[] throws ClassCastException, which is
                    // caught below.
                    return (int[]) f.get(null);
                }
            }
        } catch (Throwable throwable) {
            // ignore
        }
        // Any failure, including a missing class or no matching field, gives an empty array rather
        // than null.
        return new int[0];
    }

    public static int findResourceIdA(String resourceName) {
        String string = Base64DecryptUtils.decrypt(new byte[]{}, 84);
        return lookupResourceId(string, resourceName);
    }

    public static int findResourceIdB(String resourceName) {
        String string = Base64DecryptUtils.decrypt(new byte[]{}, 238);
        return lookupResourceId(string, resourceName);
    }

    public static int findResourceIdC(String resourceName) {
        String string = Base64DecryptUtils.decrypt(new byte[]{}, 118);
        return lookupResourceId(string, resourceName);
    }

    /**
     * getIdentifier returns 0 when no resource of that type and name exists, so callers must treat
     * 0 as not found.
     */
    public static int lookupResourceId(String resourceType, String resourceName) {
        Context context = AppContext.getApplicationContext();
        return context.getResources().getIdentifier(resourceName, resourceType,
                context.getPackageName());
    }

    public static int findResourceIdD(String resourceName) {
        String string = Base64DecryptUtils.decrypt(new byte[]{}, 38);
        return lookupResourceId(string, resourceName);
    }

    public static int findResourceIdE(String resourceName) {
        String string = Base64DecryptUtils.decrypt(new byte[]{}, 169);
        return lookupResourceId(string, resourceName);
    }

    public static int findResourceIdF(String resourceName) {
        String string = Base64DecryptUtils.decrypt(new byte[]{}, 8);
        return lookupResourceId(string, resourceName);
    }

    public static int findResourceIdG(String resourceName) {
        String string = Base64DecryptUtils.decrypt(new byte[]{}, 202);
        return lookupResourceId(string, resourceName);
    }

    public static int findResourceIdH(String resourceName) {
        String string = HexDecryptUtils.decrypt(new byte[]{}, 200);
        return lookupResourceId(string, resourceName);
    }

    /**
     * Plain type names are used here, so these two need no decrypted type string.
     */
    public static int getColorId(String resourceName) {
        return lookupResourceId("color", resourceName);
    }

    public static int getAnimId(String resourceName) {
        return lookupResourceId("anim", resourceName);
    }
}
