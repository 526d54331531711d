package com.google.zxing;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

/** Test helper: NV21 camera frames of Robolectric's 640x480 preview. */
public final class QrFrames {
	public static final int WIDTH = 640, HEIGHT = 480;

	/** A white frame, with the QR code of text drawn into its Y plane when text is not null. */
	public static byte[] frame(String text) throws WriterException {
		// NV21 holds width*height Y bytes and then half as many chroma bytes: 640x480 gives
		// 460800.
		byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
		Arrays.fill(nv21, (byte) 255);
		// 128 is neutral chroma, so the frame stays grey-scale.
		Arrays.fill(nv21, WIDTH * HEIGHT, nv21.length, (byte) 128);
		if (text != null) {
			BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
			for (int y = 0; y < m.getHeight(); y++)
				for (int x = 0; x < m.getWidth(); x++)
					if (m.get(x, y))
						nv21[(y + 40) * WIDTH + x + 120] = 0;
		}
		return nv21;
	}
}
