/*
 * Holds one static Bitmap that both result screens display.
 */
package com.calleza.qrcode;

import android.graphics.Bitmap;

public class GlobalParameter {

	public static Bitmap gBitmap;
}
