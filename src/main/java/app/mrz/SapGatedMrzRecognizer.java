/*
 * Implements the MRZ interface without running recognition. Each method performs the MRZ feature
 * check when a license manager was given, then returns null whatever the check answers. A frame
 * processor using it therefore falls through to the full-frame call on every frame and never
 * notifies listeners of a Success.
 */
package app.mrz;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Rect;

import io.gallero.mrzscanner.model.MRZRecognitionResult;
import io.gallero.sap.SapManager;
import io.gallero.sap.SdkFeature;

public final class SapGatedMrzRecognizer implements MrzRecognizer {
    /**
     * May be null; every method tests it first, so a null manager only skips the feature check.
     */
    public SapManager sapManager;

    public SapGatedMrzRecognizer(final SapManager sapManager) {
        this.sapManager = sapManager;
    }

    @Override
    public MRZRecognitionResult recognizeJpeg(final byte[] jpegData, final int imageWidth, final int imageHeight, final int orientation) {
        if (sapManager != null) {
            sapManager.checkFeature(SdkFeature.MRZRecognition);
        }
        return null;
    }

    @Override
    public MRZRecognitionResult recognize(final byte[] nv21, final int imageWidth, final int imageHeight, final int orientation) {
        if (sapManager != null) {
            sapManager.checkFeature(SdkFeature.MRZRecognition);
        }
        return null;
    }

    @Override
    public MRZRecognitionResult recognizeInAreaJpeg(byte[] jpegData, int imageWidth, int imageHeight, int orientation, Rect finderRect, boolean onlyCheckDigits) {
        // A null finderRect is rejected before the feature check runs.
        Intrinsics.checkNotNullParameter(finderRect, "finderRect");
        if (sapManager != null) {
            sapManager.checkFeature(SdkFeature.MRZRecognition);
        }
        return null;
    }

    @Override
    public MRZRecognitionResult recognizeInAreaNv21(byte[] nv21, int imageWidth, int imageHeight, int orientation, Rect finderRect, boolean onlyCheckDigits) {
        Intrinsics.checkNotNullParameter(finderRect, "finderRect");
        if (sapManager != null) {
            sapManager.checkFeature(SdkFeature.MRZRecognition);
        }
        return null;
    }
}
