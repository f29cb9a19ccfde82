/*
 * Declares an empty interface, implemented by DefaultOcrEngine.
 */
package app.ocr;

public interface OcrEngine {
}
