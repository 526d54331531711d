/*
 * Checks that MainActivity, once set up, has copied the public matrix file to iwall/iwall.sy.pkm
 * on external storage. That is the path CaptureActivity verifies signatures against. It also
 * checks that the imageButton_smyz button starts CaptureActivity.
 */
package com.calleza.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.calleza.pic.qrcode.R;
import com.google.zxing.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void startsCopiesMatrixAndOpensScanner() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		File pkm = new File(Environment.getExternalStorageDirectory(), "iwall/iwall.sy.pkm");
		assertTrue(pkm.exists());
		// The file holds the matrix id "iwall.sy", the same form IPKApiTest.pkm writes; trim lets
		// trailing whitespace pass.
		assertEquals("iwall.sy", new String(Files.readAllBytes(pkm.toPath()), "UTF-8").trim());

		activity.findViewById(R.id.imageButton_smyz).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), next.getComponent().getClassName());
	}
}
