/*
 * Before each test, both the smart card and the USB key are opened with PIN 12345678 against a
 * fresh matrix file; afterwards they are closed along with the soft key. The tests cover SMS text
 * that only the addressed device can read, the USB key's per-application keys and authorisation
 * check, and the soft key's certificate, envelope and PIN calls.
 */
package ipk.com.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** SMS between the devices, the USB key's own calls and the soft key. */
@RunWith(RobolectricTestRunner.class)
public class KeyDevicesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final SCardApi card = new SCardApi();
	private final UKeyApi ukey = new UKeyApi();
	private String matrix;

	@Before
	public void openDevices() throws Exception {
		matrix = IPKApiTest.pkm(tmp, "iwall.sy");
		card.UnlockPin();
		ukey.UnlockPin();
		assertEquals(0, card.Open(0, "12345678")[0]);
		assertEquals(0, ukey.Open(0, "12345678")[0]);
	}

	@After
	public void closeDevices() {
		card.Close();
		ukey.Close();
		SKeyApi.Close();
	}

	@Test
	public void shortMessages() {
		String sms = IPKApi.SMSEncrypt(matrix, "ukey01", "meet at noon");
		assertEquals("meet at noon", ukey.SMSDecrypt(matrix, 0, sms));
		// The SMS for ukey01 decrypts only on the USB key; the card gets 14008, and text that is
		// not ciphertext gives 11001.
		assertEquals("14008", card.SMSDecrypt(matrix, 0, sms));
		assertEquals("11001", ukey.SMSDecrypt(matrix, 0, "plain text"));

		byte[] cipher = card.SMSEncrypt(matrix, "ukey01", 0, "dh text");
		// For the card's SMSEncrypt the USB key must be told the sender, scard01, to decrypt.
		assertEquals("dh text", ukey.SMSDecrypt(matrix, "scard01", 0, cipher, cipher.length));
	}

	@Test
	public void usbKeySymKeyAndAuth() {
		byte[] key = ukey.ReadSymKey("app-1");
		assertEquals(16, key.length);
		// ReadSymKey returns 16 bytes that are the same for one application id and differ between
		// ids.
		assertArrayEquals(key, ukey.ReadSymKey("app-1"));
		assertFalse(Arrays.equals(key, ukey.ReadSymKey("app-2")));
		assertArrayEquals(new int[] { 0 }, ukey.QueryAuth(ukey.GetSn()));
		// QueryAuth accepts the key's own serial with {0} and answers the card's serial with
		// {6001}.
		assertArrayEquals(new int[] { 6001 }, ukey.QueryAuth(card.GetSn()));
	}

	@Test
	public void softKey() {
		assertEquals(3002, SKeyApi.Open("00000000"));
		assertEquals(0, SKeyApi.Open("12345678"));
		byte[] cert = SKeyApi.GenCert("user1", 365, 1);
		assertEquals("iwall.sy", SKeyApi.GetMatrixId(cert, cert.length));

		byte[] env = IPKApi.EncryptData(matrix, "skey01", "session");
		assertEquals("session", Tool.Bytes2String(SKeyApi.Decrypt(0, env, env.length)));
		// Key number 16 gives 5003 on the soft key too.
		assertEquals("5003", new String(SKeyApi.Decrypt(16, env, env.length)));
		// The soft key reseals the key "k" for scard01, and the card opens it.
		byte[] resealed = SKeyApi.MakeEnvelope(matrix, "k".getBytes(), 1, "scard01");
		assertEquals("k", new String(card.Decrypt(0, resealed, resealed.length)));

		// The soft key's PIN is static state shared between tests, so it is set back to 12345678.
		assertEquals(0, SKeyApi.ModifyPin("12345678", "abcdefgh"));
		assertEquals(0, SKeyApi.Open("abcdefgh"));
		assertEquals(0, SKeyApi.ModifyPin("abcdefgh", "12345678"));
	}
}
