/*
 * Loads the Base64JNI library when the class initializes and declares two native methods, encode
 * and decode, each taking and returning a byte array.
 */
package com.calleza.base64;

import android.util.Log;

public class Base64JNI {
    private static final String TAG = "Base64JNI";
    private static final String LIB_NAME = "Base64JNI";
    static {
        try {
            System.loadLibrary(LIB_NAME);
            Log.i(TAG, "LoadLibrary "+TAG+" OK");
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, e.getMessage());
        } catch (Error e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public Base64JNI() {
        super();
    }

    public native byte[] encode(byte[] src);
    public native byte[] decode(byte[] src);

}
