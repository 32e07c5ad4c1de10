package com.quaranor.android.ehire.utils;

import android.app.Activity;
import android.content.Context;

import com.quaranor.android.ehire.api.DataItemDetail;
import com.quaranor.android.ehire.biz.URLCallBack;

/**
 * 页面中的本地调用链接：ehireapp://<方法名>?<key>=<value>&...
 */
public class AppUrlSchemeUtil {
	private static final String SCHEME = "ehireapp://";

	public static boolean isAppNativeURI(String url, Context context) {
		return url != null && url.startsWith(SCHEME);
	}

	/**
	 * Calls the public URLCallBack method named by the link with its decoded values; a name that
	 * URLCallBack has not does nothing.
	 */
	public static void parserAppNativeURI(Activity activity, String url,
			Context context) {
		String[] parts = url.substring(SCHEME.length()).split("\\?", 2);
		DataItemDetail detail = new DataItemDetail();
		if (parts.length > 1) {
			for (String pair : parts[1].split("&")) {
				// The limit of 2 keeps any '=' inside a value; a pair with no '=' stores its key
				// with an empty string.
				String[] keyValue = pair.split("=", 2);
				detail.setStringValue(keyValue[0],
						keyValue.length > 1 ? UrlEncode.decode(keyValue[1]) : "");
			}
		}
		try {
			// A new URLCallBack is created for each link. A missing method and any exception
			// thrown by the method are both printed and swallowed.
			URLCallBack.class.getMethod(parts[0], DataItemDetail.class)
					.invoke(new URLCallBack(), detail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
