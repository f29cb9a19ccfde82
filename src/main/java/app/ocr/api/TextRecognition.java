/*
 * Declares a deprecated empty interface that SapDocumentRecognition and SapTextRecognition
 * implement.
 */
package app.ocr.api;

@Deprecated
public interface TextRecognition {
}
