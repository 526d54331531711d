/*
 * Drives CaptureActivity through Robolectric's shadow camera. openCamera builds the activity and
 * calls surfaceCreated on every callback registered on the preview's holder, which makes the
 * activity open the camera and start previewing. scan then pushes one NV21 frame from QrFrames
 * into the preview callback. The tests cover a plain code, a signed code and an altered copy of
 * it, a frame with no code, and releasing the camera.
 */
package com.google.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.calleza.base64.Base64JNI;
import com.calleza.jni.CPKjni;
import com.calleza.pic.qrcode.R;
import com.calleza.qrcode.CommonCodeActivity;
import com.calleza.qrcode.GlobalParameter;
import com.calleza.qrcode.Info;
import com.calleza.qrcode.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
	private CaptureActivity activity;
	private SurfaceHolder holder;

	@Before
	public void openCamera() {
		// gBitmap is cleared first so blankFrameKeepsScanning can show that a frame without a code
		// stores no thumbnail.
		GlobalParameter.gBitmap = null;
		activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		SurfaceView preview = (SurfaceView) activity.findViewById(R.id.preview_view);
		holder = preview.getHolder();
		// The activity's own callback is among those registered, so this opens the camera that
		// scan later asserts is previewing.
		for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
			c.surfaceCreated(holder);
	}

	/** Feeds one frame to the camera that the scan screen opened. */
	static void scan(CaptureActivity activity, byte[] frame) {
		// camera is a package-private field of CaptureActivity, readable here because this test
		// shares its package.
		ShadowCamera camera = shadowOf(activity.camera);
		assertTrue(camera.isPreviewing());
		camera.invokePreviewCallback(frame);
	}

	@Test
	public void plainTextCodeOpensCommonCodeScreen() throws Exception {
		scan(activity, QrFrames.frame("hello http://example.org"));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommonCodeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("hello http://example.org", next.getStringExtra("qrtext"));
		assertNotNull(GlobalParameter.gBitmap);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void signedCodeOpensInfoAndAlteredOneDoesNot() throws Exception {
		// signerOf reads the matrix file from external storage, so without this setup every
		// signature fails and even a signed code goes to CommonCodeActivity.
		Robolectric.setupActivity(MainActivity.class); // copies the matrix file out
		String pkm = Environment.getExternalStorageDirectory() + "/iwall/iwall.sy.pkm";
		String data = "1||A=SN01||B=Tea";
		byte[] sig = new CPKjni().cpk_sign(data.getBytes("UTF-8"), pkm.getBytes(), "signer01".getBytes());
		String b64 = new String(new Base64JNI().encode(sig));

		scan(activity, QrFrames.frame(data + "@" + b64));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Info.class.getName(), next.getComponent().getClassName());
		// realString keeps the data and replaces the Base64 signature after the last "@" with the
		// signer id.
		assertEquals(data + "@signer01", next.getStringExtra("realString"));

		// The first decode sets handled and finishes the activity, so the second frame needs a
		// fresh activity and camera.
		openCamera();
		// The data changed to SN02 with the old signature fails verification, so the code is
		// handled as plain text.
		scan(activity, QrFrames.frame("1||A=SN02||B=Tea@" + b64));
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommonCodeActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void blankFrameKeepsScanning() throws Exception {
		// An all-white frame makes decode throw ReaderException, so onPreviewFrame returns early
		// and handled stays false.
		scan(activity, QrFrames.frame(null));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(GlobalParameter.gBitmap);
		assertTrue(!activity.isFinishing());
	}

	@Test
	public void cameraIsReleasedWhenSurfaceGoes() {
		Camera camera = activity.camera;
		activity.surfaceDestroyed(holder);
		assertTrue(shadowOf(camera).isReleased());
	}
}
