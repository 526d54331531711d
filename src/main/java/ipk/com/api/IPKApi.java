package ipk.com.api;

import ipk.com.jni.IPK;

import java.util.List;

/**
 * This class provide basic api for ipk.
 */
public class IPKApi
{
	public static String GetJNIVersion()
	{
		byte[] version = IPK.GetJNIVersion();
		return Tool.Bytes2String(version);
	}

	/**
	 * verify string signature
	 * 
	 * @param pubmatrix
	 *            public matrix
	 * @param data
	 *            data to be verified
	 * @param signval
	 *            signature value
	 */
	public static int VerifyData(String pubmatrix, String data, byte[] signval, int signvalLen)
	{
		// The matrix is converted with the platform default charset, while the data goes through
		// Tool.String2Bytes, so the two strings may be encoded differently.
		byte[] pubmatrix_b = pubmatrix.getBytes();
		byte[] data_b = Tool.String2Bytes(data);
		// The length passed to the native call is the full length of the converted array.
		return IPK.VerifyData(pubmatrix_b, data_b, data_b.length, signval, signvalLen);
	}

	/**
	 * verify binary signature
	 * 
	 * @param pubmatrix
	 *            public matrix
	 * @param data
	 *            data to be verified
	 * @param signval
	 *            signature value
	 */
	public static int VerifyData(String pubmatrix, byte[] data, int dataLen, byte[] signval, int signvalLen)
	{
		byte[] pubmatrix_b = pubmatrix.getBytes();
		// The caller supplies dataLen separately from the array, so only part of a larger buffer
		// can be verified.
		return IPK.VerifyData(pubmatrix_b, data, dataLen, signval, signvalLen);
	}

	/**
	 * verify file signature
	 * 
	 * @param pubmatrix
	 *            public matrix
	 * @param filename
	 *            filename
	 * @param signval
	 *            signature value
	 */
	public static int VerifyFile(String pubmatrix, String filename, byte[] signval, int signvalLen)
	{
		byte[] pubmatrix_b = pubmatrix.getBytes();
		byte[] filename_b = filename.getBytes();
		return IPK.VerifyFile(pubmatrix_b, filename_b, signval, signvalLen);
	}

	/**
	 * 
	 * @param signval
	 *            signature value
	 * @return signer Id
	 */
	public static String GetSignerId(byte[] signval, int signvalLen)
	{
		byte[] signerId_b = IPK.GetSignerId(signval, signvalLen);
		return Tool.Bytes2String(signerId_b);
	}

	/**
	 * 
	 * @param signval
	 *            signature value
	 * @return sign time
	 */
	public static String GetSignTime(byte[] signval, int signvalLen)
	{
		byte[] signTime_b = IPK.GetSignTime(signval, signvalLen);
		return Tool.Bytes2String(signTime_b);
	}

	/**
	 * 
	 * @param signval
	 *            signature value
	 * @return matrix Id
	 */
	public static String GetSignMatrixId(byte[] signval, int signvalLen)
	{
		byte[] matrixId_b = IPK.GetSignMatrixId(signval, signvalLen);
		return Tool.Bytes2String(matrixId_b);
	}

	/**
	 * encrypt string
	 * 
	 * @param pubmatrix
	 *            public matrix
	 * @param addresseeId
	 *            addressee Id
	 * @param data
	 *            data to be encrypted
	 * @return envelope
	 */
	public static byte[] EncryptData(String pubmatrix, String addresseeId, String data)
	{
		byte[] pubmatrix_b = pubmatrix.getBytes();
		byte[] addresseeId_b = Tool.String2Bytes(addresseeId);
		byte[] data_b = Tool.String2Bytes(data);
		return IPK.EncryptData(pubmatrix_b, addresseeId_b, data_b, data_b.length);
	}

