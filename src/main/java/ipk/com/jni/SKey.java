/*
 * Binds the skeyjni native library; unlike SCard and UKey, its Open takes only a PIN array, with
 * no slot or length.
 */
package ipk.com.jni;

public class SKey {
	static {
		System.loadLibrary("skeyjni");
	}

	public static native int Open(byte[] pin);

	public static native int ModifyPin(byte[] oldPin, byte[] newPin);

	public static native void Close();

	public static native byte[] GenCert(byte[] certId, int period, int type);

	/**
	 * Called with key 0 by SKeyWithCache to recover session keys.
	 */
	public static native byte[] Decrypt(int keyId, byte[] cipher, int cipherLen);

	/**
	 * The key length is passed explicitly; the other arrays are not.
	 */
	public static native byte[] MakeEnvelope(byte[] pubmatrix, byte[] key,
			int keyLen, byte[] addresseeId);

	public static native byte[] GetMatrixId(byte[] cert, int certLen);
}
