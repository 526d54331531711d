/*
 * Stand-in for the USB key library behind ipk.com.jni.UKey (System.loadLibrary("ukeyjni")).
 * Not the maker's code, and no device: one plain key held in memory, identity "ukey01",
 * PIN 12345678 (common/device.h), with the card natives of common/card.inc and two of its own.
 */
#define F(name) Java_ipk_com_jni_UKey_##name
#define IDENTITY "ukey01"
#include "card.inc"

#include <openssl/hmac.h>
#include <stdio.h>

/* A 16-byte key derived from the device key and vid: HMAC-SHA256(key, vid). */
JNIEXPORT jbyteArray JNICALL F(ReadSymKey)(JNIEnv *env, jclass c, jbyteArray vid, jint len)
{
	size_t n;
	unsigned char key[32], out[32], *p = j_bytes(env, vid, len, &n);
	unsigned int on = 32;
	int rc = dev_key(&dev, key);
	if (rc == 0)
		HMAC(EVP_sha256(), key, 32, p, n, out, &on);
	free(p);
	return rc ? j_code(env, rc) : j_array(env, out, 16);
}

/* {0} for this key's own serial number as UKeyApi.GetSn prints it (hex), {6001} for any other. */
JNIEXPORT jintArray JNICALL F(QueryAuth)(JNIEnv *env, jclass c, jbyteArray sn, jint len)
{
	char *given = j_str(env, sn, len), hex[17];
	unsigned char own[8];
	jint r;
	int i;
	dev_sn(&dev, own);
	for (i = 0; i < 8; i++)
		sprintf(hex + 2 * i, "%02X", own[i]);
	r = strcmp(given, hex) == 0 ? 0 : E_NOT_AUTHORIZED;
	free(given);
	return ints(env, &r, 1);
}
