/*
 * Hashes bytes with the platform's MD5 and writes the 16-byte digest as 32 lowercase hex digits.
 */
package com.quaranor.android.ehire.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {
	/**
	 * 小写十六进制的MD5
	 */
	public static String md5(byte[] source) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(source)) {
				// The mask gives a value from 0 to 255, so a byte of -1 prints as ff and a byte of
				// 10 prints as 0a.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
