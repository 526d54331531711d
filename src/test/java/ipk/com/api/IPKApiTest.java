/*
 * Tests IPKApi's static calls together with CPKjni, ASN2Time and IPKException. pkm writes a matrix
 * file whose whole content is the matrix id and returns its path. DeviceApiTest, KeyDevicesTest
 * and SKeyWithCacheTest reuse it to get a matrix for each test.
 */
package ipk.com.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calleza.asn.ASN2Time;
import com.calleza.jni.CPKjni;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** IPKApi and the app's crypto classes over their native stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class IPKApiTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A public matrix file in tmp holding matrixId; returns its path. Shared by the device tests. */
	public static String pkm(TemporaryFolder tmp, String matrixId) throws Exception {
		File f = tmp.newFile(matrixId + ".pkm");
		// Signatures and envelopes made with this file report this id as their matrix id.
		Files.write(f.toPath(), matrixId.getBytes("UTF-8"));
		return f.getPath();
	}

	@Test
	public void base64HashAndSymmetricCiphers() {
		byte[] data = { 0, 1, 2, (byte) 250, 66 };
		// The Base64 round trip includes a byte above 127 to cover negative Java bytes.
		assertArrayEquals(data, IPKApi.Base64Decode(IPKApi.Base64Encode(data)));
		assertEquals("A9993E364706816ABA3E25717850C26C9CD0D89D", Tool.Bytes2Hex(IPKApi.Hash("SHA1", "abc")));
		byte[] cipher = IPKApi.SymEncrypt("AES-128-CBC", "secret text", "k123");
		assertEquals("secret text", Tool.Bytes2String(IPKApi.SymDecrypt("AES-128-CBC", cipher, cipher.length, "k123")));
		// An unknown cipher or hash name returns the code 11004 as the bytes of its text.
		assertEquals("11004", new String(IPKApi.SymEncrypt("NO-SUCH-CIPHER", "x", "k")));
		assertEquals("11004", new String(IPKApi.Hash("NOHASH", "x")));

		CPKjni cpk = new CPKjni();
		// The same 16-byte head and key must be passed to encrypt and to decrypt.
		byte[] head = "0123456789abcdef".getBytes(), key = "key".getBytes();
		byte[] c = cpk.Sym_Encrypt("plain".getBytes(), head, key);
		assertEquals("plain", new String(cpk.Sym_Decrypt(c, head, key)));
	}

	@Test
	public void signaturesVerifyAndCarryTheirFields() throws Exception {
		String matrix = pkm(tmp, "iwall.sy");
		byte[] sig = new CPKjni().cpk_sign("goods 42".getBytes("UTF-8"), matrix.getBytes(), "signer01".getBytes());
		assertEquals(0, IPKApi.VerifyData(matrix, "goods 42", sig, sig.length));
		// Changed data gives 14005, a matrix with another id 11003, a missing matrix file 11008
		// and a malformed signature 11001.
		assertEquals(14005, IPKApi.VerifyData(matrix, "goods 43", sig, sig.length));
		assertEquals(11003, IPKApi.VerifyData(pkm(tmp, "other.mx"), "goods 42", sig, sig.length));
		assertEquals(11008, IPKApi.VerifyData(matrix + ".gone", "goods 42", sig, sig.length));
		assertEquals(11001, IPKApi.VerifyData(matrix, "goods 42", "junk".getBytes(), 4));
		File file = tmp.newFile("goods.txt");
		Files.write(file.toPath(), "goods 42".getBytes("UTF-8"));
		// VerifyFile accepts the same signature over a file holding the same bytes.
		assertEquals(0, IPKApi.VerifyFile(matrix, file.getPath(), sig, sig.length));

		assertEquals("signer01", IPKApi.GetSignerId(sig, sig.length));
		assertEquals("iwall.sy", IPKApi.GetSignMatrixId(sig, sig.length));
		String time = IPKApi.GetSignTime(sig, sig.length);
		String date = new String(new ASN2Time().ASN1_Time(time.getBytes()));
		assertTrue(date, date.matches("20\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		// The sign time's first four characters, as YYMM, become the 20YY-MM prefix of the
		// formatted date.
		assertEquals("20" + time.substring(0, 2) + "-" + time.substring(2, 4), date.substring(0, 7));
		// Input already in date form is refused with 11001.
		assertEquals("11001", new String(new ASN2Time().ASN1_Time("2026-01-01".getBytes())));
	}

	@Test
	public void envelopesNameTheirAddressee() throws Exception {
		String matrix = pkm(tmp, "iwall.sy");
		byte[] env = IPKApi.EncryptData(matrix, "scard01", "hello");
		assertEquals("scard01", IPKApi.GetEncId(env, env.length));
		assertEquals("iwall.sy", IPKApi.GetEncMatrixId(env, env.length));

		File src = tmp.newFile("plain.txt"), out = new File(tmp.getRoot(), "plain.enc");
		Files.write(src.toPath(), "file body".getBytes("UTF-8"));
		// One file is sealed for two addressees, and the output is longer than the plain text.
		assertEquals(0, IPKApi.EncryptFile(matrix, Arrays.asList("scard01", "ukey01"), src.getPath(), out.getPath()));
		assertTrue(out.length() > "file body".length());
		// A missing source file gives 11006.
		assertEquals(11006, IPKApi.EncryptFile(matrix, Arrays.asList("scard01"), src.getPath() + ".gone", out.getPath()));
	}

	@Test
	public void exceptionMessages() {
		IPKException e = new IPKException();
		assertEquals("验证签名失败", e.getMessage(14005));
		// A code with no message of its own gets a fallback text that includes the code in
		// parentheses.
		assertEquals("其它类型错误(9999)", e.getMessage(9999));
	}
}
