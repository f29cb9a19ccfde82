/*
 * Adapts the native HICRecognizer to the scanner interface, building it from the OCR blob
 * directory that the BlobManager supplies. The constructor resolves that path once and creates a
 * recognizer with automatic validation. setValidationType replaces the recognizer with a new one
 * on the same path, so later recognize calls use the new type.
 */
package f.a.a.ehic;

import android.graphics.Rect;

import app.blob2.BlobManager;

import io.gallero.hicscanner.HICRecognizer;
import io.gallero.hicscanner.HealthInsuranceCardValidationType;
import io.gallero.hicscanner.model.HealthInsuranceCardRecognitionResult;
import io.gallero.sdk.exceptions.ehic.EhicBlobRuntimeException;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

/** Wrapper around native health insurance card scanner. */
public final class HicCardScanner implements HealthInsuranceCardScanner {

    /**
     * Replaced rather than mutated by setValidationType.
     */
    public HICRecognizer recognizer;
    public String blobPath;

    @Override
    public HealthInsuranceCardRecognitionResult recognizeInRect(byte[] image, int width, int height, int orientation, Rect finderRect) {
        Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(finderRect, "finderRect");
        // The rectangle is passed as origin plus size: Rect(10, 20, 110, 220) becomes left 10, top
        // 20, width 100, height 200.
        return recognizer.detectAndRecognizeInArea(
                image,
                width,
                height,
                finderRect.left,
                finderRect.top,
                finderRect.width(),
                finderRect.height(),
                orientation
        );
    }

    @Override
    public HealthInsuranceCardRecognitionResult recognize(byte[] image, int width, int height, int orientation) {
        Intrinsics.checkNotNullParameter(image, "image");
        return recognizer.detectAndRecognize(image, width, height, orientation);
    }

    @Override
    public void setValidationType(HealthInsuranceCardValidationType validationType) {
        Intrinsics.checkNotNullParameter(validationType, "validationType");
        recognizer = new HICRecognizer(blobPath == null ? "" : blobPath, validationType);
    }

    public HicCardScanner(BlobManager blobManager) {
        Intrinsics.checkNotNullParameter(blobManager, "blobManager");
        try {
            blobPath = blobManager.getOcrBlobsDirectory().getPath();
        } catch (IOException e) {
            throw new EhicBlobRuntimeException("HIC scanner OCR blob is not available.");
        }

        String path = blobPath != null ? blobPath : "";
        recognizer = new HICRecognizer(path, HealthInsuranceCardValidationType.ValidationAutoSupported);
    }
}
