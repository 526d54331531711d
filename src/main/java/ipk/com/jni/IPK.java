package ipk.com.jni;

/**
 * JNI bindings; loading the class fails if the ipkjni native library is not on the library path.
 */
public class IPK {
	static {
		System.loadLibrary("ipkjni");
	}

	/**
	 * Length parameters tell native code how many bytes of the array to use.
	 */
	public static native byte[] Base64Encode(byte[] in, int inLen);

	public static native byte[] Base64Decode(byte[] in, int inLen);

	public static native byte[] Hash(byte[] src, byte[] dst, int alg);

	public static native int VerifyData(byte[] data, byte[] sign, int signLen,
			byte[] signerDN, int alg);

	public static native int VerifyFile(byte[] fileName, byte[] signFileName,
			byte[] rootDir, int alg);

	/**
	 * Argument order differs from SymDecrypt: here the length follows the input, there it comes
	 * last.
	 */
	public static native byte[] SymEncrypt(byte[] key, byte[] in, int inLen,
			byte[] iv, int strength);

	/**
	 * Strength comes before iv and the input length is last, unlike SymEncrypt.
	 */
	public static native byte[] SymDecrypt(byte[] key, byte[] in,
			int strength, byte[] iv, int inLen);

	public static native int EncryptFile(byte[] inFile, byte[][] system,
			int sysLen, byte[] destDir, byte[] rootDir);

	public static native byte[] EncryptData(byte[] in, byte[] system,
			byte[] keyId, int inLen);

	/**
	 * Returns several byte arrays, one per part of the envelope.
	 */
	public static native byte[][] GenEnvelope(byte[] symkey,
			int symkeyLen, byte[] pubs, int alg);

	public static native byte[][] GenDE(byte[] matrix, int matrixLen,
			byte[] stlmat, int alg);

	public static native byte[] GetEncMatrixId(byte[] pubmatrix, int alg);

	public static native byte[] GetEncId(byte[] signDN, int alg);

	public static native byte[] GetSignMatrixId(byte[] signDN, int alg);

	public static native byte[] GetSignerId(byte[] signDN, int alg);

	public static native byte[] GetSignTime(byte[] signDN, int alg);

	public static native byte[] GetJNIVersion();

	public static native byte[] EcPointEx(byte[] epk, int epkLen,
			byte[] caPublic, int caPublicLen);
}
