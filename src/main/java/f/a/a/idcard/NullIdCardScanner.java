/*
 * Implements the ID card scanner interface with no recognition, so an IdCardFrameHandler given
 * this scanner returns true on each enabled, licensed frame without notifying its listeners.
 */
package f.a.a.idcard;

import android.graphics.Rect;

import io.gallero.sdk.idcardscanner.IdScanResult;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * ID card scanner that recognizes nothing; it only keeps the accepted
 * sharpness score.
 */
public final class NullIdCardScanner implements IdCardScanner {

    /**
     * Kept so that the handler's nonzero check can pass once a score is set.
     */
    public float sharpnessScore;

    public NullIdCardScanner() {}

    @Override
    public IdScanResult recognize(byte[] nv21, int width, int height, int orientation, Rect finderRect, boolean deepScanEnabled) {
        Intrinsics.checkNotNullParameter(nv21, "nv21");
        return null;
    }

    @Override
    public void setAcceptedSharpnessScore(float sharpnessScore) {
        this.sharpnessScore = sharpnessScore;
    }

    @Override
    public float getAcceptedSharpnessScore() {
        return sharpnessScore;
    }

    @Override
    public void setDocumentTypes(List<? extends IdScanResult.DocumentType> documentTypes) {
        // The list is only null-checked, not stored.
        Intrinsics.checkNotNullParameter(documentTypes, "<set-?>");
    }
}
