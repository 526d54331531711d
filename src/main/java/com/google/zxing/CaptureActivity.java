package com.google.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.calleza.base64.Base64JNI;
import com.calleza.jni.CPKjni;
import com.calleza.pic.qrcode.R;
import com.calleza.qrcode.CommonCodeActivity;
import com.calleza.qrcode.GlobalParameter;
import com.calleza.qrcode.Info;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The scan screen: previews the camera and decodes each frame until a QR code reads, then opens
 * Info for a code whose CPK signature holds against the public matrix file, else CommonCodeActivity.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private static final String TAG = "CaptureActivity";

	Camera camera;
	private Camera.Size previewSize;
	/**
	 * Set once a frame decodes, so frames that still arrive before finish() takes effect open no
	 * second screen.
	 */
	private boolean handled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qr_code_scan);
		SurfaceView preview = findViewById(R.id.preview_view);
		preview.getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			// Read once; onPreviewFrame treats every frame as having this size.
			previewSize = camera.getParameters().getPreviewSize();
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (IOException | RuntimeException e) {
			Log.e(TAG, "camera: " + e.getMessage());
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			// The callback is cleared before release so that no frame reaches onPreviewFrame once
			// the camera is gone.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		if (handled) {
			return;
		}
		// The crop is the whole frame; the source reads only the Y plane, the first width*height
		// bytes of an NV21 frame.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width,
				previewSize.height, 0, 0, previewSize.width, previewSize.height, false);
		Result result;
		try {
			result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			return; // no code in this frame: keep scanning
		}
		handled = true;
		// This thumbnail is kept in the global for the screen opened next.
		GlobalParameter.gBitmap = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
				source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
		handleText(result.getText());
		finish();
	}

	private void handleText(String text) {
		String signer = signerOf(text);
		Intent intent = new Intent();
		if (signer != null) {
			intent.setClass(this, Info.class);
			// Info gets the data with the Base64 signature swapped for the signer id, e.g.
			// "1||A=SN01||B=Tea@<sig>" becomes "1||A=SN01||B=Tea@signer01".
			intent.putExtra("realString", text.substring(0, text.lastIndexOf('@')) + "@" + signer);
		} else {
			intent.setClass(this, CommonCodeActivity.class);
			intent.putExtra("qrtext", text);
		}
		startActivity(intent);
	}

	/**
	 * A signed code is the data, "@" and the Base64 of a CPK signature over the data. Returns the
	 * signer id when the signature holds against the matrix file that MainActivity copied out, else
	 * null.
	 */
	private String signerOf(String text) {
		// The split is at the last '@', so the data itself may contain '@'.
		int at = text.lastIndexOf('@');
		if (at < 0) {
			return null;
		}
		byte[] sign = new Base64JNI().decode(text.substring(at + 1).getBytes(StandardCharsets.UTF_8));
		String pkm = Environment.getExternalStorageDirectory() + "/iwall/iwall.sy.pkm";
		CPKjni cpk = new CPKjni();
		// A return of 0 means the signature holds; any other code, or a signature that does not
		// decode, sends the text to the plain-code screen.
		if (sign == null || cpk.CPK_Verify_Data(text.substring(0, at).getBytes(StandardCharsets.UTF_8), sign, pkm.getBytes(StandardCharsets.UTF_8)) != 0) {
			return null;
		}
		return new String(cpk.CPK_GetSignerId(sign), StandardCharsets.UTF_8);
	}
}
