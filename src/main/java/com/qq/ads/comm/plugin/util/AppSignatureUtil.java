/*
 * Builds and caches a string of digests of the app's signing certificates. Each signature's bytes
 * are hashed with a MessageDigest whose algorithm name comes from a decrypt helper, turned into
 * uppercase hex by bytesToHex, and joined with a separator.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppSignatureUtil {

	public static volatile String signatureCache;
	public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	/**
	 * 获取哈希值
	 */
	public static String getAppSignature(Context context) {

		// Only a non-empty cache short-circuits. An empty result is recomputed on each call, and
		// concurrent callers may each compute it, with the last write kept.
		if (!TextUtils.isEmpty(signatureCache)) {
			return signatureCache;
		}

		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
				PackageManager.GET_SIGNATURES);
			int signatureCount = packageInfo.signatures.length;

			StringBuilder signatureInfoBuilder = new StringBuilder();

			for (int i = 0; i < signatureCount; i++) {
				Signature signature = packageInfo.signatures[i];

				try {
					MessageDigest md = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 219));
					md.update(signature.toByteArray());
					signatureInfoBuilder.append(bytesToHex(md.digest()));

					if (i != signatureCount - 1) {
						signatureInfoBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 149));
					}
				} catch (NoSuchAlgorithmException e) {
					// A missing algorithm skips only this signature; the loop goes on.
					Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 149) + e.getMessage());
				}
			}

			signatureCache = signatureInfoBuilder.toString();
		} catch (Exception ex) {
			// Any other failure returns null and leaves the cache as it was.
			Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 198) + ex.getMessage());
			return null;
		}

		return signatureCache;
	}

	public static String bytesToHex(byte[] bytes) {
		// Masking before the shift avoids sign extension: byte 0xAF (-81) gives (0xAF & 0xF0) >>>
		// 4 = 10, which is 'A', then 0x0F, which is 'F', making "AF".
		char[] hexChars = new char[bytes.length * 2];
		for (int j = 0; j < bytes.length; j++) {
			byte a = bytes[j];
			hexChars[j * 2] = HEX_DIGITS[(a & 0xf0) >>> 4];
			hexChars[j * 2 + 1] = HEX_DIGITS[a & 0x0f];
		}
		return new String(hexChars);
	}
}
