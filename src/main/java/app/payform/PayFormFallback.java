/*
 * Implements PayFormEngine with no recognition at all. Each method rejects a null image, has the
 * SapManager check the PayformDetection feature when one was given, and then returns null. Callers
 * of this engine must handle null from every method.
 */
package app.payform;

import kotlin.jvm.internal.Intrinsics;

import detection.form.DetectedFormFrame;

import io.gallero.sap.SapManager;
import io.gallero.sap.SdkFeature;
import io.gallero.sdk.core.payformscanner.model.PayFormRecognitionResult;

public final class PayFormFallback implements PayFormEngine {

    public final SapManager sapManager;

    /**
     * sapManager may be null, and then no feature check is made.
     */
    public PayFormFallback(SapManager sapManager) {

        this.sapManager = sapManager;

    }

    @Override
    public DetectedFormFrame detect(byte[] image, int width, int height, int orientation) {
        Intrinsics.checkNotNullParameter(image, "image");
        SapManager sapManager1 = this.sapManager;
        if (sapManager1 != null) {
            // Only the call matters here, because any value it returns is dropped and the method
            // still returns null.
            sapManager1.checkFeature(SdkFeature.PayformDetection);
        }

        return null;
    }

    @Override
    public PayFormRecognitionResult recognize(byte[] nv21, int width, int height, int orientation) {
        Intrinsics.checkNotNullParameter(nv21, "nv21");
        SapManager sapManager1 = this.sapManager;
        if (sapManager1 != null) {

            sapManager1.checkFeature(SdkFeature.PayformDetection);
        }

        return null;
    }

    @Override
    public PayFormRecognitionResult recognizeJpeg(byte[] jpeg, int width, int height, int orientation) {
        Intrinsics.checkNotNullParameter(jpeg, "jpeg");
        SapManager sapManager1 = this.sapManager;
        if (sapManager1 != null) {
            sapManager1.checkFeature(SdkFeature.PayformDetection);
        }

        return null;
    }
}
