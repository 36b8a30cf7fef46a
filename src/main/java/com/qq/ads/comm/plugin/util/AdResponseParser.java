/*
 * Turns an ad response JSONObject into AdData and AdInfo, and extracts a URL from it. parseAdData
 * fills AdInfo from a nested object when one is present. It then picks a branch with isAppAdType,
 * checked first, or isSpecialFlagAd, and reads app fields from different places in each. getAdUrl
 * makes the same branch choice. Lookups use org.json opt methods, so missing keys give "", 0 or
 * NaN rather than exceptions, and every key comes from a decrypt helper at call time.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.model.AdInfo;

import org.json.JSONObject;

public class AdResponseParser {

	//joson API rsp -> AD data
	public static AdData parseAdData(JSONObject adJson) {

		AdData adData = new AdData();
		JSONObject dataJson = adJson.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 148));

		if (dataJson != null) {
			JSONObject adInfoJson = dataJson.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 45));

			if (adInfoJson != null) {
				adData.setAdInfo(parseAdInfo(adInfoJson));
			}
		}

		if (isAppAdType(adJson) && dataJson != null) {
			adData.setPackageName(dataJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 63)));
			// Score defaults to 5 and download count to 100000 when their keys are missing or not
			// numeric. In this branch, price is NaN when its key is absent.
			adData.setScore(dataJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 17), 5));
			adData.setDownloadCount(dataJson.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 245), 100000L));
			adData.setPrice(dataJson.optDouble(Base64DecryptUtils.decrypt(new byte[]{}, 31)));
			adData.setAppName(dataJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 140)));
			adData.setIconUrl(dataJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 3)));
			adData.setDescription(dataJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 112)));
			adData.setFileSize(dataJson.optLong(HexDecryptUtils.decrypt(new byte[]{}, 46)));

			// The app status lookup uses the package name set just above, so it has to run after
			// setPackageName.
			adData.setAppStatus(ApkManager.getInstance().getAppStatus(adData.getPackageName()));
        } else if (isSpecialFlagAd(adJson) && dataJson != null) {
			JSONObject product = dataJson.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 179));
			// Without a product object only AdInfo is filled, and every app field keeps its AdData
			// default.
			if (product != null) {
				JSONObject ext = product.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 216));
				//if the ext nil use product's bundle id instead.
				String bundleId =
					ext != null ?
						ext.optString(Base64DecryptUtils.decrypt(new byte[]{}, 202)) :
						product.optString(Base64DecryptUtils.decrypt(new byte[]{}, 87));
				// When ext exists but lacks the key, the bundle id is "", with no fallback to
				// product.
				adData.setPackageName(bundleId);
				adData.setScore(dataJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 199)));
				adData.setPrice(dataJson.optDouble(Base64DecryptUtils.decrypt(new byte[]{}, 240)));
				adData.setAppName(dataJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 238)));
				adData.setDescription(dataJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 62)));
				adData.setFileSize(dataJson.optLong(HexDecryptUtils.decrypt(new byte[]{}, 124)));
				adData.setAppStatus(ApkManager.getInstance().getAppStatus(adData.getPackageName()));
				JSONObject downMagics = product.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 234));
				String down_confirm_rule;
				if (downMagics != null) {
					JSONObject downMagicImg = downMagics.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 218));
					// An early return: the download count comes from dataJson and the icon URL is
					// left unset.
					if (downMagicImg == null) {
						adData.setDownloadCount(dataJson.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 92)));
						return adData;
					}
					adData.setDownloadCount(downMagicImg.optLong(HexDecryptUtils.decrypt(new byte[]{}, 130)));
					down_confirm_rule = downMagicImg.optString(Base64DecryptUtils.decrypt(new byte[]{}, 250));
				} else {
					adData.setDownloadCount(dataJson.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 21)));
					down_confirm_rule = dataJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 184));
				}
				// The icon URL takes the string read from the image object or from dataJson,
				// whichever branch ran.
				adData.setIconUrl(down_confirm_rule);
			}
		}

		return adData;
	}

	//joson API rsp -> get ad info
	public static AdInfo parseAdInfo(JSONObject adInfoJson) {

		// Never returns null; missing keys give empty strings and a zero timestamp. adInfoJson
		// must not be null, since it is dereferenced directly.
		AdInfo adInfo = new AdInfo();
		adInfo.setTitle(adInfoJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 158)));
		adInfo.setDescription(adInfoJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 187)));
		adInfo.setTimestamp(adInfoJson.optLong(HexDecryptUtils.decrypt(new byte[]{}, 122)));
		adInfo.setIconUrl(adInfoJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 109)));
		adInfo.setImageUrl(adInfoJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 115)));
		adInfo.setLinkUrl(adInfoJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 181)));

		return adInfo;
	}

	//special ad flag type
	public static boolean isSpecialFlagAd(JSONObject adResp) {
		boolean special = false;
		if (adResp != null) {
			boolean flag = adResp.optInt(HexDecryptUtils.decrypt(new byte[]{}, 95)) == 1;
			int ad_type = adResp.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 31));
			// Types 19 and 12 qualify only when the flag is not 1, while 5 and 38 always qualify.
			// Examples: type 12 with flag 0 gives true, type 12 with flag 1 gives false, and type
			// 7 gives false.
			if (!(flag && isRestrictedType(ad_type))) {
				special = isSupportedType(ad_type);
			}
		}
		return special;
	}

	//app type
	public static boolean isAppAdType(JSONObject adResp) {
		// The integer is 0 when the key is missing, so a missing key is not an app ad.
		return adResp != null && adResp.optInt(HexDecryptUtils.decrypt(new byte[]{}, 174)) == 38;
	}

	public static boolean isRestrictedType(int type) {
		// Its types are a subset of isSupportedType, so the flag only removes these two types.
		return type == 19 || type == 12;
	}

	public static boolean isSupportedType(int ad_type) {
		return ad_type == 19
			|| ad_type == 12
			|| ad_type == 5
			|| ad_type == 38;
	}

	public static String getAdUrl(JSONObject json) {
		if (json != null) {
			String stringKey;
			// Returns null when json is null, when data is missing, when neither type check
			// passes, or when product is missing. A present object without the final key gives ""
			// instead.
			JSONObject data = json.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 57));
			if (isAppAdType(json) && data != null) {
				stringKey = Base64DecryptUtils.decrypt(new byte[]{}, 179);
			} else if (isSpecialFlagAd(json) && data != null) {
				JSONObject product = data.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 0));
				if (product == null) {
					return null;
				}
				// When product has this nested object the URL is read from it; otherwise it is
				// read straight from product.
				data = product.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 244));
				if (data != null) {
					stringKey = Base64DecryptUtils.decrypt(new byte[]{}, 89);
				} else {
					return product.optString(HexDecryptUtils.decrypt(new byte[]{}, 204));
				}
			} else {
				return null;
			}
			return data.optString(stringKey);
		}
		return null;
	}
}
