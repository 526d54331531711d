package ipk.com.cache;

import ipk.com.api.Tool;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex MD5 of a byte array, the key under which SKeyWithCache caches a session key.
 */
public class MD5 {
	public static String getMD5(byte[] data) {
		try {
			return Tool.Bytes2Hex(MessageDigest.getInstance("MD5").digest(data));
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected to be thrown.
			throw new IllegalStateException(e);
		}
	}
}
