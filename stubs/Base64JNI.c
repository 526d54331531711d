/*
 * Stand-in for the app's Base64 library behind com.calleza.base64.Base64JNI
 * (System.loadLibrary("Base64JNI")): standard Base64 with padding, from OpenSSL. Not the maker's code.
 */
#include "cpk.h"

JNIEXPORT jbyteArray JNICALL Java_com_calleza_base64_Base64JNI_encode(JNIEnv *env, jobject o, jbyteArray src)
{
	return j_b64(env, 1, src, -1);
}

JNIEXPORT jbyteArray JNICALL Java_com_calleza_base64_Base64JNI_decode(JNIEnv *env, jobject o, jbyteArray src)
{
	return j_b64(env, 0, src, -1);
}
