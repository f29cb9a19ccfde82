/*
 * Contract for recognizing identity documents in NV21 preview frames, together with the sharpness
 * threshold and the document types that configure the recognizer.
 */
package app.genericdocument.recognition;

import android.graphics.Rect;

import io.gallero.genericdocument.entity.RootDocumentType;
import io.gallero.sdk.genericdocument.GenericDocumentRecognitionResult;

import java.util.List;

public interface GenericDocumentRecognizer {
    /**
     * Returns null when there is nothing to report; finderRect may be null, and the frame handler
     * passes null when the frame has no finder.
     */
    GenericDocumentRecognitionResult recognize(byte[] nv21, int width, int height, int orientation, Rect finderRect, boolean shouldEnableFullFrameScan);

    void clear();

    float getAcceptedSharpnessScore();

    List<RootDocumentType> getDocumentTypes();

    void setAcceptedSharpnessScore(float acceptedSharpnessScore);

    void setDocumentTypes(List<? extends RootDocumentType> list);
}
