/*
 * Stand-in, not the maker's code: the parts that every native stand-in in stubs/ shares.
 * No served package does CPK, so one plain symmetric rule replaces it:
 *     key(matrixId, id) = SHA-256(matrixId + "/" + id)
 * Anyone who knows both can derive the key: it is a stand-in, not security.
 * A ".pkm" public matrix file is plain text holding the matrix id.
 * Signature blob: "SIG1" + fields matrixId, signerId, UTCTime (YYMMDDHHMMSSZ), HMAC-SHA256(data).
 * Envelope blob:  "ENV1" + fields matrixId, addresseeId, AES-128-CBC(data) under the addressee's key.
 * Encrypted file: "EFL1" + one envelope of a random file key per addressee + AES-128-CBC(file).
 * A field is a 2-byte big-endian length and its bytes. Errors are IPKException's codes.
 */
#ifndef CPK_STUB_H
#define CPK_STUB_H

#include <jni.h>
#include <stddef.h>

typedef struct { unsigned char *p; size_t n; } buf_t;

#define E_PARAM 11001
#define E_MATRIX 11003
#define E_ALG 11004
#define E_OPENFILE 11006
#define E_NOMATRIX 11008
#define E_DECRYPT 14003
#define E_VERIFY 14005
#define E_NOTADDRESSEE 14008

/* Starts b as a blob with the 4-byte magic and no fields. */
void cpk_start(buf_t *b, const char *magic);
/* Appends a field (2-byte length and bytes) to b. */
void cpk_put(buf_t *b, const void *p, size_t n);
/* Field i of a blob that starts with the 4-byte magic, as a new NUL-terminated string, or NULL. */
char *cpk_field(const unsigned char *blob, size_t len, const char *magic, int i);

/* The matrix id held in a .pkm file, into out; 0 or E_NOMATRIX. */
int cpk_matrix_of(const char *pkm, char *out, size_t cap);
/* The plain key rule above. */
void cpk_key(const char *matrix, const char *id, unsigned char key[32]);

int cpk_sign(const char *matrix, const char *signer, const unsigned char *data, size_t len, buf_t *sig);
/* 0 when the signature holds under matrix; E_MATRIX, E_VERIFY or E_PARAM. */
int cpk_verify(const char *matrix, const unsigned char *data, size_t len, const unsigned char *sig, size_t siglen);

int cpk_seal(const char *matrix, const char *id, const unsigned char *data, size_t len, buf_t *env);
/* Opens an envelope with the identity (matrix, id): E_NOTADDRESSEE when it is someone else's. */
int cpk_open(const char *matrix, const char *id, const unsigned char *env, size_t len, buf_t *out);
int cpk_encrypt_file(const char *matrix, char **ids, int n, const char *in, const char *out);
int cpk_decrypt_file(const char *matrix, const char *id, const char *in, const char *out);

/* SMS envelope key: the first 16 bytes of HMAC-SHA256 of the 25 random bytes r under key(matrix, id). */
void cpk_de_key(const char *matrix, const char *id, const unsigned char r[25], unsigned char key[16]);

/* The OpenSSL cipher that alg names, the key's first 16 bytes zero-padded; iv NULL means zero. */
int cpk_sym(const char *alg, int enc, const unsigned char *key, size_t keylen, const unsigned char *iv,
            const unsigned char *in, size_t len, buf_t *out);
int cpk_hash(const char *alg, const unsigned char *in, size_t len, buf_t *out);
int cpk_b64(int enc, const unsigned char *in, size_t len, buf_t *out);
int cpk_read_file(const char *path, buf_t *out);

/* JNI glue: the first len bytes of an array (the whole array when len is out of range). */
unsigned char *j_bytes(JNIEnv *env, jbyteArray a, jint len, size_t *n);
char *j_str(JNIEnv *env, jbyteArray a, jint len);
jbyteArray j_array(JNIEnv *env, const void *p, size_t n);
/* A string (freed) as a byte[], or the code when it is NULL. */
jbyteArray j_str_or(JNIEnv *env, char *s, int code);
/* A failure as a byte[]: the code's decimal digits. */
jbyteArray j_code(JNIEnv *env, int code);
/* buf as a byte[] (freed), or the code when rc is not 0. */
jbyteArray j_result(JNIEnv *env, int rc, buf_t *b);

/* Base64 of the first len bytes of in (enc 1), or their decoding (enc 0). */
jbyteArray j_b64(JNIEnv *env, int enc, jbyteArray in, jint len);
/* Field i of the first len bytes of a blob with that magic (signature fields: 0 matrix, 1 signer,
 * 2 time; envelope: 0 matrix, 1 addressee; certificate: 0 matrix), or E_PARAM. */
jbyteArray j_field(JNIEnv *env, jbyteArray blob, jint len, const char *magic, int i);
/* cpk_verify under the matrix of the .pkm file pkm names; E_NOMATRIX without it. */
int j_verify(JNIEnv *env, jbyteArray pkm, const unsigned char *data, size_t n, jbyteArray sig, jint siglen);
/* Seals the first len bytes of data to the addressee id under the matrix of the .pkm file pkm names. */
jbyteArray j_seal(JNIEnv *env, jbyteArray pkm, jbyteArray id, jbyteArray data, jint len);

#endif
