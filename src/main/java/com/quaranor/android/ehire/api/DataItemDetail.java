/*
 * A serializable map from a link's query keys to their values. A key that was never set reads back
 * as null, and setting a key again replaces its value.
 */
package com.quaranor.android.ehire.api;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 页面链接带来的参数
 */
public class DataItemDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private HashMap<String, String> mValues = new HashMap<String, String>();

	public String getString(String key) {
		return mValues.get(key);
	}

	public void setStringValue(String key, String value) {
		mValues.put(key, value);
	}
}
