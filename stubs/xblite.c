/* Stand-in for the XBLite native library and two simulated boards. */
#include <jni.h>
#include <stdio.h>

#define F(type, name) JNIEXPORT type JNICALL Java_com_pelnobex_xblite_XBLite_XBL##name
#define BOARDS 2
#define MEM 65536
static struct { int open; unsigned char mem[MEM]; jint csr[256]; } B[BOARDS];

/* The board open under FtHandle, or -1 (throwing if must) */
static int board(JNIEnv *e, jobject o, int must) {
    jlong h = (*e)->GetLongField(e, o, (*e)->GetFieldID(e, (*e)->GetObjectClass(e, o), "FtHandle", "J"));
    if (h >= 1 && h <= BOARDS && B[h - 1].open) return h - 1;
    if (must) (*e)->ThrowNew(e, (*e)->FindClass(e, "java/lang/IllegalStateException"), "XBLite device not open");
    return -1;
}

/* Writes d, or reads n bytes if d is NULL, at address a of the open board */
static jbyteArray move(JNIEnv *e, jobject o, jint a, jbyteArray d, jint n) {
    int b = board(e, o, 1), write = d != NULL;
    if (b < 0 || (!write && !(d = (*e)->NewByteArray(e, n)))) return NULL;
    n = (*e)->GetArrayLength(e, d);
    jbyte *p = (*e)->GetByteArrayElements(e, d, NULL);
    for (jint i = 0; i < n; i++) {
        unsigned char *m = &B[b].mem[((unsigned) a + i) % MEM];
        if (write) *m = p[i]; else p[i] = *m;
    }
    (*e)->ReleaseByteArrayElements(e, d, p, write ? JNI_ABORT : 0);
    return d;
}

F(jobject, GetLibInfo)(JNIEnv *e, jclass c) {
    jclass k = (*e)->FindClass(e, "com/pelnobex/xblite/XBLiteLibInfo");
    return (*e)->NewObject(e, k, (*e)->GetMethodID(e, k, "<init>", "(Ljava/lang/String;)V"), (*e)->NewStringUTF(e, "1.0-stub"));
}

F(jint, GetBoardCount)(JNIEnv *e, jclass c) {
    return BOARDS;
}

F(jobject, GetBoardInfo)(JNIEnv *e, jclass c, jint i) {
    char s[32], d[32];
    if (i < 0 || i >= BOARDS) return NULL;
    sprintf(s, "XBL%04d", i);
    sprintf(d, "XBLite board %d", i);
    jclass k = (*e)->FindClass(e, "com/pelnobex/xblite/XBLiteBoardInfo");
    return (*e)->NewObject(e, k, (*e)->GetMethodID(e, k, "<init>", "(Ljava/lang/String;Ljava/lang/String;)V"),
                           (*e)->NewStringUTF(e, s), (*e)->NewStringUTF(e, d));
}

F(jlong, Open)(JNIEnv *e, jobject o) {
    jobject info = (*e)->GetObjectField(e, o, (*e)->GetFieldID(e, (*e)->GetObjectClass(e, o), "BoardInfo", "Lcom/pelnobex/xblite/XBLiteBoardInfo;"));
    jstring serial = info ? (*e)->GetObjectField(e, info, (*e)->GetFieldID(e, (*e)->GetObjectClass(e, info), "DeviceSerial", "Ljava/lang/String;")) : NULL;
    if (!serial) return 0;
    const char *u = (*e)->GetStringUTFChars(e, serial, NULL);
    int i = -1, n = 0;
    sscanf(u, "XBL%4d%n", &i, &n);
    n = n == 7 && !u[7];
    (*e)->ReleaseStringUTFChars(e, serial, u);
    if (!n || i < 0 || i >= BOARDS) return 0;
    B[i].open = 1;
    return i + 1;
}

F(jlong, Close)(JNIEnv *e, jobject o, jlong h) {
    if (h >= 1 && h <= BOARDS) B[h - 1].open = 0;
    return 0;
}

F(jboolean, Ping)(JNIEnv *e, jobject o) {
    return board(e, o, 0) >= 0;
}

F(jlong, GetDeviceDNA)(JNIEnv *e, jobject o) {
    return 0x0A1B2C3D4E5F6000LL + board(e, o, 1);
}

F(jint, ReadDW)(JNIEnv *e, jobject o, jint a) {
    jint v = 0;
    jbyteArray r = move(e, o, a, NULL, 4);
    if (r) (*e)->GetByteArrayRegion(e, r, 0, 4, (jbyte *) &v);
    return v;
}

F(void, WriteDW)(JNIEnv *e, jobject o, jint a, jint v) {
    jbyteArray d = (*e)->NewByteArray(e, 4);
    (*e)->SetByteArrayRegion(e, d, 0, 4, (jbyte *) &v);
    move(e, o, a, d, 4);
}

F(jint, ReadCSR)(JNIEnv *e, jobject o, jint a) {
    int b = board(e, o, 1);
    return b < 0 ? 0 : B[b].csr[a & 255];
}

F(void, WriteCSR)(JNIEnv *e, jobject o, jint a, jint v) {
    int b = board(e, o, 1);
    if (b >= 0) B[b].csr[a & 255] = v;
}

F(jbyteArray, BurstRead)(JNIEnv *e, jobject o, jint a, jint n) {
    return move(e, o, a, NULL, n);
}

F(void, BurstWrite)(JNIEnv *e, jobject o, jint a, jbyteArray d) {
    move(e, o, a, d, 0);
}

F(jbyteArray, Read)(JNIEnv *e, jobject o, jint a, jint n) {
    return move(e, o, a, NULL, n);
}

F(void, Write)(JNIEnv *e, jobject o, jint a, jbyteArray d) {
    move(e, o, a, d, 0);
}
