package ipk.com.jni;

/**
 * JNI bindings backed by the skeyjni native library; no slot argument is taken by any method.
 */
public class SKey {
	static {
		System.loadLibrary("skeyjni");
	}

	public static native int Open(byte[] pin);

	public static native int ModifyPin(byte[] oldPin, byte[] pin);

	public static native void Close();

	public static native byte[] GenCert(byte[] in, int inLen, int alg);

	/**
	 * Called with alg 0 by SKeyWithCache to recover session keys.
	 */
	public static native byte[] Decrypt(int alg, byte[] system, int sysLen);

	public static native byte[] MakeEnvelope(byte[] pubmatrix, byte[] key,
			int keyLen, byte[] signatureId);

	public static native byte[] GetMatrixId(byte[] signId, int alg);
}
