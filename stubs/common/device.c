/* Stand-in, not the maker's code: the in-memory device of device.h. */
#include "device.h"

#include <openssl/evp.h>
#include <stdlib.h>
#include <string.h>

int dev_check_pin(device_t *d, int type, const char *pin, int *left)
{
	if (type < 0 || type > 2)
		return E_PIN_TYPE;
	*left = d->tries[type];
	if (d->tries[type] == 0)
		return E_LOCKED;
	if (strcmp(d->pin[type], pin) != 0) {
		*left = --d->tries[type];
		return E_PIN;
	}
	*left = d->tries[type] = 3;
	return 0;
}

int dev_open(device_t *d, int type, const char *pin, int *left)
{
	int rc = dev_check_pin(d, type, pin, left);
	d->open = rc == 0;
	return rc;
}

void dev_unlock(device_t *d)
{
	d->tries[0] = d->tries[1] = d->tries[2] = 3;
}

int dev_modify_pin(device_t *d, int type, const char *oldpin, const char *newpin)
{
	int left, rc = dev_check_pin(d, type, oldpin, &left);
	if (rc == 0 && strlen(newpin) < sizeof d->pin[type])
		strcpy(d->pin[type], newpin);
	return rc;
}

int dev_key(device_t *d, unsigned char key[32])
{
	if (!d->open)
		return E_NOT_OPEN;
	cpk_key(DEV_MATRIX, d->id, key);
	return 0;
}

jbyteArray dev_decrypt(JNIEnv *env, device_t *d, jbyteArray in, jint len)
{
	size_t n;
	unsigned char key[32], *p = j_bytes(env, in, len, &n);
	buf_t out;
	int rc = dev_key(d, key);
	if (rc == 0)
		rc = cpk_open(DEV_MATRIX, d->id, p, n, &out);
	free(p);
	return j_result(env, rc, &out);
}

int dev_dh_key(device_t *d, const char *matrix, const char *peer, unsigned char out[32])
{
	unsigned char mine[32], theirs[32], both[64];
	int first;
	if (!d->open)
		return E_NOT_OPEN;
	cpk_key(matrix, d->id, mine);
	cpk_key(matrix, peer, theirs);
	first = memcmp(mine, theirs, 32) <= 0;
	memcpy(both, first ? mine : theirs, 32);
	memcpy(both + 32, first ? theirs : mine, 32);
	EVP_Digest(both, 64, out, NULL, EVP_sha256(), NULL);
	return 0;
}

void dev_sn(device_t *d, unsigned char sn[8])
{
	unsigned char h[32];
	char s[64] = "sn/";
	strncat(s, d->id, sizeof s - 4);
	EVP_Digest(s, strlen(s), h, NULL, EVP_sha256(), NULL);
	memcpy(sn, h, 8);
}

static dev_file *find(device_t *d, const char *name)
{
	dev_file *f;
	for (f = d->files; f; f = f->next)
		if (strcmp(f->name, name) == 0)
			return f;
	return NULL;
}

int dev_create_file(device_t *d, int id, const char *name, int size)
{
	dev_file *f;
	if (find(d, name))
		return E_FILE_EXISTS;
	f = calloc(1, sizeof *f);
	strncpy(f->name, name, sizeof f->name - 1);
	f->id = id;
	f->size = size;
	f->next = d->files;
	d->files = f;
	return 0;
}

int dev_write_file(device_t *d, const char *name, const unsigned char *p, size_t n)
{
	dev_file *f = find(d, name);
	if (!f)
		return E_NO_FILE;
	if (n > (size_t)f->size)
		return E_FILE_FULL;
	f->data.p = realloc(f->data.p, n + 1);
	memcpy(f->data.p, p, n);
	f->data.n = n;
	return 0;
}

int dev_read_file(device_t *d, const char *name, buf_t *out)
{
	dev_file *f = find(d, name);
	if (!f)
		return E_NO_FILE;
	out->p = malloc(f->data.n + 1);
	memcpy(out->p, f->data.p, f->data.n);
	out->n = f->data.n;
	return 0;
}

int dev_delete_file(device_t *d, const char *name)
{
	dev_file **at, *f;
	for (at = &d->files; (f = *at) != NULL; at = &f->next) {
		if (strcmp(f->name, name) == 0) {
			*at = f->next;
			free(f->data.p);
			free(f);
			return 0;
		}
	}
	return E_NO_FILE;
}
