/*
 * Stand-in for the native library "TalrerenDocumentNormalizer" (com.talreren.ddn.DocumentNormalizer),
 * which can't be had. Only the members the code calls. No licence is ever granted (the TalrerenCore
 * stand-in refuses every key), so detecting and normalizing answer "no licence".
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

JNIEXPORT void JNICALL Java_com_talreren_ddn_DocumentNormalizer_nativeSetWorkDir(JNIEnv *env, jclass cls, jstring dir) {
}

JNIEXPORT jlong JNICALL Java_com_talreren_ddn_DocumentNormalizer_nativeCreateInstance(JNIEnv *env, jobject self) {
    return (jlong) (intptr_t) calloc(1, 1);
}

JNIEXPORT void JNICALL Java_com_talreren_ddn_DocumentNormalizer_nativeDestroyInstance(JNIEnv *env, jobject self, jlong instance) {
    free((void *) (intptr_t) instance);
}

JNIEXPORT jobject JNICALL Java_com_talreren_ddn_DocumentNormalizer_nativeNormalizeBuffer(JNIEnv *env, jobject self,
        jlong instance, jobject image, jobject quad, jstring templateName) {
    jclass exception = (*env)->FindClass(env, "com/talreren/ddn/DocumentNormalizerException");
    jmethodID init = (*env)->GetMethodID(env, exception, "<init>", "(ILjava/lang/String;)V");
    /* EnumDDNErrorCode.DM_NO_LICENSE */
    return (*env)->NewObject(env, exception, init, -20000, (*env)->NewStringUTF(env, "No license is found."));
}

JNIEXPORT jobject JNICALL Java_com_talreren_ddn_DocumentNormalizer_nativeDetectQuadFromBuffer(JNIEnv *env, jobject self,
        jlong instance, jobject image, jstring templateName) {
    return Java_com_talreren_ddn_DocumentNormalizer_nativeNormalizeBuffer(env, self, instance, image, NULL, templateName);
}
