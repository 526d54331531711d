/*
 * Exposes the native UKey token to Java. Methods encode String arguments and range-check key ids,
 * PINs, file names and random lengths. A failed check returns a numeric code instead of a device
 * call. The SMS methods share keyMap through GetDHKey, which derives a per-party key with CalDHKey
 * and keeps its Base64 text for reuse before the IPK AES routines run. The last two methods pass a
 * vid string to the token.
 */
package ipk.com.api;

import ipk.com.jni.IPK;
import ipk.com.jni.UKey;

import java.util.HashMap;

public class UKeyApi {
	/**
	 * Keys are pubmatrix + id + "/" + keyId and values are Base64 key text; nothing removes
	 * entries, so the cache grows for the life of this instance.
	 */
	private HashMap<String, String> keyMap = new HashMap<String, String>();
	
	/**
	 * For pubmatrix "P", Id "bob" and keyId 0 the cache key is "Pbob/0"; a hit skips the device
	 * call entirely.
	 */
	private byte[] GetDHKey(String pubmatrix, String Id, int keyId) {
		String key = pubmatrix + Id + "/" + keyId;
		String value;
		if (keyMap.containsKey(key)) {
			value = keyMap.get(key);
		} else {
			byte[] pubmatrix_b = pubmatrix.getBytes();
			byte[] Id_b = Tool.String2Bytes(Id);
			byte[] dhKey = UKey.CalDHKey(pubmatrix_b, pubmatrix_b.length, Id_b, Id_b.length, keyId);
			if (dhKey.length <= 5) {
				return dhKey; // an error code goes back as it is and is not kept
			}
			// The Base64 text of the DH result, encoded with length 24, is what the SMS methods
			// use as their AES key bytes.
			byte[] value_b64 = IPK.Base64Encode(dhKey, 24);
			value = new String(value_b64);
			keyMap.put(key, value);
		}
		return value.getBytes();
	}

	public String GetJNIVersion() {
		byte[] version = UKey.GetJNIVersion();
		return Tool.Bytes2String(version);
	}

	public int[] Open(int pinType, String pin) {
		byte[] pin_b = Tool.String2Bytes(pin);
		return UKey.Open(pinType, pin_b, pin_b.length);
	}

	public void Close() {
		UKey.Close();
	}

	public String GetSn() {
		byte[] sn = UKey.GetSn();
		return Tool.Bytes2Hex(sn);
	}

	public int ModifyPin(int pinType, String oldPin, String newPin) {
		int i;
		// pinType is checked before the PIN lengths, so one call reports only the first failure;
		// both PINs must be 8 to 16 chars.
		if (pinType > 2 || pinType < 0) {
			i = 3001;
		} else if (oldPin.length() < 8 || oldPin.length() > 16 || newPin.length() < 8 || newPin.length() > 16) {
			i = 3003;
		} else {
			byte[] oldpin_b = Tool.String2Bytes(oldPin);
			byte[] newpin_b = Tool.String2Bytes(newPin);
			i = UKey.ModifyPin(pinType, oldpin_b, oldpin_b.length, newpin_b, newpin_b.length);
		}
		return i;
	}

	public int UnlockPin() {
		return UKey.UnlockPin(2);
	}

	public int[] GetPinStatus() {
		return UKey.PinStatus();
	}

	public int CreateFile(int fileId, String filename, int fileSize) {
		int i;
		// fileId must be within 128..192, the name at most 16 chars and the size at most 8192,
		// tested in that order; the device call takes 3 as its first argument.
		if (fileId < 128 || fileId > 192) {
			i = 4007;
		} else if (filename.length() > 16) {
			i = 4010;
		} else if (fileSize > 8192) {
			i = 4009;
		} else {
			byte[] filename_b = Tool.String2Bytes(filename);
			i = UKey.CreateFile(3, fileId, filename_b, filename_b.length, fileSize);
		}
		return i;
	}

