/*
 * Runs payment form detection and recognition through one PayFormRecogniser. It is built from two
 * local blobs taken from BlobManager: the OCR data directory and the banks data file. Construction
 * throws a runtime exception when either cannot be obtained, so every instance holds a recogniser.
 * Detection wraps the found form with the frame bytes and size. Recognition turns the recogniser's
 * field list into a PayFormRecognitionResult, with an empty result when the list is null.
 */
package app.payform;

import kotlin.jvm.internal.Intrinsics;

import app.blob2.BlobManager;
import detection.form.DetectedFormFrame;

import io.gallero.sdk.blob.BlobType;
import io.gallero.sdk.core.payformscanner.PayFormRecogniser;
import io.gallero.sdk.core.payformscanner.model.DetectedForm;
import io.gallero.sdk.core.payformscanner.model.PayFormRecognitionResult;
import io.gallero.sdk.core.payformscanner.model.RecognizedField;
import io.gallero.sdk.exceptions.ocr.OcrBlobRuntimeException;
import io.gallero.sdk.exceptions.payform.PayformBlobRuntimeException;

import java.io.IOException;
import java.util.List;

public final class PayFormScanner implements PayFormEngine {

    public final PayFormRecogniser recogniser;

    /**
     * The OCR directory is fetched first, so its failure is reported before the banks data file is
     * looked up.
     */
    public PayFormScanner(BlobManager blobManager) {
        Intrinsics.checkNotNullParameter(blobManager, "blobManager");
        String path1;
        try {
            // Never taken; keeps the IOException handler below valid for the compiler.
            if (false)
                throw new IOException();
            path1 = blobManager.getOcrBlobsDirectory().getPath();
            Intrinsics.checkNotNullExpressionValue(path1, "blobManager.ocrBlobsDirectory.path");
        } catch (IOException unused1) {
            throw new OcrBlobRuntimeException("OCR blobs directory is not available.");
        }
        String path;
        try {
            path = blobManager.getBlobFile(BlobType.BANKS_DATA).getPath();
            Intrinsics.checkNotNullExpressionValue(path, "blobManager.banksDataFile.path");

        } catch (IOException unused) {
            throw new PayformBlobRuntimeException("Banks data file is not available.");
        }
        this.recogniser = new PayFormRecogniser(path1, path);
    }

    @Override
    public DetectedFormFrame detect(byte[] nv21, int width, int height, int orientation) {
        Intrinsics.checkNotNullParameter(nv21, "nv21");
        PayFormRecogniser payFormRecogniser = this.recogniser;
        if (payFormRecogniser == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(nv21, "image");
        DetectedForm detect = payFormRecogniser.detect(nv21, width, height, orientation);

        // The detected form comes back together with the source bytes and frame size in one
        // object.
        return new DetectedFormFrame(detect, nv21, width, height);
    }

    @Override
    public PayFormRecognitionResult recognize(byte[] nv21, int width, int height, int orientation) {
        Intrinsics.checkNotNullParameter(nv21, "nv21");
        PayFormRecogniser recogniser1 = this.recogniser;
        if (recogniser1 == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(nv21, "nv21");
        List<RecognizedField> list = recogniser1.recognize(nv21, width, height, orientation);

        // A null field list gives a result with no fields instead of null, so recognize and
        // recognizeJpeg never return null.
        return list != null ? new PayFormRecognitionResult(list) : new PayFormRecognitionResult();
    }

    @Override
    public PayFormRecognitionResult recognizeJpeg(byte[] jpeg, int width, int height, int orientation) {
        Intrinsics.checkNotNullParameter(jpeg, "jpeg");
        PayFormRecogniser recogniser1 = this.recogniser;
        if (recogniser1 == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(jpeg, "jpeg");
        // Same handling as recognize, but through recognizeJPEG, with width, height and
        // orientation passed on unchanged.
        List<RecognizedField> _RECOGNIZED_FIELDS = recogniser1.recognizeJPEG(jpeg, width, height, orientation);
        if (_RECOGNIZED_FIELDS != null) {
            PayFormRecognitionResult payFormRecognitionResult = new PayFormRecognitionResult(_RECOGNIZED_FIELDS);
            return payFormRecognitionResult;
        }
        PayFormRecognitionResult payFormRecognitionResult1 = new PayFormRecognitionResult();

        return payFormRecognitionResult1;
    }

}
