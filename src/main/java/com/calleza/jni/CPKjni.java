/*
 * Loads the CPKjni library when the class initializes and declares six native methods that take
 * byte arrays, so all of their work happens in native code.
 */
package com.calleza.jni;

import android.util.Log;

public class CPKjni {
    private static final String TAG = "CPKjni";
    private static final String LIB_NAME = "CPKjni";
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

    public CPKjni() {
        super();
    }

    public native byte[] Sym_Encrypt(byte[] src, byte[] head, byte[] key);

    public native byte[] Sym_Decrypt(byte[] src, byte[] head, byte[] key);

    public native byte[] CPK_GetSignerId(byte[] src);

    public native byte[] CPK_GetSignTime(byte[] src);

    /**
     * This is the only method that returns an int rather than a byte array.
     */
    public native int CPK_Verify_Data(byte[] src, byte[] sign, byte[] mechParam);

    public native byte[] cpk_sign(byte[] src, byte[] pubkey, byte[] head);


}
