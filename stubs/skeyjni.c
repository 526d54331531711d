/*
 * Stand-in for the soft key store behind ipk.com.jni.SKey (System.loadLibrary("skeyjni")).
 * Not the maker's code: one key store held in memory, identity "skey01", PIN 12345678
 * (common/device.h). A certificate blob is "CRT1" + fields matrixId, certId, period, type.
 */
#include "device.h"

#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define F(name) Java_ipk_com_jni_SKey_##name

static device_t dev = DEVICE("skey01");

JNIEXPORT jint JNICALL F(Open)(JNIEnv *env, jclass c, jbyteArray pin)
{
	char *p = j_str(env, pin, -1);
	int left, rc = dev_open(&dev, 0, p, &left);
	free(p);
	return rc;
}

JNIEXPORT jint JNICALL F(ModifyPin)(JNIEnv *env, jclass c, jbyteArray oldpin, jbyteArray newpin)
{
	char *o = j_str(env, oldpin, -1), *n = j_str(env, newpin, -1);
	int rc = dev_modify_pin(&dev, 0, o, n);
	free(o);
	free(n);
	return rc;
}

JNIEXPORT void JNICALL F(Close)(JNIEnv *env, jclass c)
{
	dev.open = 0;
}

JNIEXPORT jbyteArray JNICALL F(GenCert)(JNIEnv *env, jclass c, jbyteArray certid, jint period, jint type)
{
	char *id = j_str(env, certid, -1), num[16];
	buf_t cert;
	jbyteArray r;
	cpk_start(&cert, "CRT1");
	cpk_put(&cert, DEV_MATRIX, strlen(DEV_MATRIX));
	cpk_put(&cert, id, strlen(id));
	cpk_put(&cert, num, (size_t)snprintf(num, sizeof num, "%d", period));
	cpk_put(&cert, num, (size_t)snprintf(num, sizeof num, "%d", type));
	r = j_result(env, 0, &cert);
	free(id);
	return r;
}

JNIEXPORT jbyteArray JNICALL F(GetMatrixId)(JNIEnv *env, jclass c, jbyteArray cert, jint len)
{
	return j_field(env, cert, len, "CRT1", 0);
}

/* Opens an envelope addressed to skey01. */
JNIEXPORT jbyteArray JNICALL F(Decrypt)(JNIEnv *env, jclass c, jint keyId, jbyteArray in, jint len)
{
	return dev_decrypt(env, &dev, in, len);
}

/* Seals key to any addressee under the matrix of the .pkm file pkm names. */
JNIEXPORT jbyteArray JNICALL F(MakeEnvelope)(JNIEnv *env, jclass c, jbyteArray pkm, jbyteArray key, jint keylen,
                                             jbyteArray to)
{
	return j_seal(env, pkm, to, key, keylen);
}
