/* Stand-in, not the maker's code: the shared key rule, signature and envelope (see cpk.h). */
#include "cpk.h"

#include <openssl/evp.h>
#include <openssl/hmac.h>
#include <openssl/rand.h>
#include <openssl/crypto.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

void cpk_start(buf_t *b, const char *magic)
{
	b->p = malloc(4);
	memcpy(b->p, magic, 4);
	b->n = 4;
}

void cpk_put(buf_t *b, const void *p, size_t n)
{
	b->p = realloc(b->p, b->n + n + 2);
	b->p[b->n] = (unsigned char)(n >> 8);
	b->p[b->n + 1] = (unsigned char)n;
	memcpy(b->p + b->n + 2, p, n);
	b->n += n + 2;
}

/* Field i of a blob that starts with magic; its bytes and length, or NULL. */
static const unsigned char *field(const unsigned char *blob, size_t len, const char *magic, int i, size_t *n)
{
	size_t at = 4;
	if (!blob || len < 4 || memcmp(blob, magic, 4) != 0)
		return NULL;
	for (;;) {
		if (at + 2 > len)
			return NULL;
		*n = ((size_t)blob[at] << 8) | blob[at + 1];
		if (at + 2 + *n > len)
			return NULL;
		if (i-- == 0)
			return blob + at + 2;
		at += 2 + *n;
	}
}

char *cpk_field(const unsigned char *blob, size_t len, const char *magic, int i)
{
	size_t n;
	const unsigned char *f = field(blob, len, magic, i, &n);
	char *s;
	if (!f)
		return NULL;
	s = malloc(n + 1);
	memcpy(s, f, n);
	s[n] = 0;
	return s;
}

int cpk_matrix_of(const char *pkm, char *out, size_t cap)
{
	FILE *f = fopen(pkm, "rb");
	size_t n;
	if (!f)
		return E_NOMATRIX;
	n = fread(out, 1, cap - 1, f);
	fclose(f);
	while (n > 0 && (out[n - 1] == '\n' || out[n - 1] == '\r' || out[n - 1] == ' '))
		n--;
	out[n] = 0;
	return n ? 0 : E_NOMATRIX;
}

void cpk_key(const char *matrix, const char *id, unsigned char key[32])
{
	EVP_MD_CTX *c = EVP_MD_CTX_new();
	EVP_DigestInit_ex(c, EVP_sha256(), NULL);
	EVP_DigestUpdate(c, matrix, strlen(matrix));
	EVP_DigestUpdate(c, "/", 1);
	EVP_DigestUpdate(c, id, strlen(id));
	EVP_DigestFinal_ex(c, key, NULL);
	EVP_MD_CTX_free(c);
}

static void mac(const char *matrix, const char *id, const unsigned char *data, size_t len, unsigned char out[32])
{
	unsigned char key[32];
	unsigned int n = 32;
	cpk_key(matrix, id, key);
	HMAC(EVP_sha256(), key, 32, data, len, out, &n);
}

void cpk_de_key(const char *matrix, const char *id, const unsigned char r[25], unsigned char key[16])
{
	unsigned char m[32];
	mac(matrix, id, r, 25, m);
	memcpy(key, m, 16);
}

int cpk_sign(const char *matrix, const char *signer, const unsigned char *data, size_t len, buf_t *sig)
{
	unsigned char m[32];
	char when[16];
	time_t now = time(NULL);
	struct tm tm;
	gmtime_r(&now, &tm);
	strftime(when, sizeof when, "%y%m%d%H%M%SZ", &tm);
	mac(matrix, signer, data, len, m);
	cpk_start(sig, "SIG1");
	cpk_put(sig, matrix, strlen(matrix));
	cpk_put(sig, signer, strlen(signer));
	cpk_put(sig, when, strlen(when));
	cpk_put(sig, m, 32);
	return 0;
}

int cpk_verify(const char *matrix, const unsigned char *data, size_t len, const unsigned char *sig, size_t siglen)
{
	size_t n = 0;
	const unsigned char *given = field(sig, siglen, "SIG1", 3, &n);
	char *sm = cpk_field(sig, siglen, "SIG1", 0), *signer = cpk_field(sig, siglen, "SIG1", 1);
	unsigned char m[32];
	int rc = E_PARAM;
	if (given && sm && signer && n == 32) {
		if (strcmp(sm, matrix) != 0) {
			rc = E_MATRIX;
		} else {
			mac(matrix, signer, data, len, m);
			rc = CRYPTO_memcmp(m, given, 32) == 0 ? 0 : E_VERIFY;
		}
	}
	free(sm);
	free(signer);
	return rc;
}

