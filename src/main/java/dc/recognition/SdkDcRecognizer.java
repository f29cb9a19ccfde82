/*
 * Builds an SDK disability certificate recognizer and delegates both recognition entry points to
 * it. The constructor resolves the OCR blob directory and the DC form model file through the
 * BlobManager. An IOException from either lookup becomes a DCBlobRuntimeException, so construction
 * either fails or leaves the final recognizer field set.
 */
package dc.recognition;

import android.graphics.Bitmap;

import app.blob2.BlobManager;

import kotlin.jvm.internal.Intrinsics;

import io.gallero.dcscanner.DisabilityCertificateRecognizer;
import io.gallero.dcscanner.model.DisabilityCertificateRecognizerResultInfo;
import io.gallero.sdk.blob.BlobType;
import io.gallero.sdk.exceptions.dc.DCBlobRuntimeException;

import java.io.IOException;

public final class SdkDcRecognizer implements DcRecognizer {
   public final DisabilityCertificateRecognizer recognizer;

   public SdkDcRecognizer(BlobManager blobManager) {
      Intrinsics.checkNotNullParameter(blobManager, "blobManager");

      String ocrBlobsPath;
      String dcModelsPath;
      try {
         // Both paths must resolve before the recognizer is created; a failure in either lookup
         // skips creation entirely.
         ocrBlobsPath = blobManager.getOcrBlobsDirectory().getPath();
         Intrinsics.checkNotNullExpressionValue(ocrBlobsPath, "blobManager.ocrBlobsDirectory.path");
         dcModelsPath = blobManager.getBlobFile(BlobType.DC_FORM_MODELS).getPath();
         Intrinsics.checkNotNullExpressionValue(dcModelsPath, "blobManager.dcModelsFolderFile.path");
      } catch (IOException e) {
         // Only this fixed message is thrown; the IOException itself is not passed on.
         throw new DCBlobRuntimeException("DC blob is not available.");
      }

      this.recognizer = new DisabilityCertificateRecognizer(ocrBlobsPath, dcModelsPath);
   }

   @Override
   public DisabilityCertificateRecognizerResultInfo recognizeBitmap(Bitmap image, int orientation) {
      Intrinsics.checkNotNullParameter(image, "image");
      DisabilityCertificateRecognizer dcRecognizer = this.recognizer;
      if (dcRecognizer == null) {
         throw null;
      } else {
         Intrinsics.checkNotNullParameter(image, "image");
         // The Bitmap path passes a fixed false as the third argument, while the NV21 path below
         // calls a different SDK method, recognize.
         return dcRecognizer.recognizeBitmap(image, orientation, false);
      }
   }

   @Override
   public DisabilityCertificateRecognizerResultInfo recognizeNv21(byte[] nv21, int width, int height, int orientation) {
      Intrinsics.checkNotNullParameter(nv21, "nv21");
      DisabilityCertificateRecognizer dcRecognizer = this.recognizer;
      if (dcRecognizer == null) {
         throw null;
      } else {
         Intrinsics.checkNotNullParameter(nv21, "nv21");
         // width and height give the pixel size of the NV21 buffer, passed through unchanged.
         return dcRecognizer.recognize(nv21, width, height, orientation);
      }
   }
}
