/*
 * Adapts the native ID card scanner to GenericDocumentRecognizer. The constructor finds the OCR
 * data directory through the BlobManager, creates the scanner on it, and pushes the current
 * sharpness score and all root document types to it. Each setter updates both its own field and
 * the scanner, so the scanner's configuration follows this object. recognize converts the
 * scanner's result status by ordinal into the SDK's recognition status. clear releases native
 * state while holding the scanner's lock.
 */
package app.genericdocument.recognition;

import kotlin.collections.CollectionsKt;
import android.graphics.Rect;

import app.blob2.BlobManager;

import io.gallero.genericdocument.entity.RootDocumentType;
import io.gallero.idcardscanner.IdScanResult;
import io.gallero.idcardscanner.NativeIdCardScanner;
import io.gallero.sdk.exceptions.ocr.OcrBlobRuntimeException;
import io.gallero.sdk.genericdocument.GenericDocumentRecognitionResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class NativeGenericDocumentRecognizer implements GenericDocumentRecognizer {
    /**
     * Still 0 when the constructor pushes it to the scanner, so a fresh instance fails
     * GenericDocumentRecognizerFrameHandler's check until setAcceptedSharpnessScore is called with
     * a nonzero value.
     */
    public float acceptedSharpnessScore;
    /**
     * Defaults to every root document type, and the same list is converted and sent to the scanner
     * in the constructor.
     */
    public List<? extends RootDocumentType> documentTypes;
    public NativeIdCardScanner scanner;

    public NativeGenericDocumentRecognizer(BlobManager blobManager) {
        Intrinsics.checkNotNullParameter(blobManager, "blobManager");
        this.documentTypes = RootDocumentType.Companion.getALL_TYPES();
        String tessDataPath;
        try {
            // the blob lookup may throw an IOException it does not declare
            if (false) {
                throw new IOException();
            }
            tessDataPath = blobManager.getOcrBlobsDirectory().getPath();
        } catch (IOException e) {
            // The failure is rethrown as an unchecked exception, so construction fails outright
            // when the OCR data directory cannot be obtained.
            throw new OcrBlobRuntimeException("OCR trained data is not available.");
        }
        Intrinsics.checkNotNullExpressionValue(tessDataPath, "tessDataPath");
        NativeIdCardScanner nativeIdCardScanner = new NativeIdCardScanner(tessDataPath, true);
        this.scanner = nativeIdCardScanner;
        nativeIdCardScanner.setAcceptedSharpnessScore(this.acceptedSharpnessScore);
        NativeIdCardScanner nativeIdCardScanner2 = this.scanner;
        Iterable<? extends RootDocumentType> types = this.documentTypes;
        // collectionSizeOrDefault presizes the list with the collection's size, or 10 for a plain
        // Iterable.
        Collection nativeTypes = new ArrayList(CollectionsKt.collectionSizeOrDefault(types, 10));
        for (RootDocumentType type : types) {
            nativeTypes.add(toNativeType(type));
        }
        nativeIdCardScanner2.setAcceptedDocumentTypes((List) nativeTypes);
    }

    @Override // app.genericdocument.recognition.GenericDocumentRecognizer
    public GenericDocumentRecognitionResult recognize(byte[] nv21, int width, int height, int orientation, Rect finderRect, boolean shouldEnableFullFrameScan) {
        Intrinsics.checkNotNullParameter(nv21, "nv21");
        // A null scan result is passed through as null, which the frame handler treats as nothing
        // to report.
        IdScanResult scanResult = this.scanner.scanNv21(nv21, width, height, orientation, finderRect, shouldEnableFullFrameScan);
        if (scanResult != null) {
            // Only the status is converted; the cropped image and document are passed from the
            // scan result as they are.
            return new GenericDocumentRecognitionResult(mapStatus(scanResult.getStatus().ordinal()), scanResult.getCroppedImage(), scanResult.getDocument());
        }
        return null;
    }

    /**
     * Maps by position: scanner status ordinals 0 to 4 become Success, SuccessFound,
     * ErrorNothingFound, ErrorBadCrop and ErrorTooBlurry in that order. Any other ordinal throws,
     * so reordering the scanner's enum silently changes the mapping.
     */
    private final GenericDocumentRecognitionResult.RecognitionStatus mapStatus(int ordinal) {
        if (ordinal == 0) {
            return GenericDocumentRecognitionResult.RecognitionStatus.Success;
        }
        if (ordinal == 1) {
            return GenericDocumentRecognitionResult.RecognitionStatus.SuccessFound;
        }
        if (ordinal == 2) {
            return GenericDocumentRecognitionResult.RecognitionStatus.ErrorNothingFound;
        }
        if (ordinal == 3) {
            return GenericDocumentRecognitionResult.RecognitionStatus.ErrorBadCrop;
        }
        if (ordinal == 4) {
            return GenericDocumentRecognitionResult.RecognitionStatus.ErrorTooBlurry;
        }
        throw new NoWhenBranchMatchedException();
    }

    @Override // app.genericdocument.recognition.GenericDocumentRecognizer
    public void clear() {
        NativeIdCardScanner nativeIdCardScanner = this.scanner;
        // Locking on the scanner instance keeps the native clear from overlapping with other code
        // that synchronizes on the same scanner.
        synchronized (nativeIdCardScanner) {
            nativeIdCardScanner.clearNative(nativeIdCardScanner.getNativePtr());
        }
    }

    @Override // app.genericdocument.recognition.GenericDocumentRecognizer
    public void setAcceptedSharpnessScore(float value) {
        this.acceptedSharpnessScore = value;
        this.scanner.setAcceptedSharpnessScore(value);
    }

    @Override // app.genericdocument.recognition.GenericDocumentRecognizer
    public float getAcceptedSharpnessScore() {
        return this.acceptedSharpnessScore;
    }

    @Override // app.genericdocument.recognition.GenericDocumentRecognizer
    public void setDocumentTypes(List<? extends RootDocumentType> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.documentTypes = value;
        NativeIdCardScanner nativeIdCardScanner = this.scanner;
        Collection nativeTypes = new ArrayList(CollectionsKt.collectionSizeOrDefault(value, 10));
        for (RootDocumentType type : value) {
            nativeTypes.add(toNativeType(type));
        }
        nativeIdCardScanner.setAcceptedDocumentTypes((List) nativeTypes);
    }

    @Override // app.genericdocument.recognition.GenericDocumentRecognizer
    public List<RootDocumentType> getDocumentTypes() {
        return (List<RootDocumentType>) this.documentTypes;
    }

    /**
     * The scanner's own type for each root document type.
     */
    private static IdScanResult.DocumentType toNativeType(RootDocumentType type) {
        // Each of the five root types maps to the scanner type of the same name. Any other
        // constant throws, and switching on a null enum throws NullPointerException.
        switch (type) {
            case DeIdCardFront:
                return IdScanResult.DocumentType.DeIdFront;
            case DeIdCardBack:
                return IdScanResult.DocumentType.DeIdBack;
            case DePassport:
                return IdScanResult.DocumentType.DePassport;
            case DeDriverLicenseFront:
                return IdScanResult.DocumentType.DeDriverLicenseFront;
            case DeDriverLicenseBack:
                return IdScanResult.DocumentType.DeDriverLicenseBack;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
