package f.a.a.idcard;

import android.graphics.Rect;

import io.gallero.sdk.idcardscanner.IdScanResult;

import java.util.List;

/** Wrapper around id card scanner. */
public interface IdCardScanner {

    /**
     * Recognizes an identity document in the provided frame.
     * Returns null if the scanner gives no result.
     *
     * @param nv21 NV21 frame data
     * @param width of the frame
     * @param height of the frame
     * @param orientation of the frame
     * @param finderRect crop rectangle of the image, may be null
     * @param deepScanEnabled enables the deep scan mode of the native scanner
     */
    IdScanResult recognize(byte[] nv21, int width, int height, int orientation, Rect finderRect, boolean deepScanEnabled);

    /** Set the accepted sharpness score of the document. */
    void setAcceptedSharpnessScore(float sharpnessScore);

    /** @return Current id card scanner accepted sharpness score. */
    float getAcceptedSharpnessScore();

    /** @param documentTypes document types which may be located on the preview frame. */
    void setDocumentTypes(List<? extends IdScanResult.DocumentType> documentTypes);
}
