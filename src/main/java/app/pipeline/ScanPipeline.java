/*
 * Assembles a scan pipeline from an OCR engine, page file storage, a page cropper and a text
 * orientation detector. The constructor rejects a null for any of the four through Kotlin's
 * parameter checks, which name the offending parameter in the exception.
 */
package app.pipeline;

import kotlin.jvm.internal.Intrinsics;
import app.ocr.OcrEngine;
import app.orientation.OrientationDetector;
import f.a.a.pages.PageCropper;

import io.gallero.sdk.persistence.PageFileStorage;

public final class ScanPipeline {
    public ScanPipeline(OcrEngine opticalCharacterRecognizer, PageFileStorage pageFileStorage, PageCropper pageProcessor,
            OrientationDetector textOrientationScanner) {
        Intrinsics.checkNotNullParameter(opticalCharacterRecognizer, "opticalCharacterRecognizer");
        Intrinsics.checkNotNullParameter(pageFileStorage, "pageFileStorage");
        Intrinsics.checkNotNullParameter(pageProcessor, "pageProcessor");
        Intrinsics.checkNotNullParameter(textOrientationScanner, "textOrientationScanner");
    }
}
