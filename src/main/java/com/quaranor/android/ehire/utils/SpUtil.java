/*
 * Reads and writes single values in the private "ehire" preferences file. Each setParam call
 * commits its change before returning.
 */
package com.quaranor.android.ehire.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A Boolean value or default is kept as a boolean, anything else as a string. A null value
 * removes the key, so the default comes back.
 */
public class SpUtil {
	private static final String FILE_NAME = "ehire";

	public static void setParam(Context context, String key, Object object) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE).edit();
		if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else {
			// Any other type, for example Integer 3, is stored as the string "3", so it must be
			// read back with a String or null default.
			editor.putString(key, object == null ? null : object.toString());
		}
		editor.commit();
	}

	public static Object getParam(Context context, String key,
			Object defaultObject) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		}
		// A default that is neither Boolean nor String, such as an Integer, makes this cast throw
		// ClassCastException.
		return sp.getString(key, (String) defaultObject);
	}
}
