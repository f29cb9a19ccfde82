/*
 * Resolves the cheque digit recognition model blob through the BlobManager during construction and
 * builds a ChequeRecognizer from that file's path, so a failed lookup shows up when the object is
 * created rather than later.
 */
package app.cheque;

import app.blob2.BlobManager;

import io.gallero.chequescanner.ChequeRecognizer;
import io.gallero.sdk.blob.BlobType;
import io.gallero.sdk.exceptions.cheque.ChequeBlobRuntimeException;

import java.io.File;
import java.io.IOException;

public final class ChequeScanner {
    public ChequeScanner(BlobManager blobManager) {
        String chequeDigitPredictionModelPath;
        try {
            File chequeDigitPredictionModelFile = blobManager.getBlobFile(BlobType.CHEQUE_DIGIT_RECOGNITION_MODEL);
            chequeDigitPredictionModelPath = chequeDigitPredictionModelFile.getPath();
        } catch (IOException err) {
            // Unchecked, so callers of the constructor need not declare IOException.
            throw new ChequeBlobRuntimeException("Could not get Cheque scanner model blobs.");
        }

        new ChequeRecognizer(chequeDigitPredictionModelPath);
    }

}
