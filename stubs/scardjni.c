/*
 * Stand-in for the smart card library behind ipk.com.jni.SCard (System.loadLibrary("scardjni")).
 * Not the maker's code, and no device: one plain card held in memory, identity "scard01",
 * PIN 12345678 (common/device.h), whose natives are in common/card.inc.
 */
#define F(name) Java_ipk_com_jni_SCard_##name
#define IDENTITY "scard01"
#include "card.inc"
