package com.elnovik.util;

import java.security.MessageDigest;

/**
 * MD5 摘要
 */
public class MD5 {

	public static String md5(String str) throws Exception {
		// The string is encoded as UTF-8 before hashing; the result is 32 lowercase hex
		// characters.
		byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("utf-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			// & 0xff makes the byte unsigned, so -1 prints as "ff" rather than a sign-extended
			// value.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
