/*
 * Each test runs once per device api, with that device's identity string. call finds a public
 * method by name, argument count and argument types, and invokes it through reflection. Before
 * each test the PIN state is reset and the device opened with PIN 12345678; afterwards it is
 * closed. The tests cover PIN lockout and change, the on-device file store, signing, decryption,
 * symmetric and hash work, and SMS encryption.
 */
package ipk.com.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** One test body for SCardApi and UKeyApi, which have the same calls but no common type. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class DeviceApiTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final String identity;
	private Object api;

	@Parameters(name = "{0}")
	public static List<Object[]> devices() {
		// Each row holds a class name and the identity its signatures carry; "{0}" labels each run
		// with the class name.
		return Arrays.asList(new Object[] { "SCardApi", "scard01" }, new Object[] { "UKeyApi", "ukey01" });
	}

	public DeviceApiTest(String apiClass, String identity) throws Exception {
		// The api class needs a public no-argument constructor.
		this.api = Class.forName("ipk.com.api." + apiClass).getConstructor().newInstance();
		this.identity = identity;
	}

	/** Calls the api's public method of that name that takes these arguments. */
	@SuppressWarnings("unchecked")
	private <T> T call(String name, Object... args) throws Exception {
		for (Method m : api.getClass().getMethods()) {
			Class<?>[] types = m.getParameterTypes();
			boolean fits = m.getName().equals(name) && types.length == args.length;
			for (int i = 0; fits && i < types.length; i++)
				fits = types[i].isPrimitive() ? args[i] instanceof Integer : types[i].isInstance(args[i]);
			if (fits)
				return (T) m.invoke(api, args);
		}
		throw new NoSuchMethodException(name);
	}

	@Before
	public void open() throws Exception {
		// UnlockPin comes first so the device opens with 3 tries whatever an earlier test left.
		call("UnlockPin");
		assertArrayEquals(new int[] { 0, 3 }, this.<int[]>call("Open", 0, "12345678"));
	}

	@After
	public void close() throws Exception {
		call("Close");
	}

	@Test
	public void pinSession() throws Exception {
		call("Close");
		// While closed, signing returns the code 1012 as the bytes of its text instead of a
		// signature.
		assertEquals("1012", new String(this.<byte[]>call("SignString", 0, "data")));
		// One wrong PIN gives 3002, and the second value drops from 3 to 2.
		assertArrayEquals(new int[] { 3002, 2 }, this.<int[]>call("Open", 1, "00000000"));
		call("Open", 1, "00000000");
		call("Open", 1, "00000000");
		assertArrayEquals(new int[] { 3, 0, 3 }, this.<int[]>call("GetPinStatus"));
		// After three wrong PINs, even the right PIN is refused with 3004 until UnlockPin.
		assertEquals(3004, this.<int[]>call("Open", 1, "12345678")[0]);
		assertEquals(0, (int) call("UnlockPin"));
		assertArrayEquals(new int[] { 0, 3 }, this.<int[]>call("Open", 1, "12345678"));

		// Index 3 gives 3001, a 4-character new PIN gives 3003 and a wrong old PIN gives 3002;
		// only the last call changes the PIN.
		assertEquals(3001, (int) call("ModifyPin", 3, "12345678", "87654321"));
		assertEquals(3003, (int) call("ModifyPin", 0, "12345678", "8765"));
		assertEquals(3002, (int) call("ModifyPin", 0, "11111111", "87654321"));
		assertEquals(0, (int) call("ModifyPin", 0, "12345678", "87654321"));
		assertEquals(3002, this.<int[]>call("Open", 0, "12345678")[0]);
		assertEquals(0, this.<int[]>call("Open", 0, "87654321")[0]);
		// The PIN is set back so the next test's open with 12345678 works.
		assertEquals(0, (int) call("ModifyPin", 0, "87654321", "12345678"));
	}

	@Test
	public void fileStore() throws Exception {
		// Number 100 gives 4007, an over-long name 4010 and size 9000 gives 4009. Reusing the name
		// "notes" under number 131 gives 4002.
		assertEquals(4007, (int) call("CreateFile", 100, "f", 10));
		assertEquals(4010, (int) call("CreateFile", 130, "a-name-too-long-x", 10));
		assertEquals(4009, (int) call("CreateFile", 130, "f", 9000));
		assertEquals(0, (int) call("CreateFile", 130, "notes", 10));
		assertEquals(4002, (int) call("CreateFile", 131, "notes", 10));
		assertEquals(0, (int) call("WriteFile", "notes", "hello"));
		// A 15-byte write into the 10-byte file fails with 4008.
		assertEquals(4008, (int) call("WriteFile", "notes", "longer than ten"));
		assertEquals("hello", call("ReadFile", "notes"));
		assertEquals(0, (int) call("DeleteFile", "notes"));
		// After deletion, ReadFile returns the code 4001 as its string, and WriteFile returns it
		// as an int.
		assertEquals("4001", call("ReadFile", "notes"));
		assertEquals(4001, (int) call("WriteFile", "notes", "x"));
	}

	@Test
	public void keyWork() throws Exception {
		String matrix = IPKApiTest.pkm(tmp, "iwall.sy");
		byte[] sig = call("SignString", 0, "order 7");
		// A signature made on the device verifies through IPKApi against the matrix file and names
		// the device's identity as signer.
		assertEquals(0, IPKApi.VerifyData(matrix, "order 7", sig, sig.length));
		assertEquals(identity, IPKApi.GetSignerId(sig, sig.length));

		byte[] env = IPKApi.EncryptData(matrix, identity, "for you");
		assertEquals("for you", Tool.Bytes2String(this.<byte[]>call("Decrypt", 0, env, env.length)));
		byte[] other = IPKApi.EncryptData(matrix, "someone", "not yours");
		// An envelope addressed to another identity fails with 14008.
		assertEquals("14008", new String(this.<byte[]>call("Decrypt", 0, other, other.length)));

		File src = tmp.newFile("in.txt"), enc = new File(tmp.getRoot(), "in.enc"), out = new File(tmp.getRoot(), "out.txt");
		Files.write(src.toPath(), "file body".getBytes("UTF-8"));
		// The device decrypts a file sealed for two addressees, even though it is listed second.
		IPKApi.EncryptFile(matrix, Arrays.asList("someone", identity), src.getPath(), enc.getPath());
		assertEquals(0, (int) call("DecryptFile", 0, enc.getPath(), out.getPath()));
		assertEquals("file body", new String(Files.readAllBytes(out.toPath()), "UTF-8"));

		byte[] data = "sixteen byte blk".getBytes("UTF-8");
		byte[] cipher = call("TDESEncrypt", 0, data, data.length);
		// TDESDecryt is spelled as the api names it; the 16-byte block must round-trip exactly.
		assertArrayEquals(data, this.<byte[]>call("TDESDecryt", 0, cipher, cipher.length));
		assertEquals("A9993E364706816ABA3E25717850C26C9CD0D89D", Tool.Bytes2Hex(this.<byte[]>call("SHA1", "abc")));
		// A request for 16 bytes comes back as 32 characters, while 2 gives 11001.
		assertEquals(32, this.<String>call("GetRandom", 16).length());
		assertEquals("11001", call("GetRandom", 2));
		// Indexes 0 and 15 are accepted; 16 and -1 give 5003.
		assertEquals(identity, call("GetCertId", 0));
		assertEquals("iwall.sy", call("GetMatrixId", 15));
		assertEquals("5003", call("GetCertId", 16));
		assertEquals("5003", call("GetMatrixId", -1));
	}

	@Test
	public void dhKeyPerKeyNumberAndFailureNotKept() throws Exception {
		String matrix = IPKApiTest.pkm(tmp, "iwall.sy");
		call("Close");
		// SMSEncrypt while closed returns 1012. Once the device is open, text encrypted for peer01
		// decrypts with the same peer, and key number 16 gives 5003.
		assertEquals("1012", new String(this.<byte[]>call("SMSEncrypt", matrix, "peer01", 0, "hi")));
		call("Open", 0, "12345678");
		byte[] cipher = call("SMSEncrypt", matrix, "peer01", 0, "hi");
		assertEquals("hi", call("SMSDecrypt", matrix, "peer01", 0, cipher, cipher.length));
		assertEquals("5003", new String(this.<byte[]>call("SMSEncrypt", matrix, "peer01", 16, "hi")));
	}
}
