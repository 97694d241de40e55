/*
 * Produces MD5 digests as hex text from a byte array, a string or a file's contents. Both
 * md5String methods emit lowercase hex, while md5sum goes through toHexString and emits uppercase,
 * so the same input gives strings that differ in case.
 */
package com.ixnenex.vod.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5 {
	
	private static final char[] HEX_DIGITS ={'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
	public static String md5String(byte[] bytes) {
		if(bytes == null){
			return null;
		}
		String res = null;
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");	    
		} catch (Exception ex) {
			// If MD5 is unavailable, this returns the array's identity string rather than a hash.
			return bytes.toString();
		}
		md.reset();
		md.update(bytes);
		byte[] md5 = md.digest();
		
		StringBuffer md5hex = new StringBuffer();
		for (int i = 0; i < md5.length; i++) {
			// Pads each byte to two digits: 0x0a gives "0a", not "a".
			if ((md5[i] & 0xff) < 0x10)
				md5hex.append("0");
			md5hex.append(Long.toString(md5[i] & 0xff, 16));
		}
		res = md5hex.toString();
		return res;
	}
	
	
	public static String md5String(String data) {
		// Encodes with the platform default charset; null data throws NullPointerException.
		byte[] bytes = data.getBytes();
		String res = null;
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");	    
		} catch (Exception ex) {
			return data;
		}
		md.reset();
		md.update(bytes);
		byte[] md5 = md.digest();
		
		StringBuffer md5hex = new StringBuffer();
		for (int i = 0; i < md5.length; i++) {
			if ((md5[i] & 0xff) < 0x10)
				md5hex.append("0");
			md5hex.append(Long.toString(md5[i] & 0xff, 16));
		}
		res = md5hex.toString();
		return res;
	}
	
	
	public static String md5sum(String filePath) {
		InputStream fis = null;
		String res = null;
		byte[] buffer = new byte[1024];
		int numRead = 0;
		MessageDigest md5 = null;
		try {
		fis = new FileInputStream(filePath);
		md5 = MessageDigest.getInstance("MD5");
		// Reads 1024-byte chunks until end of file; any failure returns null.
		while ((numRead = fis.read(buffer)) > 0) {
		md5.update(buffer, 0, numRead);
		}
		fis.close();
		res = toHexString(md5.digest());
	} catch (Exception e) {
		try { if (fis != null) fis.close(); } catch (Exception ex) { }
	}
	return res;
	}
	public static String toHexString(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			// Writes the high nibble, then the low one: 0x3C gives "3C".
			sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
			sb.append(HEX_DIGITS[b[i] & 0x0f]);
		}
		return sb.toString();
		}
	}
