/*
 * Hashes a string's bytes with MessageDigest and hex-encodes the result, in lower or upper case.
 */
package unnamed;

import java.security.MessageDigest;

public class HashUtils2 {

	public static String md5Upper(String str) {
		return md5(str, true);
	}

	public static String md5(String str, boolean isToUpper) {
		byte[] digest;
		// Any exception during digest lookup or hashing, including a null str, is caught and
		// printed, so the method returns this empty string instead of throwing.
		String toHex = "";
		try {
			digest = MessageDigest.getInstance("").digest(str.getBytes());
			toHex = toHex(digest, isToUpper);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return toHex;
	}

	@SuppressWarnings("unused")
	public static String toHex(byte[] bytes, boolean isToUpper) {
		StringBuffer md5str = new StringBuffer();
		// 把数组每一字节换成16进制连成md5字符串
		int digital;
		for (int i = 0; i < bytes.length; i++) {
			digital = bytes[i];

			// Java bytes are signed, so 256 is added to negatives: byte -85 becomes 171, which is
			// hex ab.
			if (digital < 0) {
				digital += 256;
			}
			// Values below 16 get a leading zero, for example 10 becomes 0a, so every byte yields
			// two characters.
			if (digital < 16) {
				md5str.append("0");
			}
			md5str.append(Integer.toHexString(digital));
		}
		String hashStr = "";
		// Case is applied once to the whole string at the end.
		if (isToUpper) {
			hashStr = md5str.toString().toUpperCase();
		} else {
			hashStr = md5str.toString().toLowerCase();
		}
		return hashStr;
	}

}
