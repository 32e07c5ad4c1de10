/*
 * Turns the device's SDK level into a readable Android version string. The earliest levels get
 * fixed strings, and every later level uses the device's own release string.
 */
package com.quaranor.android.ehire;

import android.os.Build.VERSION_CODES;

public class GetOSVersion {
	/**
	 * 获取Android版本号
	 */
	public static String getOSMainVersion() {
		String mainVersion = "";
		// The SDK field is a string, and strToInt turns any value that cannot be parsed into 0.
		int sdkVersion = strToInt(android.os.Build.VERSION.SDK);
		switch (sdkVersion) {
		case VERSION_CODES.BASE:
			mainVersion = "1.0";
			break;

		case VERSION_CODES.BASE_1_1:
			mainVersion = "1.1";
			break;
		case VERSION_CODES.CUPCAKE:
			mainVersion = "1.5";
			break;
		case VERSION_CODES.DONUT:
			mainVersion = "1.6";
			break;
		case VERSION_CODES.ECLAIR:
			mainVersion = "2.0";
			break;
		case VERSION_CODES.ECLAIR_0_1:
			mainVersion = "2.0.1";
			break;
		case VERSION_CODES.ECLAIR_MR1:
			mainVersion = "2.1";
			break;
		case VERSION_CODES.FROYO:
			mainVersion = "2.2";
			break;
		case VERSION_CODES.GINGERBREAD:
			mainVersion = "2.3";
			break;
		default:
			// Any level newer than the listed codes ends up here, as does a failed parse.
			mainVersion = android.os.Build.VERSION.RELEASE;
			break;
		}
		return mainVersion;
	}
	/**
	 * 将字符串转为整型
	 */
	public static int strToInt(String str){
	   int temp = 0; 
	   try{ 
	     temp = Integer.parseInt(str); 
	   }catch(NumberFormatException e){ 
	   } 
	   // Returns 0 whenever parsing fails. For example, "abc" gives 0, and so does null, because
	   // Integer.parseInt throws NumberFormatException for it.
	   return temp; 
    }


}