	/**
	 * encrypt binary data
	 * 
	 * @param pubmatrix
	 *            public matrix
	 * @param addresseeId
	 *            addressee Id
	 * @param data
	 *            data to be encrypted
	 * @return envelope
	 */
	public static byte[] EncryptData(String pubmatrix, String addresseeId, byte[] data, int dataLen)
	{
		byte[] pubmatrix_b = pubmatrix.getBytes();
		byte[] addresseeId_b = Tool.String2Bytes(addresseeId);
		return IPK.EncryptData(pubmatrix_b, addresseeId_b, data, dataLen);
	}

	/**
	 * encrypt file
	 * 
	 * @param pubmatrix
	 *            public matrix
	 * @param lsUser
	 *            addressee Ids
	 * @param sfilename
	 * @param ofilename
	 */
	public static int EncryptFile(String pubmatrix, List<String> lsUser, String sfilename, String ofilename)
	{
		byte[] pubmatrix_b = pubmatrix.getBytes();
		byte[] sfilename_b = sfilename.getBytes();
		byte[] ofilename_b = ofilename.getBytes();
		int num = lsUser.size();
		// The addressee ids are copied into an array in list order, and num tells the native side
		// how many rows to read. An empty list gives num 0.
		byte[][] addrs = new byte[num][];
		for (int i = 0; i < num; ++i)
			addrs[i] = Tool.String2Bytes(lsUser.get(i));
		return IPK.EncryptFile(pubmatrix_b, addrs, num, sfilename_b, ofilename_b);
	}

	/**
	 * 
	 * @param envelope
	 *            envlope
	 * @return encId
	 */
	public static String GetEncId(byte[] envelope, int envelopeLen)
	{
		byte[] encId_b = IPK.GetEncId(envelope, envelopeLen);
		return Tool.Bytes2String(encId_b);
	}

	/**
	 * 
	 * @param envelope
	 *            envlope
	 * @return matrix Id
	 */
	public static String GetEncMatrixId(byte[] envelope, int envelopeLen)
	{
		byte[] matrixId_b = IPK.GetEncMatrixId(envelope, envelopeLen);
		return Tool.Bytes2String(matrixId_b);
	}

	/**
	 * symmetric encryption
	 * 
	 * @param alg
	 *            algorithm
	 * @param data
	 *            data to be encrypted
	 * @param symkey
	 *            key
	 * @return cipher
	 */
	public static byte[] SymEncrypt(String alg, String data, String symkey)
	{
		byte[] alg_b = Tool.String2Bytes(alg);
		byte[] data_b = Tool.String2Bytes(data);
		byte[] symkey_b = Tool.String2Bytes(symkey);
		return IPK.SymEncrypt(alg_b, data_b, data_b.length, symkey_b, symkey_b.length);
	}

	/**
	 * symmetric encryption
	 * 
	 * @param alg
	 *            algorithm
	 * @param data
	 *            data to be encrypted
	 * @param symkey
	 *            key
	 * @return cipher
	 */
	public static byte[] SymEncrypt(String alg, byte[] data, int dataLen, String symkey)
	{
		byte[] alg_b = Tool.String2Bytes(alg);
		byte[] symkey_b = Tool.String2Bytes(symkey);
		return IPK.SymEncrypt(alg_b, data, dataLen, symkey_b, symkey_b.length);
	}

	/**
	 * symmetric decryption
	 * 
	 * @param alg
	 *            algorithm
	 * @param cipher
	 *            cipher to be decrypted
	 * @param symkey
	 *            key
	 * @return plained data
	 */
	public static byte[] SymDecrypt(String alg, byte[] cipher, int cipherLen, String symkey)
	{
		byte[] alg_b = Tool.String2Bytes(alg);
		byte[] symkey_b = Tool.String2Bytes(symkey);
		return IPK.SymDecrypt(alg_b, cipher, cipherLen, symkey_b, symkey_b.length);
	}

