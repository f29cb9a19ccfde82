/*
 * Keeps whatever sharpness score and document-type list it is given and hands them back unchanged,
 * but recognizes nothing: recognize returns null for every frame and clear does nothing.
 */
package app.genericdocument.recognition;

import android.graphics.Rect;

import io.gallero.genericdocument.entity.RootDocumentType;
import io.gallero.sdk.genericdocument.GenericDocumentRecognitionResult;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class EmptyGenericDocumentRecognizer implements GenericDocumentRecognizer {
    public float acceptedSharpnessScore;
    /**
     * Starts as Kotlin's shared empty list, so getDocumentTypes never returns null before a setter
     * runs.
     */
    public List<? extends RootDocumentType> documentTypes = EmptyList.INSTANCE;

    @Override
    public void setAcceptedSharpnessScore(float value) {
        this.acceptedSharpnessScore = value;
    }

    @Override
    public float getAcceptedSharpnessScore() {
        return this.acceptedSharpnessScore;
    }

    @Override
    public void setDocumentTypes(List<? extends RootDocumentType> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.documentTypes = list;
    }

    @Override
    public List<RootDocumentType> getDocumentTypes() {
        // The cast is unchecked and only narrows the wildcard type; no element is inspected or
        // copied.
        return (List<RootDocumentType>) this.documentTypes;
    }

    @Override
    public GenericDocumentRecognitionResult recognize(byte[] nv21, int width, int height, int orientation, Rect finderRect, boolean shouldEnableFullFrameScan) {
        Intrinsics.checkNotNullParameter(nv21, "nv21");
        // A null result makes a GenericDocumentRecognizerFrameHandler return true from
        // processFrame without calling any listener.
        return null;
    }

    @Override
    public void clear() {
    }
}
