/*
 * Stand-in for the native library "TalrerenCore" (com.talreren.core.CoreManager), which can't be had.
 * Only the members the code calls. There is no licence here: every licence key is refused.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

JNIEXPORT jobject JNICALL Java_com_talreren_core_CoreManager_nativeInitLicense(JNIEnv *env, jclass cls, jstring key) {
    jclass exception = (*env)->FindClass(env, "com/talreren/core/CoreException");
    jmethodID init = (*env)->GetMethodID(env, exception, "<init>", "(ILjava/lang/String;)V");
    /* -20000: no licence is found (EnumDDNErrorCode.DM_NO_LICENSE). */
    return (*env)->NewObject(env, exception, init, -20000, (*env)->NewStringUTF(env, "No license is found."));
}

JNIEXPORT jlong JNICALL Java_com_talreren_core_CoreManager_nativeCreateUserData(JNIEnv *env, jclass cls) {
    return (jlong) (intptr_t) calloc(1, 1);
}

JNIEXPORT void JNICALL Java_com_talreren_core_CoreManager_nativeSetArg(JNIEnv *env, jclass cls, jlong userData,
        jstring sdkPath, jstring randomId, jstring hardUid, jstring packageName, jobject coreLicenseUtil) {
}
