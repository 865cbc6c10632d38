/*
 * Computes MD5 digests of a file's bytes or of a string's UTF-8 bytes and renders them as 32
 * uppercase hex characters. Failures print a stack trace and yield null.
 */
package com.mitenix.android.camera.ulifeplus.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

	public static String getFileMd5(String path) {
		String md5 = null;

		File file = new File(path);
		// A missing or zero-length file skips hashing and returns null, as does any read error
		// below.
		if (file.exists() && file.length() > 0) {
			InputStream in = null;

			try {
				in = new FileInputStream(file);
				// Streams the file in 10240-byte chunks, so memory use does not grow with file
				// size.
				byte[] buffer = new byte[10240];
				MessageDigest digest = MessageDigest.getInstance("MD5");
				int len;
				while ((len = in.read(buffer)) != -1) {
					digest.update(buffer, 0, len);
				}
				md5 = byteArrayToHex(digest.digest());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return md5;
	}

	public static String getStringMd5(String string) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			return byteArrayToHex(digest.digest(string.getBytes("UTF-8")));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	static String byteArrayToHex(byte[] byteArray) {
		char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7','8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		char[] resultCharArray = new char[byteArray.length * 2];
		int index = 0;
		for (byte b : byteArray) {
			// The byte is sign-extended to int, so the mask after the shift keeps just the high
			// nibble. Example: byte 0xAB (-85) gives 'A' then 'B'.
			resultCharArray[index++] = hexDigits[b >>> 4 & 0xf];
			resultCharArray[index++] = hexDigits[b & 0xf];
		}
		return new String(resultCharArray).toUpperCase().trim();
	}
}
