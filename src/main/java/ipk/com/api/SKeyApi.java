/*
 * Static wrappers over the native SKey calls: String arguments are encoded as UTF-8 with
 * String2Bytes, text results are decoded with Bytes2String, and Decrypt alone range-checks its key
 * id.
 */
package ipk.com.api;

import ipk.com.jni.SKey;

public class SKeyApi {
	/**
	 * Returns null after printing the stack trace if encoding throws; the callers here then pass
	 * that null on to SKey.
	 */
	public static byte[] String2Bytes(String s) {
		byte[] bytes;
		try {
			bytes = s.getBytes("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			bytes = null;
		}
		return bytes;
	}
	
	public static String Bytes2String(byte[] b) {
		String s;
		try {
			s = new String(b, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			s = null;
		}
		return s;
	}
	
	public static int Open(String pin) {
		byte[] pin_b = String2Bytes(pin);
		return SKey.Open(pin_b);
	}
	
	public static byte[] GenCert(String certId, int period, int type) {
		byte[] certId_b = String2Bytes(certId);
		return SKey.GenCert(certId_b, period, type);
	}
	
	public static String GetMatrixId(byte[] cert, int certLen) {
		byte[] matrix_b = SKey.GetMatrixId(cert, certLen);
		return Bytes2String(matrix_b);
	}
	
	public static byte[] Decrypt(int keyId, byte[] cipher, int cipherLen) {
		// Key ids outside 0..15 return the bytes of "5003" without calling the device.
		if (keyId > 15 || keyId < 0) {
			return "5003".getBytes();
		}
		return SKey.Decrypt(keyId, cipher, cipherLen);
	}
	
	public static int ModifyPin(String oldpin, String newpin) {
		byte[] oldpin_b = String2Bytes(oldpin);
		byte[] newpin_b = String2Bytes(newpin);
		return SKey.ModifyPin(oldpin_b, newpin_b);
	}
	
	public static byte[] MakeEnvelope(String pubmatrix, byte[] skey, int skeyLen, String addresseeId) {		
		// The matrix uses the platform default charset, while the addressee id goes through UTF-8.
		byte[] pubmatrix_b = pubmatrix.getBytes();
		byte[] addresseeId_b = String2Bytes(addresseeId);
		return SKey.MakeEnvelope(pubmatrix_b, skey, skeyLen, addresseeId_b);		
	}
	
	public static void Close() {
		SKey.Close();
	}
}
