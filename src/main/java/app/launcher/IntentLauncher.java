/*
 * Starts Android activities from the shared application context and reports only whether a start
 * call returned without throwing. `openWebPage` sends a URL down one of three paths. URLs with
 * either of two fixed prefixes open the in-app `WebViewActivity`. Other URLs without a package
 * scheme are parsed as intent URIs, restricted, and passed to `startActivitySafely`.
 * Package-scheme URLs are sent to one fixed package. `startActivitySafely` may pin a handler
 * package on a copy of the intent, then retries with the untouched original if that fails.
 * `isTrustedUrl` is a standalone scheme-and-host check.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.activity.WebViewActivity;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class IntentLauncher {

    /**
     * Returns true as soon as either start attempt returns normally. The package is chosen only
     * when the intent names none and has a scheme.
     */
    public static boolean startActivitySafely(Intent intent) {

        // `getAppContext` throws rather than returning null when no context is stored, and that
        // exception is not caught in this method.
        Context context = AppContextHolder.getAppContext();

        if (context == null || intent == null) {

            SdkLogger.logError(HexDecryptUtils.decrypt(new byte[]{}, 125), Base64DecryptUtils.decrypt(new byte[]{}, 30));
            return false;
        }


        boolean hasStarted = false;


        if (TextUtils.isEmpty(intent.getPackage())) {

            // The copy takes the `setPackage` call, so the caller's intent stays unchanged for the
            // fallback start below.
            Intent intentClone = new Intent(intent);

            if (intentClone.getScheme() != null) {

                PackageManager packageManager = context.getPackageManager();

                // `GET_RESOLVED_FILTER` fills in `ResolveInfo.filter`, which the host matching
                // below reads.
                List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intentClone, PackageManager.GET_RESOLVED_FILTER);

                ResolveInfo invokeResolveInfo = null;

                if (resolveInfoList != null) {

                    // With exactly one handler it is used directly. An empty list leaves
                    // `invokeResolveInfo` null, so no package is pinned.
                    if (resolveInfoList.size() == 1) {

                        invokeResolveInfo = resolveInfoList.get(0);
                    } else if (resolveInfoList.size() > 1) {

                        // Several handlers: prefer a known package, then a handler declaring the data host
                        Collections.sort(resolveInfoList, new ResolveInfo.DisplayNameComparator(
                                packageManager));

                        ResolveInfo fallbackResolveInfo = null;

                        ResolveInfo preferredResolveInfo = null;

                        // Each package match overwrites the earlier one, so if a package shows up
                        // in several entries, the last entry in sorted order is kept.
                        for (ResolveInfo resolveInfo : resolveInfoList) {

                            String packageName = resolveInfo.activityInfo.packageName;

                            if (TextUtils.equals(packageName, HexDecryptUtils.decrypt(new byte[]{}, 65))) {

                                fallbackResolveInfo = resolveInfo;
                            } else if (TextUtils.equals(packageName, Base64DecryptUtils.decrypt(new byte[]{}, 240))) {

                                preferredResolveInfo = resolveInfo;
                            }
                        }

                        // Resulting priority: the preferred package, then the first sorted handler
                        // whose filter declares the data host, then the fallback package, then the
                        // first sorted entry.
                        if (preferredResolveInfo == null) {

                            for (ResolveInfo resolveInfo : resolveInfoList) {

                                IntentFilter targetFilter = resolveInfo.filter;

                                Uri intentDataUri = intentClone.getData();

                                boolean hasMatch = false;

                                // `hasDataAuthority` only says the filter accepts the URI's
                                // authority. The loop below also requires a declared host string
                                // to equal the URI host exactly.
                                if (intentDataUri != null && targetFilter.hasDataAuthority(intentDataUri)) {

                                    Iterator<IntentFilter.AuthorityEntry> iterator = targetFilter.authoritiesIterator();

                                    if (iterator != null) {
                                        while (iterator.hasNext()) {
                                            IntentFilter.AuthorityEntry authorityEntry = iterator.next();

                                            if (TextUtils.equals(authorityEntry.getHost(), intentDataUri.getHost())) {
                                                hasMatch = true;
                                                break;
                                            }
                                        }
                                    }
                                }

                                if (hasMatch) {
                                    invokeResolveInfo = resolveInfo;
                                    break;
                                }
                            }

                            // Example: three handlers, none preferred, none declaring the host,
                            // and the fallback package missing. The clone is pinned to the first
                            // handler in display-name order.
                            if (invokeResolveInfo == null) {
                                if (fallbackResolveInfo != null) {
                                    invokeResolveInfo = fallbackResolveInfo;
                                } else {
                                    invokeResolveInfo = resolveInfoList.get(0);
                                }
                            }
                        } else {
                            invokeResolveInfo = preferredResolveInfo;
                        }
                    }
                }

                if (invokeResolveInfo != null) {
                    // Pinning the package limits resolution of the clone to that package's
                    // activities.
                    intentClone.setPackage(invokeResolveInfo.activityInfo.packageName);
                }
            }

            try {

                // An intent with no scheme skips resolution and is started here as an unpinned
                // copy.
                context.startActivity(intentClone);

                hasStarted = true;
            } catch (Exception e) {

                SdkLogger.logException(Base64DecryptUtils.decrypt(new byte[]{}, 44), Base64DecryptUtils.decrypt(new byte[]{}, 82), e);
            }
        }

        // Reached when the intent already named a package (this is then the only attempt) or when
        // starting the pinned copy threw. Example: the pinned package's activity fails to start,
        // so the original intent is handed to the system to resolve as usual.
        if (!hasStarted) {
            try {

                context.startActivity(intent);

                hasStarted = true;
            } catch (Exception e) {

                SdkLogger.logException(HexDecryptUtils.decrypt(new byte[]{}, 235), Base64DecryptUtils.decrypt(new byte[]{}, 245), e);
            }
        }

        return hasStarted;
    }

    /**
     * Returns true only when the scheme equals one fixed value exactly and the host is non-empty
     * and ends with one of three fixed suffixes. A null argument makes `Uri.parse` throw, which is
     * caught, so the result stays false.
     */
    public static boolean isTrustedUrl(String pUrl) {

        boolean hasResult = false;

        try {

            Uri uri = Uri.parse(pUrl);

            if (TextUtils.equals(uri.getScheme(), HexDecryptUtils.decrypt(new byte[]{}, 175))) {

                String host = uri.getHost();

                if (!TextUtils.isEmpty(host)
                        && (host.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 71))
                        || host.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 35))
                        || host.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 79)))) {

                    hasResult = true;
                }
            }
        } catch (Exception e) {

            SdkLogger.logException(HexDecryptUtils.decrypt(new byte[]{}, 96), HexDecryptUtils.decrypt(new byte[]{}, 199), e);
        }

        return hasResult;
    }

    /**
     * `booleanExtra` and `intExtra` reach only the `WebViewActivity` bundle; the other branches
     * use them only in the debug log. A false return covers every logged failure as well as a
     * failed start.
     */
    public static boolean openWebPage(String url, boolean booleanExtra, int intExtra) {

        boolean result = false;

        // Reads the field directly so that a missing context is logged and returns false here. The
        // later `getAppContext` calls sit inside the outer try.
        Context context = AppContextHolder.appContext;

        if (context == null) {

            SdkLogger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 117), Base64DecryptUtils.decrypt(new byte[]{}, 44));
            return false;
        }

        if (TextUtils.isEmpty(url)) {

            SdkLogger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 232), HexDecryptUtils.decrypt(new byte[]{}, 219));
            return false;
        }

        try {

            SdkLogger.logDebugObjects(HexDecryptUtils.decrypt(new byte[]{}, 99), HexDecryptUtils.decrypt(new byte[]{}, 225), url
                    , HexDecryptUtils.decrypt(new byte[]{}, 116), booleanExtra + Base64DecryptUtils.decrypt(new byte[]{}, 186) + intExtra);

            // The prefix check comes before the package-scheme check, so a URL that matches both
            // still opens in the WebView activity.
            boolean useWebView = (!TextUtils.isEmpty(url))
                    && (url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 67)) || url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 23)));

            if (useWebView) {

                SdkLogger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 156), Base64DecryptUtils.decrypt(new byte[]{}, 249));

                try {

                    Context appContext = AppContextHolder.getAppContext();

                    Intent intent = new Intent(appContext, WebViewActivity.class);

                    // `FLAG_ACTIVITY_NEW_TASK` is required when an activity is started from a
                    // non-activity context such as the application context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    Bundle bundle = new Bundle();

                    // The activity reads the URL and both extras back from this bundle under fixed
                    // keys.
                    bundle.putString(HexDecryptUtils.decrypt(new byte[]{}, 187), url);
                    bundle.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 163), booleanExtra);
                    bundle.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 180), intExtra);

                    intent.putExtras(bundle);

                    appContext.startActivity(intent);

                    result = true;
                } catch (Exception e) {

                    SdkLogger.logException(Base64DecryptUtils.decrypt(new byte[]{}, 206), HexDecryptUtils.decrypt(new byte[]{}, 80), e);
                }
            } else if (!hasPackageScheme(url)) {

                SdkLogger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 92), Base64DecryptUtils.decrypt(new byte[]{}, 131));

                Intent intent = null;

                if (!TextUtils.isEmpty(url)) {

                    try {

                        // With flags 0, `parseUri` turns an intent-style URI into its encoded
                        // intent and a plain URI into a view intent carrying that data. If parsing
                        // fails, `intent` stays null and the method returns false.
                        intent = Intent.parseUri(url, 0);
                    } catch (Exception e) {

                        SdkLogger.logException(Base64DecryptUtils.decrypt(new byte[]{}, 122), HexDecryptUtils.decrypt(new byte[]{}, 219), e);
                    }
                }

                if (intent != null) {

                    // Adding `BROWSABLE` limits targets to activities that declare that category.
                    // Clearing the component and selector stops the parsed URI from choosing a
                    // specific activity, and the mask removes every URI-permission grant flag the
                    // URI may have set.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(intent.getFlags()
                            & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Goes through the handler selection above, so a package may still be pinned
                    // on a copy.
                    result = startActivitySafely(intent);
                }
            } else {

                SdkLogger.logDebug(HexDecryptUtils.decrypt(new byte[]{
                        94,63,81,53,92,50,85,5,100,3,102,51,71,46,66,
                        49}, 18), HexDecryptUtils.decrypt(new byte[]{}, 134));

                // If no context is stored this throws, and the outer catch logs it and leaves the
                // result false.
                Context appContext = AppContextHolder.getAppContext();

                if (TextUtils.isEmpty(url) || !hasPackageScheme(url)) {
                    return false;
                }

                try {

                    Intent intent = new Intent();

                    intent.setData(Uri.parse(url));

                    // Only the fixed package may handle the data URI. The added flags start it in
                    // a separate task that is left out of the recents list.
                    intent.setPackage(HexDecryptUtils.decrypt(new byte[]{}, 169));

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                    appContext.startActivity(intent);

                    result = true;
                } catch (Exception e) {

                    SdkLogger.logException(Base64DecryptUtils.decrypt(new byte[]{
                            119,54,76,81,117,57,54,113,47,52,118,105,106,
                            118,48,61,10}, 142), HexDecryptUtils.decrypt(new byte[]{}, 12), e);
                }
            }
        } catch (Exception e) {

            // Catches anything thrown outside the inner tries, including the `getAppContext`
            // failure in the package-scheme branch.
            SdkLogger.logException(HexDecryptUtils.decrypt(new byte[]{}, 30), Base64DecryptUtils.decrypt(new byte[]{}, 97), e);
        }

        return result;
    }

    /**
     * True when the URL starts with either of two fixed prefixes. A null URL throws
     * `NullPointerException`, but `openWebPage` calls this only after its empty check.
     */
    public static boolean hasPackageScheme(String url) {
        return url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 211)) || url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 117));
    }

}