int cpk_seal(const char *matrix, const char *id, const unsigned char *data, size_t len, buf_t *env)
{
	unsigned char key[32];
	buf_t c = { NULL, 0 };
	int rc;
	cpk_key(matrix, id, key);
	rc = cpk_sym("AES-128-CBC", 1, key, 16, NULL, data, len, &c);
	if (rc)
		return rc;
	cpk_start(env, "ENV1");
	cpk_put(env, matrix, strlen(matrix));
	cpk_put(env, id, strlen(id));
	cpk_put(env, c.p, c.n);
	free(c.p);
	return 0;
}

int cpk_open(const char *matrix, const char *id, const unsigned char *env, size_t len, buf_t *out)
{
	size_t n = 0;
	const unsigned char *c = field(env, len, "ENV1", 2, &n);
	char *em = cpk_field(env, len, "ENV1", 0), *to = cpk_field(env, len, "ENV1", 1);
	unsigned char key[32];
	int rc = E_PARAM;
	if (c && em && to) {
		if (strcmp(em, matrix) != 0 || strcmp(to, id) != 0) {
			rc = E_NOTADDRESSEE;
		} else {
			cpk_key(matrix, id, key);
			rc = cpk_sym("AES-128-CBC", 0, key, 16, NULL, c, n, out);
		}
	}
	free(em);
	free(to);
	return rc;
}

int cpk_read_file(const char *path, buf_t *out)
{
	FILE *f = fopen(path, "rb");
	size_t got;
	unsigned char chunk[4096];
	if (!f)
		return E_OPENFILE;
	out->p = NULL;
	out->n = 0;
	while ((got = fread(chunk, 1, sizeof chunk, f)) > 0) {
		out->p = realloc(out->p, out->n + got);
		memcpy(out->p + out->n, chunk, got);
		out->n += got;
	}
	fclose(f);
	return 0;
}

static int write_file(const char *path, const buf_t *b)
{
	FILE *f = fopen(path, "wb");
	if (!f)
		return E_OPENFILE;
	fwrite(b->p, 1, b->n, f);
	fclose(f);
	return 0;
}

int cpk_encrypt_file(const char *matrix, char **ids, int n, const char *in, const char *out)
{
	buf_t data = { NULL, 0 }, c = { NULL, 0 }, file = { NULL, 0 };
	unsigned char fkey[16];
	int i, rc = n > 0 ? cpk_read_file(in, &data) : E_PARAM;
	if (rc)
		return rc;
	RAND_bytes(fkey, sizeof fkey);
	cpk_start(&file, "EFL1");
	for (i = 0; i < n && rc == 0; i++) {
		buf_t env = { NULL, 0 };
		rc = cpk_seal(matrix, ids[i], fkey, sizeof fkey, &env);
		if (rc == 0)
			cpk_put(&file, env.p, env.n);
		free(env.p);
	}
	if (rc == 0)
		rc = cpk_sym("AES-128-CBC", 1, fkey, sizeof fkey, NULL, data.p, data.n, &c);
	if (rc == 0) {
		cpk_put(&file, "", 0); /* ends the list of envelopes */
		file.p = realloc(file.p, file.n + c.n);
		memcpy(file.p + file.n, c.p, c.n);
		file.n += c.n;
		rc = write_file(out, &file);
	}
	free(data.p);
	free(c.p);
	free(file.p);
	return rc;
}

int cpk_decrypt_file(const char *matrix, const char *id, const char *in, const char *out)
{
	buf_t file = { NULL, 0 }, fkey = { NULL, 0 }, plain = { NULL, 0 };
	size_t n, at = 4;
	int i, rc = cpk_read_file(in, &file);
	if (rc)
		return rc;
	rc = E_NOTADDRESSEE;
	for (i = 0;; i++) {
		const unsigned char *env = field(file.p, file.n, "EFL1", i, &n);
		if (!env) {
			rc = E_PARAM;
			break;
		}
		at = (size_t)(env - file.p) + n;
		if (n == 0)
			break;
		if (fkey.p == NULL && cpk_open(matrix, id, env, n, &fkey) == 0)
			rc = 0;
	}
	if (rc == 0)
		rc = cpk_sym("AES-128-CBC", 0, fkey.p, fkey.n, NULL, file.p + at, file.n - at, &plain);
	if (rc == 0)
		rc = write_file(out, &plain);
	free(file.p);
	free(fkey.p);
	free(plain.p);
	return rc;
}

int cpk_sym(const char *alg, int enc, const unsigned char *key, size_t keylen, const unsigned char *iv,
            const unsigned char *in, size_t len, buf_t *out)
{
	const EVP_CIPHER *cipher = EVP_get_cipherbyname(alg);
	unsigned char k[EVP_MAX_KEY_LENGTH] = { 0 }, zero[EVP_MAX_IV_LENGTH] = { 0 };
	EVP_CIPHER_CTX *c;
	int a = 0, b = 0, ok;
	if (!cipher)
		return E_ALG;
	memcpy(k, key, keylen < 16 ? keylen : 16);
	c = EVP_CIPHER_CTX_new();
	out->p = malloc(len + EVP_MAX_BLOCK_LENGTH);
	ok = EVP_CipherInit_ex(c, cipher, NULL, k, iv ? iv : zero, enc)
	     && EVP_CipherUpdate(c, out->p, &a, in, (int)len)
	     && EVP_CipherFinal_ex(c, out->p + a, &b);
	EVP_CIPHER_CTX_free(c);
	if (!ok) {
		free(out->p);
		out->p = NULL;
		return enc ? E_PARAM : E_DECRYPT;
	}
	out->n = (size_t)(a + b);
	return 0;
}

