/*
 * Sends a GET for an ad's report URL through WebLoader.sendGet, and skips null or empty URLs.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.ad.AdParams;
import com.qq.e.comm.plugin.model.AdItem;

import org.json.JSONObject;

public class UrlReporter {

	public static void reportIfNeeded(AdParams adParams, JSONObject json) {
		// A report type of 1 suppresses the request. A missing key gives "", which reportUrl
		// skips.
		if (adParams != null && json != null && adParams.getReportType() != 1) {
			String imp_url = json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 141));
			reportUrl(imp_url);
		}
	}

	public static void reportAdItem(AdItem adItem) {
		if (adItem != null && adItem.isReportEnabled()) {
			reportUrl(adItem.getReportUrl());
		}
	}

	public static void reportUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			WebLoader.sendGet(url, true);
		}
	}
}
