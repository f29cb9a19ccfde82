/*
 * Recognizer that runs the disability certificate license check when a SapManager is present. It
 * ignores the outcome of that check and returns null from both methods, so callers must handle a
 * null result.
 */
package dc.recognition;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

import io.gallero.dcscanner.model.DisabilityCertificateRecognizerResultInfo;
import io.gallero.sap.SapManager;
import io.gallero.sap.SdkFeature;

public final class SapDcRecognizer implements DcRecognizer {
   /**
    * May be null, in which case neither method runs a license check.
    */
   public SapManager sapManager;

   public SapDcRecognizer(SapManager sapManager) {
      this.sapManager = sapManager;
   }

   @Override
   public DisabilityCertificateRecognizerResultInfo recognizeBitmap(Bitmap image, int orientation) {
      Intrinsics.checkNotNullParameter(image, "image");
      SapManager manager = this.sapManager;
      if (manager != null) {
         manager.checkFeature(SdkFeature.DisabilityCertRecognition);
      }

      // Returned whether or not the feature check passed.
      return null;
   }

   @Override
   public DisabilityCertificateRecognizerResultInfo recognizeNv21(byte[] nv21, int width, int height, int orientation) {
      Intrinsics.checkNotNullParameter(nv21, "nv21");
      SapManager manager = this.sapManager;
      if (manager != null) {
         manager.checkFeature(SdkFeature.DisabilityCertRecognition);
      }

      // Same as the Bitmap path: a null result after the optional check.
      return null;
   }
}