int cpk_hash(const char *alg, const unsigned char *in, size_t len, buf_t *out)
{
	const EVP_MD *md = EVP_get_digestbyname(alg);
	unsigned int n = 0;
	if (!md)
		return E_ALG;
	out->p = malloc(EVP_MAX_MD_SIZE);
	EVP_Digest(in, len, out->p, &n, md, NULL);
	out->n = n;
	return 0;
}

int cpk_b64(int enc, const unsigned char *in, size_t len, buf_t *out)
{
	int n;
	out->p = malloc(len / 3 * 4 + 8);
	if (enc) {
		out->n = (size_t)EVP_EncodeBlock(out->p, in, (int)len);
		return 0;
	}
	n = len % 4 ? -1 : EVP_DecodeBlock(out->p, in, (int)len);
	if (n < 0) {
		free(out->p);
		out->p = NULL;
		return E_PARAM;
	}
	while (len > 0 && in[len - 1] == '=') { /* EVP_DecodeBlock counts the padding as zero bytes */
		len--;
		n--;
	}
	out->n = (size_t)n;
	return 0;
}

unsigned char *j_bytes(JNIEnv *env, jbyteArray a, jint len, size_t *n)
{
	jsize all = a ? (*env)->GetArrayLength(env, a) : 0;
	unsigned char *p;
	*n = (len < 0 || len > all) ? (size_t)all : (size_t)len;
	p = malloc(*n + 1);
	if (*n)
		(*env)->GetByteArrayRegion(env, a, 0, (jsize)*n, (jbyte *)p);
	p[*n] = 0;
	return p;
}

char *j_str(JNIEnv *env, jbyteArray a, jint len)
{
	size_t n;
	return (char *)j_bytes(env, a, len, &n);
}

jbyteArray j_array(JNIEnv *env, const void *p, size_t n)
{
	jbyteArray a = (*env)->NewByteArray(env, (jsize)n);
	(*env)->SetByteArrayRegion(env, a, 0, (jsize)n, (const jbyte *)p);
	return a;
}

jbyteArray j_code(JNIEnv *env, int code)
{
	char s[16];
	return j_array(env, s, (size_t)snprintf(s, sizeof s, "%d", code));
}

jbyteArray j_result(JNIEnv *env, int rc, buf_t *b)
{
	jbyteArray a;
	if (rc)
		return j_code(env, rc);
	a = j_array(env, b->p, b->n);
	free(b->p);
	b->p = NULL;
	return a;
}

jbyteArray j_str_or(JNIEnv *env, char *s, int code)
{
	jbyteArray a;
	if (!s)
		return j_code(env, code);
	a = j_array(env, s, strlen(s));
	free(s);
	return a;
}

jbyteArray j_b64(JNIEnv *env, int enc, jbyteArray in, jint len)
{
	size_t n;
	unsigned char *p = j_bytes(env, in, len, &n);
	buf_t out;
	int rc = cpk_b64(enc, p, n, &out);
	free(p);
	return j_result(env, rc, &out);
}

jbyteArray j_field(JNIEnv *env, jbyteArray blob, jint len, const char *magic, int i)
{
	size_t n;
	unsigned char *p = j_bytes(env, blob, len, &n);
	char *f = cpk_field(p, n, magic, i);
	free(p);
	return j_str_or(env, f, E_PARAM);
}

int j_verify(JNIEnv *env, jbyteArray pkm, const unsigned char *data, size_t n, jbyteArray sig, jint siglen)
{
	size_t sn;
	char matrix[256], *m = j_str(env, pkm, -1);
	unsigned char *s = j_bytes(env, sig, siglen, &sn);
	int rc = cpk_matrix_of(m, matrix, sizeof matrix);
	if (rc == 0)
		rc = cpk_verify(matrix, data, n, s, sn);
	free(m);
	free(s);
	return rc;
}

jbyteArray j_seal(JNIEnv *env, jbyteArray pkm, jbyteArray id, jbyteArray data, jint len)
{
	size_t n;
	char matrix[256], *m = j_str(env, pkm, -1), *to = j_str(env, id, -1);
	unsigned char *p = j_bytes(env, data, len, &n);
	buf_t out;
	int rc = cpk_matrix_of(m, matrix, sizeof matrix);
	if (rc == 0)
		rc = cpk_seal(matrix, to, p, n, &out);
	free(m);
	free(to);
	free(p);
	return j_result(env, rc, &out);
}
