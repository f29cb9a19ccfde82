/*
 * Recognizes a disability certificate either from a Bitmap or from a raw NV21 buffer of given
 * size, each with an orientation.
 */
package dc.recognition;

import android.graphics.Bitmap;

import io.gallero.dcscanner.model.DisabilityCertificateRecognizerResultInfo;

public interface DcRecognizer {
   DisabilityCertificateRecognizerResultInfo recognizeBitmap(Bitmap image, int orientation);

   DisabilityCertificateRecognizerResultInfo recognizeNv21(byte[] nv21, int width, int height, int orientation);
}