	public int WriteFile(String filename, String data) {
		int i;
		if (filename.length() > 16) {
			i = 4010;
		} else {
			byte[] filename_b = Tool.String2Bytes(filename);
			byte[] data_b = Tool.String2Bytes(data);
			i = UKey.WriteFile(filename_b, filename_b.length, data_b, data_b.length);
		}
		return i;
	}

	public String ReadFile(String filename) {
		String s;
		// The 16 limit counts chars of the String, not encoded bytes.
		if (filename.length() > 16) {
			s = "4010";
		} else {
			byte[] filename_b = Tool.String2Bytes(filename);
			byte[] data_b = UKey.ReadFile(filename_b, filename_b.length);
			s = Tool.Bytes2String(data_b);
		}
		return s;
	}

	public int DeleteFile(String filename) {
		int i;
		if (filename.length() > 16) {
			i = 4010;
		} else {
			byte[] filename_b = Tool.String2Bytes(filename);
			i = UKey.DeleteFile(filename_b, filename_b.length);
		}
		return i;
	}

	public String GetRandom(int randLen) {
		String s;
		// Lengths below 4 or above 32 return "11001"; otherwise the token's random bytes come back
		// as hex text.
		if (randLen > 32 || randLen < 4) {
			s = "11001";
		} else {
			byte[] rand = UKey.GetRandom(randLen);
			s = Tool.Bytes2Hex(rand);
		}
		return s;
	}

	public String GetCertId(int keyId) {
		String s;
		// Key ids must be 0 to 15, as in GetMatrixId, the sign methods and Decrypt; other ids
		// return 5003.
		if (keyId > 15 || keyId < 0) {
			s = "5003";
		} else {
			byte[] certId_b = UKey.GetCertId(keyId);
			s = Tool.Bytes2String(certId_b);
		}
		return s;
	}

	public String GetMatrixId(int keyId) {
		String s;
		if (keyId > 15 || keyId < 0) {
			s = "5003";
		} else {
			byte[] matrixId_b = UKey.GetMatrixId(keyId);
			s = Tool.Bytes2String(matrixId_b);
		}
		return s;
	}

	public byte[] SignString(int keyId, String data) {
		byte[] bs;
		if (keyId > 15 || keyId < 0) {
			bs = "5003".getBytes();
		} else {
			byte[] data_b = Tool.String2Bytes(data);
			bs = UKey.Sign(keyId, data_b, data_b.length);
		}
		return bs;
	}

	public byte[] SignBytes(int keyId, byte[] data, int dataLen) {
		if (keyId > 15 || keyId < 0) {
			return "5003".getBytes();
		}
		return UKey.Sign(keyId, data, dataLen);
	}

	public byte[] SignFile(int keyId, String filename) {
		byte[] bs;
		if (keyId > 15 || keyId < 0) {
			bs = "5003".getBytes();
		} else {
			// The file name is encoded with the platform default charset rather than through
			// Tool.String2Bytes.
			byte[] filename_b = filename.getBytes();
			bs = UKey.SignFile(keyId, filename_b, filename_b.length);
		}
		return bs;
	}

	public byte[] Decrypt(int keyId, byte[] cipher, int cipherLen) {
		if (keyId > 15 || keyId < 0) {
			return "5003".getBytes();
		}
		return UKey.Decrypt(keyId, cipher, cipherLen);
	}

	public int DecryptFile(int keyId, String sfilename, String ofilename) {
		byte[] sfilename_b = sfilename.getBytes();
		byte[] ofilename_b = ofilename.getBytes();
		return UKey.DecryptFile(keyId, sfilename_b, ofilename_b);
	}

	public byte[] SM1Encrypt(int keyType, String data) {
		byte[] data_b = Tool.String2Bytes(data);
		return UKey.SM1Encrypt(keyType, data_b, data_b.length);
	}

	public byte[] TDESEncrypt(int keyType, byte[] data, int dataLen) {
		return UKey.SM1Encrypt(keyType, data, dataLen);
	}

