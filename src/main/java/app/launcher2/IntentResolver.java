/*
 * Chooses which app should handle an implicit Intent and pins the Intent to that app's package.
 * setPackageForIntent acts only on intents that have a scheme. It calls resolveLaunchActivity,
 * which lists the matching activities with their resolved filters and uses matchesDataAuthority to
 * compare each filter's hosts with the Intent's data host. When no activity is chosen, the Intent
 * is left unchanged.
 */
package app.launcher2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class IntentResolver {

    /**
     * 多个候选Activity时依次选择：指定包名、过滤器主机与数据主机一致的Activity、另一个指定包名，最后取第一个结果。
     */
    public static ResolveInfo resolveLaunchActivity(Intent intent, Context context) {
        final PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        // A null list and an empty list both return null, the empty one through the size check
        // below; a single match is returned directly at the end.
        if (list == null) {
            return null;
        }
        if (list.size() != 1) {
            if (list.size() <= 1) {
                return null;
            }
            // Sorting by display label fixes which entry counts as first, both for the
            // host-matching loop and for the final fallback.
            Collections.sort(list, new ResolveInfo.DisplayNameComparator(pm));
            ResolveInfo fallback = null;
            ResolveInfo backup = null;
            for (ResolveInfo resolveInfo : list) {
                // Of the two package checks, the second one wins outright and the first is used
                // only when no host match exists. If several entries share a package, the last one
                // in sorted order is kept.
                if (TextUtils.equals(resolveInfo.activityInfo.packageName, Base64DecryptUtils.decrypt(new byte[]{}, 150))) {
                    backup = resolveInfo;
                } else if (TextUtils.equals(resolveInfo.activityInfo.packageName, HexDecryptUtils.decrypt(new byte[]{}, 179))) {
                    fallback = resolveInfo;
                }
            }
            if (fallback != null) {
                return fallback;
            }
            ResolveInfo specific = null;
            for (ResolveInfo resolveInfo : list) {
                if (matchesDataAuthority(intent, resolveInfo)) {
                    specific = resolveInfo;
                    break;
                }
            }
            // Example: with three matches, none from either package, and one whose filter host
            // equals the data host, that one is returned; with no host match, the first entry by
            // label is returned.
            return specific != null ? specific : (backup != null ? backup : list.get(0));
        }
        return list.get(0);
    }

    public static boolean matchesDataAuthority(final Intent intent,
                                               final ResolveInfo resolveInfo) {
        final Uri data = intent.getData();
        // An intent without a data URI never counts as a host match.
        if (data == null) {
            return false;
        }
        // The filter is present because the query requested GET_RESOLVED_FILTER; the host loop
        // runs only after the filter's authority matches, and it then requires exactly the same
        // host string.
        if (resolveInfo.filter.hasDataAuthority(data)) {
            Iterator<IntentFilter.AuthorityEntry> iterator = resolveInfo.filter.authoritiesIterator();
            while (iterator != null && iterator.hasNext()) {
                if (TextUtils.equals(iterator.next().getHost(), data.getHost())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void setPackageForIntent(Intent intent, Context context) {
        // Intents without a scheme are left unchanged.
        if (intent == null || intent.getScheme() == null) {
            return;
        }
        ResolveInfo resolveInfo = resolveLaunchActivity(intent, context);
        if (resolveInfo == null) {
            return;
        }
        intent.setPackage(resolveInfo.activityInfo.packageName);
    }
}
