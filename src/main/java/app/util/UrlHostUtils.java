/*
 * Extracts the host of a URL string and tests it against three decoded suffixes. getHostFromUrl
 * logs a parse failure, then logs the host at debug level, and returns an empty string when
 * parsing fails. hasAllowedSuffix treats an empty host as not allowed.
 */
package app.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.URL;

public class UrlHostUtils {

	public static String getHostFromUrl(String url) {
	    String host = "";
	    try {
	        // A malformed URL throws MalformedURLException, which is caught below and leaves host
	        // empty.
	        URL parsed = new URL(url);
	        // getHost returns an empty string for a URL with no authority part, such as a file
	        // URL.
	        host = parsed.getHost();
	    } catch (Exception e) {
	        String errorTag = HexDecryptUtils.decrypt(new byte[]{}, 206);
	        String errorMessage = HexDecryptUtils.decrypt(new byte[]{}, 104);
	        Logger2.logError(errorTag, errorMessage, e);
	    }
	    
	    String debugPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 20);
	    String debugTag = HexDecryptUtils.decrypt(new byte[]{}, 179);
	    Logger2.logDebug(debugTag, debugPrefix + host);
	    return host;
	}

	public static boolean hasAllowedSuffix(String url) {
	    String host = getHostFromUrl(url);
	    if (TextUtils.isEmpty(host)) {
	        return false;
	    }
	        
	    boolean isAllowed;
	    String suffixA = HexDecryptUtils.decrypt(new byte[]{}, 222);
	    String suffixB = HexDecryptUtils.decrypt(new byte[]{}, 65);
	    String suffixC = Base64DecryptUtils.decrypt(new byte[]{}, 45);
	        
	    // endsWith compares trailing characters only. The ORs mean any one of the three suffixes
	    // is enough.
	    isAllowed = host.endsWith(suffixA);
	    isAllowed |= host.endsWith(suffixB);
	    isAllowed |= host.endsWith(suffixC);
	        
	    return isAllowed;
	}
}