	public byte[] TDESDecryt(int keyType, byte[] cipher, int cipherLen) {
		return UKey.SM1Decrypt(keyType, cipher, cipherLen);
	}

	public byte[] SHA1(String data) {
		byte[] data_b = Tool.String2Bytes(data);
		return UKey.SHA1(data_b, data_b.length);
	}

	public byte[] SHA1(byte[] data, int dataLen) {
		return UKey.SHA1(data, dataLen);
	}

	public byte[] SMSEncrypt(String pubmatrix, String rId, int keyId, String data) {
		// A result of 5 bytes or fewer from GetDHKey is an error code and is returned unencrypted.
		byte[] key = GetDHKey(pubmatrix, rId, keyId);
		if (key.length > 5){
			byte[] data_b = Tool.String2Bytes(data);
			key = IPK.SymEncrypt("AES-128-ECB".getBytes(), data_b, data_b.length, key, key.length);
		}
		return key;
	}

	public String SMSDecrypt(String pubmatrix, String sId, int keyId, byte[] cipher, int cipherLen) {
		String s;
		byte[] key = GetDHKey(pubmatrix, sId, keyId);
		// A short key is an error code and becomes the result String; otherwise the cipher is
		// decrypted with AES-128-ECB.
		if (key.length <= 5) {
			s = Tool.Bytes2String(key);
		} else {
			byte[] data_b = IPK.SymDecrypt("AES-128-ECB".getBytes(), cipher, cipherLen, key, key.length);
			s = Tool.Bytes2String(data_b);
		}
		return s;
	}

	public String SMSDecrypt(String pubmatrix, int keyId, String data) {
		String s;
		byte[] pubmatrix_b = pubmatrix.getBytes();
		byte[] alg = "AES-128-CBC".getBytes();
		// Requires the "SSM1.:" prefix, 36 Base64 envelope chars (6 to 41) and at least 24
		// ciphertext chars, giving the minimum of 66; otherwise 11001.
		if (data.startsWith("SSM1.:") && data.length() >= 66) {
			String env_b64 = data.substring(6, 42);
			byte[] env_b = env_b64.getBytes();
			byte[] env_x = IPK.Base64Decode(env_b, env_b.length);
			if (env_x.length == 5) {
				s = new String(env_x);
			} else {
				// Only the first 25 envelope bytes go to EcPointEx; 5-byte results from the decode
				// or from this call are error codes returned as text.
				byte[] env_xy = IPK.EcPointEx(pubmatrix_b, pubmatrix_b.length, env_x, 25);
				if (env_xy.length == 5) {
					s = new String(env_xy);
				} else {
					byte[] key = UKey.OpenDE(keyId, env_xy, env_xy.length);
					if (key.length == 5) {
						s = new String(key);
					} else if (key[0] != env_x[25] || key[1] != env_x[26]) {
						s = "14008";
					} else {
						// The rest of the text after char 42 is Base64 ciphertext, decrypted with
						// AES-128-CBC under the OpenDE key.
						String cipher_b64 = data.substring(42);
						byte[] cipher_b = cipher_b64.getBytes();
						byte[] cipher = IPK.Base64Decode(cipher_b, cipher_b.length);
						byte[] clear = IPK.SymDecrypt(alg, cipher, cipher.length, key, key.length);
						if (clear.length == 5) {
							s = new String(clear);
						} else {
							s = Tool.Bytes2String(clear);
						}
					}
				}
			}
		} else {
			s = "11001";
		}
		return s;
	}
	
	/**
	 * The vid is encoded with Tool.String2Bytes, and the token's bytes are returned as they come.
	 */
	public byte[] ReadSymKey(String vid) {
		byte[] vid_b = Tool.String2Bytes(vid);
		return UKey.ReadSymKey(vid_b, vid_b.length);
	}
	
	public int[] QueryAuth(String vid) {
		byte[] vid_b = Tool.String2Bytes(vid);
		return UKey.QueryAuth(vid_b, vid_b.length);
	}
}
