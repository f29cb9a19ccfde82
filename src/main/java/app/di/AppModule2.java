/*
 * Holds three static configuration slots for OCR settings, processor config and detector config;
 * its instances carry no state of their own.
 */
package app.di;

import app.ocr.pipeline.OcrSettings;
import app.processing.ProcessorConfig;
import detection.config.DetectorConfig;

public final class AppModule2 {
    public static OcrSettings ocrResources;
    public static ProcessorConfig nativeLibrary;
    public static DetectorConfig visionLibrary;
}
