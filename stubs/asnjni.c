/*
 * Stand-in for the app's ASN.1 time library behind com.calleza.asn.ASN2Time
 * (System.loadLibrary("asnjni")). Not the maker's code: UTCTime text YYMMDDHHMMSSZ becomes
 * "20YY-MM-DD HH:MM:SS"; anything else gives "11001".
 */
#include "cpk.h"

#include <ctype.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT jbyteArray JNICALL Java_com_calleza_asn_ASN2Time_ASN1_1Time(JNIEnv *env, jobject o, jbyteArray data)
{
	size_t n, i;
	char *t = j_str(env, data, -1), out[32];
	int ok = 1;
	jbyteArray r;
	n = strlen(t);
	for (i = 0; i < 12 && i < n; i++)
		ok &= isdigit((unsigned char)t[i]) != 0;
	if (!ok || n != 13 || t[12] != 'Z') {
		r = j_code(env, E_PARAM);
	} else {
		n = (size_t)snprintf(out, sizeof out, "20%.2s-%.2s-%.2s %.2s:%.2s:%.2s", t, t + 2, t + 4, t + 6, t + 8, t + 10);
		r = j_array(env, out, n);
	}
	free(t);
	return r;
}
