/*
 * Stand-in for the SDK's native library "GalleroSdk" (io.gallero.sdk.core.contourdetector.ContourDetector,
 * io.gallero.nfcscanner.passport.InternalPassportNfcScanner), which can't be had; SapManager's stand-in
 * loads it. Only the members the code calls. The contour detector finds no page. The passport chip
 * reader checks the SDK licence first, and as the licence core refuses every feature, it reads nothing
 * and reports LICENSE_ERROR.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

static jobject newArrayList(JNIEnv *env) {
    jclass list = (*env)->FindClass(env, "java/util/ArrayList");
    return (*env)->NewObject(env, list, (*env)->GetMethodID(env, list, "<init>", "()V"));
}

static jobject nothingDetected(JNIEnv *env) {
    jclass result = (*env)->FindClass(env, "io/gallero/sdk/core/contourdetector/DetectionResult");
    jfieldID field = (*env)->GetStaticFieldID(env, result, "ERROR_NOTHING_DETECTED",
            "Lio/gallero/sdk/core/contourdetector/DetectionResult;");
    return (*env)->GetStaticObjectField(env, result, field);
}

JNIEXPORT jlong JNICALL Java_io_gallero_sdk_core_contourdetector_ContourDetector_ctor(JNIEnv *env, jobject self,
        jboolean useMlBased) {
    return (jlong) (intptr_t) calloc(1, 1);
}

JNIEXPORT void JNICALL Java_io_gallero_sdk_core_contourdetector_ContourDetector_dtor(JNIEnv *env, jobject self, jlong ptr) {
    free((void *) (intptr_t) ptr);
}

JNIEXPORT jobject JNICALL Java_io_gallero_sdk_core_contourdetector_ContourDetector_detectNV21(JNIEnv *env, jobject self,
        jlong ptr, jbyteArray nv21, jint width, jint height) {
    return nothingDetected(env);
}

JNIEXPORT jobject JNICALL Java_io_gallero_sdk_core_contourdetector_ContourDetector_detect(JNIEnv *env, jobject self,
        jlong ptr, jobject bitmap) {
    return nothingDetected(env);
}

JNIEXPORT jobject JNICALL Java_io_gallero_sdk_core_contourdetector_ContourDetector_getHorizontalLines(JNIEnv *env,
        jobject self, jlong ptr) {
    return newArrayList(env);
}

JNIEXPORT jobject JNICALL Java_io_gallero_sdk_core_contourdetector_ContourDetector_getVerticalLines(JNIEnv *env,
        jobject self, jlong ptr) {
    return newArrayList(env);
}

JNIEXPORT jobject JNICALL Java_io_gallero_sdk_core_contourdetector_ContourDetector_getPolygonF(JNIEnv *env, jobject self,
        jlong ptr) {
    return newArrayList(env);
}

JNIEXPORT jdouble JNICALL Java_io_gallero_sdk_core_contourdetector_ContourDetector_getDetectionScore(JNIEnv *env,
        jobject self, jlong ptr) {
    return 0.0;
}

JNIEXPORT void JNICALL Java_io_gallero_sdk_core_contourdetector_ContourDetector_setAcceptedAngleScore(JNIEnv *env,
        jobject self, jlong ptr, jdouble acceptedAngleScore) {
}

JNIEXPORT void JNICALL Java_io_gallero_sdk_core_contourdetector_ContourDetector_setAcceptedSizeScore(JNIEnv *env,
        jobject self, jlong ptr, jdouble acceptedSizeScore) {
}

JNIEXPORT void JNICALL Java_io_gallero_sdk_core_contourdetector_ContourDetector_setRequiredAspectRatios(JNIEnv *env,
        jobject self, jlong ptr, jobject requiredAspectRatios) {
}

JNIEXPORT void JNICALL Java_io_gallero_sdk_core_contourdetector_ContourDetector_setRectOfInterest(JNIEnv *env,
        jobject self, jlong ptr, jdouble x, jdouble y, jdouble width, jdouble height) {
}

JNIEXPORT jlong JNICALL Java_io_gallero_nfcscanner_passport_InternalPassportNfcScanner_ctorNative(JNIEnv *env,
        jobject self, jstring passportNumber, jstring birthdate, jstring expiryDate, jobject jniInterface) {
    return (jlong) (intptr_t) calloc(1, 1);
}

JNIEXPORT void JNICALL Java_io_gallero_nfcscanner_passport_InternalPassportNfcScanner_dtorNative(JNIEnv *env,
        jobject self, jlong ptr) {
    free((void *) (intptr_t) ptr);
}

JNIEXPORT void JNICALL Java_io_gallero_nfcscanner_passport_InternalPassportNfcScanner_extractDataNative(JNIEnv *env,
        jobject self, jlong ptr, jobject nfcLoadCallback) {
    jclass type = (*env)->FindClass(env, "io/gallero/nfcscanner/passport/PassportNfcLoadErrorType");
    jobject licenseError = (*env)->GetStaticObjectField(env, type, (*env)->GetStaticFieldID(env, type, "LICENSE_ERROR",
            "Lio/gallero/nfcscanner/passport/PassportNfcLoadErrorType;"));
    jmethodID onError = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, nfcLoadCallback), "onError",
            "(Lio/gallero/nfcscanner/passport/PassportNfcLoadErrorType;)V");
    (*env)->CallVoidMethod(env, nfcLoadCallback, onError, licenseError);
}
