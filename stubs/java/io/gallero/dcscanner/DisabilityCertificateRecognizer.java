// Stands in for io.gallero.dcscanner.DisabilityCertificateRecognizer, the SDK's native disability
// certificate recognizer (its library is not in the tree and no registry serves it). The SDK builds
// it only when the licence covers the feature, which the licence stand-in never does; with no
// native recognizer nothing is recognized.
package io.gallero.dcscanner;

import android.graphics.Bitmap;

import io.gallero.dcscanner.model.DisabilityCertificateRecognizerResultInfo;

public class DisabilityCertificateRecognizer {
    public final String ocrBlobsPath;
    public final String modelsPath;

    public DisabilityCertificateRecognizer(String ocrBlobsPath, String modelsPath) {
        this.ocrBlobsPath = ocrBlobsPath;
        this.modelsPath = modelsPath;
    }

    public DisabilityCertificateRecognizerResultInfo recognizeBitmap(Bitmap image, int orientation, boolean isJpeg) {
        return new DisabilityCertificateRecognizerResultInfo(false);
    }

    public DisabilityCertificateRecognizerResultInfo recognize(byte[] nv21, int width, int height, int orientation) {
        return new DisabilityCertificateRecognizerResultInfo(false);
    }
}
