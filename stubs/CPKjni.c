/*
 * Stand-in for the app's CPK library behind com.calleza.jni.CPKjni (System.loadLibrary("CPKjni")).
 * Not the maker's code: signatures follow the plain key rule in common/cpk.h, and the symmetric
 * calls use AES-128-CBC with head's first 16 bytes as the IV.
 */
#include "cpk.h"

#include <stdlib.h>
#include <string.h>

#define F(name) Java_com_calleza_jni_CPKjni_##name

static jbyteArray sym(JNIEnv *env, int enc, jbyteArray src, jbyteArray head, jbyteArray key)
{
	size_t n, hn, kn;
	unsigned char *p = j_bytes(env, src, -1, &n), *h = j_bytes(env, head, -1, &hn);
	unsigned char *k = j_bytes(env, key, -1, &kn), iv[16] = { 0 };
	buf_t out;
	int rc;
	memcpy(iv, h, hn < 16 ? hn : 16);
	rc = cpk_sym("AES-128-CBC", enc, k, kn, iv, p, n, &out);
	free(p);
	free(h);
	free(k);
	return j_result(env, rc, &out);
}

JNIEXPORT jbyteArray JNICALL F(Sym_1Encrypt)(JNIEnv *env, jobject o, jbyteArray src, jbyteArray head, jbyteArray key)
{
	return sym(env, 1, src, head, key);
}

JNIEXPORT jbyteArray JNICALL F(Sym_1Decrypt)(JNIEnv *env, jobject o, jbyteArray src, jbyteArray head, jbyteArray key)
{
	return sym(env, 0, src, head, key);
}

JNIEXPORT jbyteArray JNICALL F(CPK_1GetSignerId)(JNIEnv *env, jobject o, jbyteArray sig)
{
	return j_field(env, sig, -1, "SIG1", 1);
}

JNIEXPORT jbyteArray JNICALL F(CPK_1GetSignTime)(JNIEnv *env, jobject o, jbyteArray sig)
{
	return j_field(env, sig, -1, "SIG1", 2);
}

/* 0 when sign holds over src under the matrix of the .pkm file mech names. */
JNIEXPORT jint JNICALL F(CPK_1Verify_1Data)(JNIEnv *env, jobject o, jbyteArray src, jbyteArray sign, jbyteArray mech)
{
	size_t n;
	unsigned char *p = j_bytes(env, src, -1, &n);
	int rc = j_verify(env, mech, p, n, sign, -1);
	free(p);
	return rc;
}

/* Signs src as the signer id head under the matrix of the .pkm file pubkey names. */
JNIEXPORT jbyteArray JNICALL F(cpk_1sign)(JNIEnv *env, jobject o, jbyteArray src, jbyteArray pubkey, jbyteArray head)
{
	size_t n;
	char matrix[256], *pkm = j_str(env, pubkey, -1), *signer = j_str(env, head, -1);
	unsigned char *p = j_bytes(env, src, -1, &n);
	buf_t sig;
	int rc = cpk_matrix_of(pkm, matrix, sizeof matrix);
	if (rc == 0)
		rc = cpk_sign(matrix, signer, p, n, &sig);
	free(pkm);
	free(signer);
	free(p);
	return j_result(env, rc, &sig);
}
