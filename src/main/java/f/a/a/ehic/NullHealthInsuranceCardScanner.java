/*
 * Both recognize methods check their non-null arguments before the license query.
 * setValidationType only checks its argument and keeps no state.
 */
package f.a.a.ehic;

import android.graphics.Rect;

import io.gallero.hicscanner.HealthInsuranceCardValidationType;
import io.gallero.hicscanner.model.HealthInsuranceCardRecognitionResult;
import io.gallero.sap.SapManager;
import io.gallero.sap.SdkFeature;

import kotlin.jvm.internal.Intrinsics;

/**
 * Health insurance card scanner that recognizes nothing: it only queries the
 * license for the EHIC feature and always returns null.
 */
public final class NullHealthInsuranceCardScanner implements HealthInsuranceCardScanner {

    /**
     * May be null; each recognize method then skips the license query.
     */
    public final SapManager sapManager;

    @Override
    public HealthInsuranceCardRecognitionResult recognizeInRect(byte[] image, int width, int height, int orientation, Rect finderRect) {
        Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(finderRect, "finderRect");
        if (sapManager != null) {
            // The boolean from checkFeature is discarded, so a missing license does not change the
            // null result.
            sapManager.checkFeature(SdkFeature.EHICRecognition);
        }
        return null;
    }

    @Override
    public HealthInsuranceCardRecognitionResult recognize(byte[] image, int width, int height, int orientation) {
        Intrinsics.checkNotNullParameter(image, "image");
        if (sapManager != null) {
            sapManager.checkFeature(SdkFeature.EHICRecognition);
        }
        return null;
    }

    @Override
    public void setValidationType(HealthInsuranceCardValidationType validationType) {
        // The validation type is not stored, so it has no effect on later calls.
        Intrinsics.checkNotNullParameter(validationType, "validationType");
    }

    public NullHealthInsuranceCardScanner(SapManager sapManager) {
        // Unlike the other parameters, this one is not null-checked, which is why the recognize
        // methods test the field.
        this.sapManager = sapManager;
    }
}
