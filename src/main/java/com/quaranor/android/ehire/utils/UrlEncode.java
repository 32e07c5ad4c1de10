package com.quaranor.android.ehire.utils;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Null input, empty input and encoding failures all return "" rather than null, so callers cannot
 * tell these cases apart.
 */
public class UrlEncode {
	public static String encode(String source) {
		String rX = "";
		if (TextUtils.isEmpty(source)) {
			return rX;
		}
		try{
			rX = URLEncoder.encode(source, "UTF-8");
		}catch(Throwable t){}
		return rX;
	}

	public static String decode(String source) {
		String rX = "";
		if (TextUtils.isEmpty(source)) {
			return rX;
		}
		try {
			rX = URLDecoder.decode(source, "UTF-8");
		} catch (Throwable t) {
		}
		return rX;
	}
}