	/**
	 * calculate hash value
	 * 
	 * @param alg
	 *            algorithm
	 * @param data
	 *            data to be calculated
	 * @return hash value
	 */
	public static byte[] Hash(String alg, String data)
	{
		byte[] alg_b = Tool.String2Bytes(alg);
		byte[] data_b = Tool.String2Bytes(data);
		return IPK.Hash(alg_b, data_b, data_b.length);
	}

	/**
	 * calculate hash value
	 * 
	 * @param alg
	 *            algorithm
	 * @param data
	 *            data to be calculated
	 * @return hash value
	 */
	public static byte[] Hash(String alg, byte[] data, int dataLen)
	{
		byte[] alg_b = Tool.String2Bytes(alg);
		return IPK.Hash(alg_b, data, dataLen);
	}

	/**
	 * base 64 encode
	 * 
	 * @param data
	 *            data to be encoded
	 * @return encoded string
	 */
	public static String Base64Encode(byte[] data)
	{
		// A null array returns an empty string rather than reaching the native encoder.
		if (data == null)
			return "";
		int len = data.length;
		byte[] b64 = IPK.Base64Encode(data, len);
		// The encoded bytes are read back with the platform default charset.
		return new String(b64);
	}

	/**
	 * base 64 decode
	 * 
	 * @param b64
	 *            data of base64 encoded
	 * @return decoded
	 */
	public static byte[] Base64Decode(String b64)
	{
		// A null argument throws here, because getBytes is called before any native call.
		byte[] b64_bin = b64.getBytes();
		return IPK.Base64Decode(b64_bin, b64_bin.length);
	}

	/**
	 * encrypt short msg
	 * 
	 * @param pubmatrix
	 *            public matrix
	 * @param rId
	 *            receiver's id
	 * @param data
	 *            data to be encrypted
	 * @return cipher
	 */
	public static String SMSEncrypt(String pubmatrix, String rId, String data)
	{
		byte[] pubmatrix_b = pubmatrix.getBytes();
		byte[] rId_b = Tool.String2Bytes(rId);
		byte[] data_b = Tool.String2Bytes(data);
		byte[] alg_b = "AES-128-CBC".getBytes();
		StringBuffer result = new StringBuffer();
		// GenDE returns two rows. Row 0 is used as the symmetric key. Row 1 is the envelope, whose
		// indexes 25 and 26 are overwritten below.
		byte[][] keyenv = IPK.GenDE(pubmatrix_b, pubmatrix_b.length, rId_b, rId_b.length);
		// This loop runs once only; every path ends in a break. It exists so the error cases can
		// leave early.
		for (;;)
		{
			// A 5-byte key row is taken as an error result from GenDE. It becomes the whole return
			// value, without the prefix.
			if (keyenv[0].length == 5)
			{
				result = new StringBuffer(new String(keyenv[0]));
				break;
			}
			byte[] cipher = IPK.SymEncrypt(alg_b, data_b, data_b.length, keyenv[0], keyenv[0].length);
			// A 5-byte result from SymEncrypt is handled the same way and returned as it is.
			if (cipher.length == 5)
			{
				result = new StringBuffer(new String(cipher));
				break;
			}

			result.append("SSM1.:");
			// The first two key bytes are stored at envelope indexes 25 and 26. The envelope row
			// must therefore hold at least 27 bytes, and the key at least 2.
			keyenv[1][25] = keyenv[0][0];
			keyenv[1][26] = keyenv[0][1];
			// Only the first 27 bytes of the envelope are encoded, including the two key bytes
			// copied in above.
			byte[] env = IPK.Base64Encode(keyenv[1], 27);
			result.append(new String(env));
			byte[] cipher_b64 = IPK.Base64Encode(cipher, cipher.length);
			// The output is the prefix, then the encoded envelope, then the encoded cipher, with
			// no separator between the last two.
			result.append(new String(cipher_b64));
			break;
		}
		return result.toString();
	}
}
