/*
 * Declares an OcrEngine implementation built from an Android Context, a TextRecognition and a
 * BlobManager; it declares no methods.
 */
package app.ocr;

import android.content.Context;

import app.blob2.BlobManager;
import app.ocr.api.TextRecognition;

import org.jetbrains.annotations.NotNull;

public final class DefaultOcrEngine implements OcrEngine {
    public DefaultOcrEngine(@NotNull Context context, @NotNull TextRecognition textRecognition, @NotNull BlobManager blobManager) {
    }
}
