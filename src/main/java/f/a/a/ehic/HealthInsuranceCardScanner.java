package f.a.a.ehic;

import android.graphics.Rect;

import io.gallero.hicscanner.HealthInsuranceCardValidationType;
import io.gallero.hicscanner.model.HealthInsuranceCardRecognitionResult;

/** Wrapper around HIC scanner. */
public interface HealthInsuranceCardScanner {

    /** Runs recognition on the whole frame. */
    HealthInsuranceCardRecognitionResult recognize(byte[] image, int width, int height, int orientation);

    /**
     * Runs recognition inside the [finderRect] area of the frame.
     *
     * @return the recognition result, may be null.
     */
    HealthInsuranceCardRecognitionResult recognizeInRect(byte[] image, int width, int height, int orientation, Rect finderRect);

    /** Set the recognizer to detect only specific health insurance card validation type. */
    void setValidationType(HealthInsuranceCardValidationType validationType);
}
