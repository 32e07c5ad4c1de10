package com.quaranor.android.ehire.api;

/**
 * Each method only builds a fixed endpoint URL from WEBSITE and sends no request.
 */
public class ApiUser {
	public static String get_version() {
		String url = LocalString.WEBSITE + "/api/get_version_url.php";
		
		return url;
	}
	
	public static String get_shareinfo() {
		String url = LocalString.WEBSITE + "/api/get_shareinfo.php";
		
		return url;
	}
	
	public static String set_mission_status() {
		String url = LocalString.WEBSITE + "/api/set_share_status.php";
		
		return url;
	}
}
