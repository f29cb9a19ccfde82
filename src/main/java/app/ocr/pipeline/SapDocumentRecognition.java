package app.ocr.pipeline;

import app.ocr.api.TextRecognition;
import app.pages.compose.SimpleComposer;
import app.scan.storage.BlobFileStorage;
import app.scan.storage.PreferencesStorage;
import app.codec.BitmapCodec;

import io.gallero.sap.SapManager;
import io.gallero.sdk.persistence.PageFileStorage;

import org.jetbrains.annotations.NotNull;

/**
 * Sap Document Recognition
 */
public final class SapDocumentRecognition implements TextRecognition {
    /**
     * Create a Document Recognition instance.
     *
     * @param sapManager         SAP manager
     * @param pdfRenderer        PDF renderer
     * @param documentStoreStrategy     document storage
     * @param simpleComposer     simple composer
     * @param blobStoreStrategy         blob storage
     * @param pageFileStorage    page storage
     * @param fileIOProcessor    file io processor
     * @param ocrSettings        ocr settings
     * @param bitmapBinarizer    bitmap binarizer
     */
    public SapDocumentRecognition(@NotNull SapManager sapManager,
                           @NotNull PdfRenderer2 pdfRenderer,
                           @NotNull PreferencesStorage documentStoreStrategy,
                           @NotNull SimpleComposer simpleComposer,
                           @NotNull BlobFileStorage blobStoreStrategy,
                           @NotNull PageFileStorage pageFileStorage,
                           @NotNull BitmapCodec fileIOProcessor,
                           @NotNull OcrSettings ocrSettings,
                           @NotNull PdfRenderer2.BitmapBinarizer bitmapBinarizer) {
    }
}
