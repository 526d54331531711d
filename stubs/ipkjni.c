/*
 * Stand-in for the CPK crypto library behind ipk.com.jni.IPK (System.loadLibrary("ipkjni")).
 * Not the maker's code: signatures and envelopes follow the plain key rule in common/cpk.h.
 * Arguments mean what IPKApi and the device APIs pass, not what IPK.java's parameter names say.
 */
#include "cpk.h"

#include <openssl/rand.h>
#include <stdlib.h>
#include <string.h>

#define F(name) Java_ipk_com_jni_IPK_##name

JNIEXPORT jbyteArray JNICALL F(Base64Encode)(JNIEnv *env, jclass c, jbyteArray in, jint len)
{
	return j_b64(env, 1, in, len);
}

JNIEXPORT jbyteArray JNICALL F(Base64Decode)(JNIEnv *env, jclass c, jbyteArray in, jint len)
{
	return j_b64(env, 0, in, len);
}

JNIEXPORT jbyteArray JNICALL F(Hash)(JNIEnv *env, jclass c, jbyteArray alg, jbyteArray data, jint len)
{
	size_t n;
	char *a = j_str(env, alg, -1);
	unsigned char *p = j_bytes(env, data, len, &n);
	buf_t out;
	int rc = cpk_hash(a, p, n, &out);
	free(a);
	free(p);
	return j_result(env, rc, &out);
}

JNIEXPORT jint JNICALL F(VerifyData)(JNIEnv *env, jclass c, jbyteArray pkm, jbyteArray data, jint len,
                                     jbyteArray sig, jint siglen)
{
	size_t n;
	unsigned char *p = j_bytes(env, data, len, &n);
	int rc = j_verify(env, pkm, p, n, sig, siglen);
	free(p);
	return rc;
}

JNIEXPORT jint JNICALL F(VerifyFile)(JNIEnv *env, jclass c, jbyteArray pkm, jbyteArray file, jbyteArray sig,
                                     jint siglen)
{
	char *f = j_str(env, file, -1);
	buf_t data;
	int rc = cpk_read_file(f, &data);
	if (rc == 0) {
		rc = j_verify(env, pkm, data.p, data.n, sig, siglen);
		free(data.p);
	}
	free(f);
	return rc;
}

static jbyteArray sym(JNIEnv *env, int enc, jbyteArray alg, jbyteArray in, jint len, jbyteArray key, jint keylen)
{
	size_t n, kn;
	char *a = j_str(env, alg, -1);
	unsigned char *p = j_bytes(env, in, len, &n), *k = j_bytes(env, key, keylen, &kn);
	buf_t out;
	int rc = cpk_sym(a, enc, k, kn, NULL, p, n, &out);
	free(a);
	free(p);
	free(k);
	return j_result(env, rc, &out);
}

JNIEXPORT jbyteArray JNICALL F(SymEncrypt)(JNIEnv *env, jclass c, jbyteArray alg, jbyteArray in, jint len,
                                           jbyteArray key, jint keylen)
{
	return sym(env, 1, alg, in, len, key, keylen);
}

JNIEXPORT jbyteArray JNICALL F(SymDecrypt)(JNIEnv *env, jclass c, jbyteArray alg, jbyteArray in, jint len,
                                           jbyteArray key, jint keylen)
{
	return sym(env, 0, alg, in, len, key, keylen);
}

JNIEXPORT jint JNICALL F(EncryptFile)(JNIEnv *env, jclass c, jbyteArray pkm, jobjectArray addrs, jint num,
                                      jbyteArray in, jbyteArray out)
{
	char matrix[256], *m = j_str(env, pkm, -1), *i = j_str(env, in, -1), *o = j_str(env, out, -1);
	char **ids = calloc(num > 0 ? (size_t)num : 1, sizeof *ids);
	int k, rc = cpk_matrix_of(m, matrix, sizeof matrix);
	for (k = 0; k < num; k++)
		ids[k] = j_str(env, (jbyteArray)(*env)->GetObjectArrayElement(env, addrs, k), -1);
	if (rc == 0)
		rc = cpk_encrypt_file(matrix, ids, num, i, o);
	for (k = 0; k < num; k++)
		free(ids[k]);
	free(ids);
	free(m);
	free(i);
	free(o);
	return rc;
}

