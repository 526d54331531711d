/*
 * Loads the asnjni library when the class initializes and exposes one native method backed by it
 * that takes and returns a byte array.
 */
package com.calleza.asn;

import android.util.Log;

public class ASN2Time {
    private static final String TAG = "CPKjni";
    private static final String LIB_NAME = "asnjni";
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

    public ASN2Time() {
        super();
    }
    public native byte[] ASN1_Time(byte[] data);

}
