package com.quaranor.android.ehire;

public class GetOSVersion {
	/**
	 * 获取Android版本号
	 */
	public static String getOSMainVersion() {
		String MainVersion = "";
		int sdkVersion = strToInt(android.os.Build.VERSION.SDK);
		switch (sdkVersion) {
		case 1:
			MainVersion = "1.0";
			break;

		case 2:
			MainVersion = "1.1";
			break;
		case 3:
			MainVersion = "1.5";
			break;
		case 4:
			MainVersion = "1.6";
			break;
		case 5:
			MainVersion = "2.0";
			break;
		case 6:
			MainVersion = "2.0.1";
			break;
		case 7:
			MainVersion = "2.1";
			break;
		case 8:
			MainVersion = "2.2";
			break;
		case 9:
			MainVersion = "2.3";
			break;
		default:
			MainVersion = android.os.Build.VERSION.RELEASE;
			break;
		}
		return MainVersion;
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
