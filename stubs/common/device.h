/*
 * Stand-in, not the maker's code: one plain device held in memory for the life of the process,
 * shared by the smart card, USB key and soft key stand-ins. Its identity's key follows the plain
 * key rule in cpk.h under the matrix id "iwall.sy"; pin types 0 to 2 start as DEV_PIN with 3 tries.
 */
#ifndef DEVICE_STUB_H
#define DEVICE_STUB_H

#include "cpk.h"

#define DEV_PIN "12345678"
#define DEV_MATRIX "iwall.sy"
#define E_NOT_OPEN 1012
#define E_PIN_TYPE 3001
#define E_PIN 3002
#define E_LOCKED 3004
#define E_NO_FILE 4001
#define E_FILE_EXISTS 4002
#define E_FILE_FULL 4008
#define E_KEY_NUMBER 5003
#define E_NOT_AUTHORIZED 6001

typedef struct dev_file {
	char name[17];
	int id, size;
	buf_t data;
	struct dev_file *next;
} dev_file;

typedef struct {
	const char *id;
	char pin[3][17];
	int tries[3];
	int open;
	dev_file *files;
} device_t;

#define DEVICE(identity) { identity, { DEV_PIN, DEV_PIN, DEV_PIN }, { 3, 3, 3 }, 0, NULL }

/* Checks pin against pin type; *left is the tries left after it. 0, E_PIN_TYPE, E_PIN or E_LOCKED. */
int dev_check_pin(device_t *d, int type, const char *pin, int *left);
int dev_open(device_t *d, int type, const char *pin, int *left);
void dev_unlock(device_t *d);
int dev_modify_pin(device_t *d, int type, const char *oldpin, const char *newpin);
/* The identity's key; E_NOT_OPEN before a successful open. */
int dev_key(device_t *d, unsigned char key[32]);
/* Opens an envelope addressed to the device (E_NOT_OPEN before a successful open). */
jbyteArray dev_decrypt(JNIEnv *env, device_t *d, jbyteArray in, jint len);
/* A key that both parties compute alike: SHA-256 of their two keys in sorted order. */
int dev_dh_key(device_t *d, const char *matrix, const char *peer, unsigned char out[32]);
/* The serial number: 8 bytes of SHA-256("sn/" + identity). */
void dev_sn(device_t *d, unsigned char sn[8]);

int dev_create_file(device_t *d, int id, const char *name, int size);
int dev_write_file(device_t *d, const char *name, const unsigned char *p, size_t n);
int dev_read_file(device_t *d, const char *name, buf_t *out);
int dev_delete_file(device_t *d, const char *name);

#endif
