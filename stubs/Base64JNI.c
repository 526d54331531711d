/*
 * Stand-in for the app's Base64 library behind com.calleza.base64.Base64JNI
 * (System.loadLibrary("Base64JNI")): standard Base64 with padding, from OpenSSL. Not the maker's code.
 */
#include "cpk.h"

#include <stdlib.h>

static jbyteArray code(JNIEnv *env, int enc, jbyteArray src)
{
	size_t n;
	unsigned char *p = j_bytes(env, src, -1, &n);
	buf_t out;
	int rc = cpk_b64(enc, p, n, &out);
	free(p);
	return j_result(env, rc, &out);
}

JNIEXPORT jbyteArray JNICALL Java_com_calleza_base64_Base64JNI_encode(JNIEnv *env, jobject o, jbyteArray src)
{
	return code(env, 1, src);
}

JNIEXPORT jbyteArray JNICALL Java_com_calleza_base64_Base64JNI_decode(JNIEnv *env, jobject o, jbyteArray src)
{
	return code(env, 0, src);
}
