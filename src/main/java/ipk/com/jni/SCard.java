/*
 * Binds the scardjni native library as static methods that take byte arrays with explicit lengths;
 * one group addresses a numbered slot, while Close, PinStatus, the file calls, CalDHKey, SHA1,
 * GetRandom and GetSn take no slot.
 */
package ipk.com.jni;

public class SCard {
	static {
		// Loaded when the class is first initialized, independently of the other binding classes,
		// so each class needs only its own library present.
		System.loadLibrary("scardjni");
	}

	/**
	 * Returns an int array rather than a single status code.
	 */
	public static native int[] Open(int slot, byte[] pin, int pinLen);

	public static native int UnlockPin(int slot);

	public static native void Close();

	public static native int ModifyPin(int slot, byte[] oldPin, int oldLen,
			byte[] newPin, int newLen);

	public static native byte[] Sign(int slot, byte[] input, int inputLen);

	public static native byte[] SignFile(int slot, byte[] inFile, int inFileLen);

	public static native int DecryptFile(int slot, byte[] inFile, byte[] outFile);

	public static native byte[] Decrypt(int slot, byte[] cipher, int cipherLen);

	public static native byte[] OpenEnvelope(int slot, byte[] in, int inLen);

	public static native byte[] OpenDE(int slot, byte[] de, int inLen);

	public static native byte[] GetMatrixId(int slot);

	public static native byte[] GetCertId(int slot);

	public static native int[] PinStatus();

	public static native int WriteFile(byte[] fileName, int fNameLen, byte[] data, int fLen);

	public static native int CreateFile(int filePriv, int fileId, byte[] fileName,
			int fNameLen, int fLen);

	public static native byte[] ReadFile(byte[] filename, int len);

	public static native int DeleteFile(byte[] fileName, int fNameLen);	
	
	public static native byte[] CalDHKey(byte[] pubmatrix, int pubmatrixLen, byte[] id,
			int idLen, int keyId);

	public static native byte[] SM1Encrypt(int slot, byte[] in, int inLen);

	public static native byte[] SM1Decrypt(int slot, byte[] in, int inLen);

	/**
	 * Unlike SM1Encrypt, which takes a slot, the SMS pair takes key, IV and a padding flag from
	 * the caller.
	 */
	public static native byte[] SMSEncrypt(byte[] key, int keyLen, byte[] iv,
			int ivLen, int padding, byte[] in, int inLen);

	public static native byte[] SMSDecrypt(byte[] key, int keyLen, byte[] iv,
			int ivLen, int padding, byte[] in, int inLen);

	public static native byte[] SHA1(byte[] data, int dataLen);

	public static native byte[] GetRandom(int len);

	public static native byte[] GetSn();

	public static native byte[] GetJNIVersion();
}
