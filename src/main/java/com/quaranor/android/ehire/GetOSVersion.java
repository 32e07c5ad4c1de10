package com.quaranor.android.ehire;

public class GetOSVersion {
	/**
	 * 获取Android版本号
	 */
	public static String getOSMainVersion() {
		String mainVersion = "";
		int sdkVersion = strToInt(android.os.Build.VERSION.SDK);
		switch (sdkVersion) {
		case 1:
			mainVersion = "1.0";
			break;

		case 2:
			mainVersion = "1.1";
			break;
		case 3:
			mainVersion = "1.5";
			break;
		case 4:
			mainVersion = "1.6";
			break;
		case 5:
			mainVersion = "2.0";
			break;
		case 6:
			mainVersion = "2.0.1";
			break;
		case 7:
			mainVersion = "2.1";
			break;
		case 8:
			mainVersion = "2.2";
			break;
		case 9:
			mainVersion = "2.3";
			break;
		default:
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
	   return temp; 
    }


}
