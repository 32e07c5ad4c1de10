/*
 * Wraps UTF-8 URL encoding and decoding so that null, empty or failing input returns "" instead of
 * throwing.
 */
package com.quaranor.android.ehire.utils;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class UrlEncode {
	public static String encode(String source) {
		String result = "";
		if (TextUtils.isEmpty(source)) {
			return result;
		}
		try{
			result = URLEncoder.encode(source, "UTF-8");
		}catch(Throwable t){}
		return result;
	}

	public static String decode(String source) {
		String result = "";
		if (TextUtils.isEmpty(source)) {
			return result;
		}
		try {
			// Malformed escapes throw here, and the empty catch leaves the result as "".
			result = URLDecoder.decode(source, "UTF-8");
		} catch (Throwable t) {
		}
		return result;
	}
}
