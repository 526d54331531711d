/*
 * Binds the ipkjni native library as static methods; callers pass byte arrays with explicit
 * lengths and receive byte arrays, arrays of arrays, or int status codes.
 */
package ipk.com.jni;

public class IPK {
	static {
		// Runs once on class initialization; if the library cannot be found on java.library.path,
		// an UnsatisfiedLinkError aborts initialization and later uses of the class fail.
		System.loadLibrary("ipkjni");
	}

	public static native byte[] Base64Encode(byte[] in, int inLen);

	public static native byte[] Base64Decode(byte[] in, int inLen);

	public static native byte[] Hash(byte[] alg, byte[] data, int dataLen);

	public static native int VerifyData(byte[] pubmatrix, byte[] data, int dataLen,
			byte[] signval, int signvalLen);

	public static native int VerifyFile(byte[] pubmatrix, byte[] fileName,
			byte[] signval, int signvalLen);

	public static native byte[] SymEncrypt(byte[] alg, byte[] in, int inLen,
			byte[] key, int keyLen);

	public static native byte[] SymDecrypt(byte[] alg, byte[] in,
			int inLen, byte[] key, int keyLen);

	/**
	 * Addressees arrive as an array of byte arrays with a separate count, and the files are named
	 * by byte arrays.
	 */
	public static native int EncryptFile(byte[] pubmatrix, byte[][] addresseeIds,
			int addresseeCount, byte[] inFile, byte[] outFile);

	public static native byte[] EncryptData(byte[] pubmatrix, byte[] addresseeId,
			byte[] in, int inLen);

	/**
	 * Returns several byte arrays at once.
	 */
	public static native byte[][] GenEnvelope(byte[] symkey,
			int symkeyLen, byte[] pubs, int alg);

	public static native byte[][] GenDE(byte[] pubmatrix, int pubmatrixLen,
			byte[] receiverId, int receiverIdLen);

	public static native byte[] GetEncMatrixId(byte[] envelope, int envelopeLen);

	public static native byte[] GetEncId(byte[] envelope, int envelopeLen);

	public static native byte[] GetSignMatrixId(byte[] signval, int signvalLen);

	public static native byte[] GetSignerId(byte[] signval, int signvalLen);

	public static native byte[] GetSignTime(byte[] signval, int signvalLen);

	public static native byte[] GetJNIVersion();

	public static native byte[] EcPointEx(byte[] pubmatrix, int pubmatrixLen,
			byte[] envelope, int envelopeLen);
}
