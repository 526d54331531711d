/*
 * Singleton that caches decrypted session keys, keyed by the MD5 text of the encrypted key and
 * stored as Base64, and builds envelopes from them.
 */
package ipk.com.cache;

import ipk.com.api.IPKApi;
import ipk.com.api.SKeyApi;

public class SKeyWithCache {
	private static SKeyWithCache instance = new SKeyWithCache();

	private Cache<Object, String> cache = null;
	private SKeyWithCache() {
		cache = new Cache<Object, String>();
		cache.setStrategy(new HitRateStrategy(cache));
	}

	public static SKeyWithCache getInstance() {
		return instance;
	}

	public byte[] makeEnvelope(String pubmatrix, byte[] sessionkey, int keyLen,
			String addresseeId) {
		String hashValue = MD5.getMD5(sessionkey);
		String symmetricKey = cache.getElement(hashValue);
		byte[] symkey_b = null;
		// no cache, decrypt
		if (symmetricKey == null) {
			// Only decryption and the add are serialized; two threads missing at once both
			// decrypt, and the second add stores nothing since the key already exists.
			synchronized (this) {
				symkey_b = SKeyApi.Decrypt(0, sessionkey, keyLen);
				cache.addElement(hashValue, IPKApi.Base64Encode(symkey_b));
			}
		}
		else//cache
		{
			symkey_b=IPKApi.Base64Decode(symmetricKey);
		}
		return SKeyApi.MakeEnvelope(pubmatrix, symkey_b, symkey_b.length,
				addresseeId);
	}

	public void setMaxCache(int max)
	{
		cache.setMax(max);
	}
}
