/*
 * Builds the full URLs of three server endpoints by appending a fixed PHP path to
 * LocalString.WEBSITE.
 */
package com.quaranor.android.ehire.api;

public class ApiUser {
	public static String get_version() {
		return LocalString.WEBSITE + "/api/get_version_url.php";
	}
	
	public static String get_shareinfo() {
		return LocalString.WEBSITE + "/api/get_shareinfo.php";
	}
	
	public static String set_mission_status() {
		return LocalString.WEBSITE + "/api/set_share_status.php";
	}
}