JNIEXPORT jbyteArray JNICALL F(EncryptData)(JNIEnv *env, jclass c, jbyteArray pkm, jbyteArray id, jbyteArray data,
                                            jint len)
{
	return j_seal(env, pkm, id, data, len);
}

/* Two rows: a 16-byte session key and a 27-byte envelope whose first 25 bytes are random. */
JNIEXPORT jobjectArray JNICALL F(GenDE)(JNIEnv *env, jclass c, jbyteArray pkm, jint pkmlen, jbyteArray rid,
                                        jint ridlen)
{
	char matrix[256], *m = j_str(env, pkm, pkmlen), *to = j_str(env, rid, ridlen);
	unsigned char de[27] = { 0 }, key[16];
	int rc = cpk_matrix_of(m, matrix, sizeof matrix);
	jobjectArray rows = (*env)->NewObjectArray(env, rc ? 1 : 2, (*env)->FindClass(env, "[B"), NULL);
	if (rc) {
		(*env)->SetObjectArrayElement(env, rows, 0, j_code(env, rc));
	} else {
		RAND_bytes(de, 25);
		cpk_de_key(matrix, to, de, key);
		(*env)->SetObjectArrayElement(env, rows, 0, j_array(env, key, 16));
		(*env)->SetObjectArrayElement(env, rows, 1, j_array(env, de, 27));
	}
	free(m);
	free(to);
	return rows;
}

/* The 25 random bytes of an SMS envelope followed by the matrix id, for a device's OpenDE. */
JNIEXPORT jbyteArray JNICALL F(EcPointEx)(JNIEnv *env, jclass c, jbyteArray pkm, jint pkmlen, jbyteArray x,
                                          jint xlen)
{
	size_t n;
	char matrix[256], *m = j_str(env, pkm, pkmlen);
	unsigned char *p = j_bytes(env, x, xlen, &n), out[25 + 256];
	int rc = cpk_matrix_of(m, matrix, sizeof matrix);
	jbyteArray r;
	if (rc == 0 && n < 25)
		rc = E_PARAM;
	if (rc == 0) {
		memcpy(out, p, 25);
		memcpy(out + 25, matrix, strlen(matrix));
	}
	r = rc ? j_code(env, rc) : j_array(env, out, 25 + strlen(matrix));
	free(m);
	free(p);
	return r;
}

JNIEXPORT jbyteArray JNICALL F(GetEncMatrixId)(JNIEnv *env, jclass c, jbyteArray e, jint len)
{
	return j_field(env, e, len, "ENV1", 0);
}

JNIEXPORT jbyteArray JNICALL F(GetEncId)(JNIEnv *env, jclass c, jbyteArray e, jint len)
{
	return j_field(env, e, len, "ENV1", 1);
}

JNIEXPORT jbyteArray JNICALL F(GetSignMatrixId)(JNIEnv *env, jclass c, jbyteArray s, jint len)
{
	return j_field(env, s, len, "SIG1", 0);
}

JNIEXPORT jbyteArray JNICALL F(GetSignerId)(JNIEnv *env, jclass c, jbyteArray s, jint len)
{
	return j_field(env, s, len, "SIG1", 1);
}

JNIEXPORT jbyteArray JNICALL F(GetSignTime)(JNIEnv *env, jclass c, jbyteArray s, jint len)
{
	return j_field(env, s, len, "SIG1", 2);
}

JNIEXPORT jbyteArray JNICALL F(GetJNIVersion)(JNIEnv *env, jclass c)
{
	const char *v = "ipkjni stand-in 1.0";
	return j_array(env, v, strlen(v));
}
