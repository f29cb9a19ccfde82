/*
 * Builds the native MRZ recognizer from two blob-managed paths, the OCR data directory and the MRZ
 * cascade file, and forwards each interface method to it. Missing data fails the constructor with
 * a separate runtime exception per file. The OCR directory is resolved first, so when both are
 * missing only the MRZ blob error is raised. The area methods pass the finder Rect as left, top,
 * width and height.
 */
package app.mrz;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Rect;

import app.blob2.BlobManager;

import io.gallero.mrzscanner.MRZRecognizer;
import io.gallero.mrzscanner.model.MRZRecognitionResult;
import io.gallero.sdk.blob.BlobType;
import io.gallero.sdk.exceptions.mrz.MrzBlobRuntimeException;
import io.gallero.sdk.exceptions.mrz.MrzCascadeBlobRuntimeException;

import java.io.IOException;

public final class MrzRecognizerImpl implements MrzRecognizer {
    public final MRZRecognizer recognizer;

    public MrzRecognizerImpl(final BlobManager blobManager) {
        Intrinsics.checkNotNullParameter(blobManager, "blobManager");
        String tessDataPath;
        try {
            // makes the IOException handler below legal
            if (false) {
                throw (IOException) null;
            }
            tessDataPath = blobManager.getOcrBlobsDirectory().getPath();
            Intrinsics.checkNotNullExpressionValue(tessDataPath, "blobManager.ocrBlobsDirectory.path");
        } catch (IOException e) {
            // Turns the checked IOException into MrzBlobRuntimeException, so callers of the
            // constructor need not handle IOException.
            throw new MrzBlobRuntimeException("MRZ blob is not available.");
        }

        String blobPath;
        try {
            blobPath = blobManager.getBlobFile(BlobType.MRZ_CASCADE).getPath();
            Intrinsics.checkNotNullExpressionValue(blobPath, "blobManager.mrzCascadeFile.path");
        } catch (IOException e) {
            // A distinct exception type lets callers tell a missing cascade file from a missing
            // OCR directory.
            throw new MrzCascadeBlobRuntimeException("MRZ cascade file blob is not available.");
        }

        this.recognizer = new MRZRecognizer(tessDataPath, blobPath);
    }

    @Override
    public MRZRecognitionResult recognizeJpeg(final byte[] jpegData, final int imageWidth, final int imageHeight, final int orientation) {
        return this.recognizer.recognizeJPEG(jpegData, imageWidth, imageHeight, orientation);
    }

    @Override
    public MRZRecognitionResult recognize(final byte[] nv21, final int imageWidth, final int imageHeight, final int orientation) {
        return this.recognizer.recognize(nv21, imageWidth, imageHeight, orientation);
    }

    @Override
    public MRZRecognitionResult recognizeInAreaJpeg(byte[] jpegData, int imageWidth, int imageHeight, int orientation, Rect finderRect, boolean onlyCheckDigits) {
        Intrinsics.checkNotNullParameter(finderRect, "finderRect");
        // For Rect(10, 20, 110, 70) this passes left 10, top 20, width 100 and height 50, since
        // width() is right minus left and height() is bottom minus top.
        return this.recognizer.recognizeInAreaJPEG(jpegData, imageWidth, imageHeight, orientation, finderRect.left, finderRect.top, finderRect.width(), finderRect.height(), onlyCheckDigits);
    }

    @Override
    public MRZRecognitionResult recognizeInAreaNv21(byte[] nv21, int imageWidth, int imageHeight, int orientation, Rect finderRect, boolean onlyCheckDigits) {
        Intrinsics.checkNotNullParameter(finderRect, "finderRect");
        return this.recognizer.recognizeInAreaNV21(nv21, imageWidth, imageHeight, orientation, finderRect.left, finderRect.top, finderRect.width(), finderRect.height(), onlyCheckDigits);
    }
}
