/*
 * Passes string and byte conversions on to SKeyApi and turns a byte array into uppercase hex, two
 * digits per byte.
 */
package ipk.com.api;

/**
 * Conversions shared by the api classes.
 */
public class Tool {
	public static byte[] String2Bytes(String s) {
		return SKeyApi.String2Bytes(s);
	}

	public static String Bytes2String(byte[] b) {
		return SKeyApi.Bytes2String(b);
	}

	public static String Bytes2Hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			// Masking with 0xff maps a negative byte into 0..255, so (byte) -1 prints as FF and
			// not as a sign-extended int.
			sb.append(String.format("%02X", x & 0xff));
		}
		return sb.toString();
	}
}
