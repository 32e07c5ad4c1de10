/*
 * Holds shared values: the server base URL, the app ID given to the WeChat SDK, storage paths and
 * file names, intent and Bundle keys, request codes, and result flags.
 */
package com.quaranor.android.ehire.api;

import android.os.Environment;

import java.io.File;

public class LocalString {
	public static String WEBSITE = "http://app-host.example";
	public static String APP_ID = "YOUR_WECHAT_APP_ID";
	/**
	 * The external storage root plus a folder named after the package, ending in a slash, so a
	 * file name such as APK_NAME can be appended directly.
	 */
	public static String PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator + "com.quaranor.android.ehire/";
	public static String APK_NAME = "ehire.apk";
	/**
	 * ShareActivity.startActivity stores its Bundle under DETAIL; LINK, TITLE, DESC and IMAGE are
	 * the keys read from that Bundle.
	 */
	public static String DETAIL = "detail";
	public static String LINK = "link";
	public static String TITLE = "title";
	public static String DESC = "desc";
	public static String IMAGE = "image";
	public static String TYPE = "type";
	public static String METHOD = "method";
	public static String RESULT = "result";
	public static int REQUESTCODE_IMAGE_SEND = 1001;
	public static int REQUESTCODE_CAMERA_SEND = 1002;
	public static int REQUESTCODE_SCANNIN = 1003;
	public static String IMAGE_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator + "com.quaranor.android.ehire/";
	public static String IMAGE_NAME = "ehire_head.jpg";
	public static String RESULT_OK = "1";
	public static String RESULT_ERROR = "0";
}
