package app.pipeline;

import app.ocr.OcrEngine;
import app.orientation.OrientationDetector;
import f.a.a.pages.PageCropper;

import f0.h.b.f_2;

import io.gallero.sdk.persistence.PageFileStorage;

/**
 * Construction only passes the four collaborators to f_2.e. Instances hold no state.
 */
public final class ScanPipeline {
    public ScanPipeline(OcrEngine opticalCharacterRecognizer, PageFileStorage pageFileStorage, PageCropper pageProcessor,
            OrientationDetector textOrientationScanner) {
        f_2.e(opticalCharacterRecognizer, "opticalCharacterRecognizer");
        f_2.e(pageFileStorage, "pageFileStorage");
        f_2.e(pageProcessor, "pageProcessor");
        f_2.e(textOrientationScanner, "textOrientationScanner");
    }
}
