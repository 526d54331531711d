/*
 * Tests SKeyWithCache's resealing of a session key for the card, including a repeat after the soft
 * key is closed, and checks that Cache with HitRateStrategy evicts the entry with the fewest hits
 * when full.
 */
package ipk.com.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ipk.com.api.IPKApi;
import ipk.com.api.IPKApiTest;
import ipk.com.api.SCardApi;
import ipk.com.api.SKeyApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.SecureRandom;

@RunWith(RobolectricTestRunner.class)
public class SKeyWithCacheTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void resealsSessionKeyForCardAndServesItAgainFromCache() throws Exception {
		String pkm = IPKApiTest.pkm(tmp, "iwall.sy");
		byte[] key = new byte[16];
		new SecureRandom().nextBytes(key);
		// The session key is sealed for the soft key's identity, skey01.
		byte[] sealed = IPKApi.EncryptData(pkm, "skey01", key, key.length);
		SCardApi card = new SCardApi();
		card.UnlockPin();
		card.Open(0, "12345678");
		try {
			assertEquals(0, SKeyApi.Open("12345678"));
			// makeEnvelope opens the sealed key with the soft key and reseals it for scard01, so
			// the card's Decrypt must give back the original 16 bytes.
			byte[] env = SKeyWithCache.getInstance().makeEnvelope(pkm, sealed, sealed.length, "scard01");
			assertArrayEquals(key, card.Decrypt(0, env, env.length));

			SKeyApi.Close(); // the soft key can't decrypt now: only the cache can serve the key
			// The same sealed bytes are passed again so the second call asks for the same entry.
			env = SKeyWithCache.getInstance().makeEnvelope(pkm, sealed, sealed.length, "scard01");
			assertArrayEquals(key, card.Decrypt(0, env, env.length));
		} finally {
			// The card is closed even when an assertion fails.
			card.Close();
		}
	}

	@Test
	public void fullCacheEvictsEntryWithFewestHits() {
		Cache<Object, String> cache = new Cache<Object, String>();
		cache.setMax(2);
		cache.setStrategy(new HitRateStrategy(cache));
		cache.addElement("a", "1");
		cache.addElement("b", "2");
		// After a is read once, b has the fewest hits, so adding c beyond the maximum of 2 evicts
		// b and the count stays at 2.
		cache.getElement("a");
		cache.addElement("c", "3");
		assertNull(cache.getElement("b"));
		assertEquals("1", cache.getElement("a"));
		assertEquals("3", cache.getElement("c"));
		assertEquals(2, cache.getCurrentCount());
	}
}
