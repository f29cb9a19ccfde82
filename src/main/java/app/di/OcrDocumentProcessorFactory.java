/*
 * Assembles a SapDocumentRecognition from nine dependencies: the SapManager, a PdfRenderer2,
 * preferences and blob storage, a SimpleComposer, page file storage, a BitmapCodec, OCR settings
 * and a BitmapBinarizer. get fetches each from its provider, builds the recognizer and null-checks
 * it. Several of these inputs, such as the storages, codec and binarizer, are also inputs to the
 * PdfRenderer2 it receives. When the upstream providers return shared instances, the recognizer
 * and the renderer therefore work on the same objects.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import app.ocr.pipeline.OcrSettings;
import app.ocr.pipeline.PdfRenderer2;
import app.ocr.pipeline.SapDocumentRecognition;
import app.pages.compose.SimpleComposer;
import app.scan.storage.BlobFileStorage;
import app.scan.storage.PreferencesStorage;
import app.codec.BitmapCodec;
import io.gallero.sap.SapManager;
import io.gallero.sdk.persistence.PageFileStorage;

public final class OcrDocumentProcessorFactory implements Provider {
  public final Provider<PageFileStorage> pageFileStorageProvider;

  public final Provider<PreferencesStorage> documentStoreStrategyProvider;

  public final Provider<SapManager> sapManagerProvider;

  public final Provider<SimpleComposer> simpleComposerProvider;

  public final Provider<BlobFileStorage> blobStoreStrategyProvider;

  public final Provider<BitmapCodec> fileIOProcessorProvider;

  public final Provider<PdfRenderer2.BitmapBinarizer> bitmapBinarizerProvider;

  public final Provider<PdfRenderer2> pdfRendererProvider;

  public final Provider<OcrSettings> ocrSettingsProvider;

  public final AppModule2 module;

  /**
   * Parameter order here differs from the field declaration order; only the names tie each
   * argument to its field.
   */
  public OcrDocumentProcessorFactory(AppModule2 module, Provider<SapManager> sapManagerProvider,
      Provider<PdfRenderer2> pdfRendererProvider,
      Provider<PreferencesStorage> documentStoreStrategyProvider,
      Provider<SimpleComposer> simpleComposerProvider,
      Provider<BlobFileStorage> blobStoreStrategyProvider,
      Provider<PageFileStorage> pageFileStorageProvider,
      Provider<BitmapCodec> fileIOProcessorProvider,
      Provider<OcrSettings> ocrSettingsProvider,
      Provider<PdfRenderer2.BitmapBinarizer> bitmapBinarizerProvider) {
    this.module = module;
    this.sapManagerProvider = sapManagerProvider;
    this.pdfRendererProvider = pdfRendererProvider;
    this.documentStoreStrategyProvider = documentStoreStrategyProvider;
    this.simpleComposerProvider = simpleComposerProvider;
    this.blobStoreStrategyProvider = blobStoreStrategyProvider;
    this.pageFileStorageProvider = pageFileStorageProvider;
    this.fileIOProcessorProvider = fileIOProcessorProvider;
    this.ocrSettingsProvider = ocrSettingsProvider;
    this.bitmapBinarizerProvider = bitmapBinarizerProvider;
  }

  @Override
  public Object get() {
    // The fetch order mirrors the SapDocumentRecognition constructor's parameter list exactly,
    // which makes the mapping easy to check when a parameter is added or reordered.
    SapManager sapManager = sapManagerProvider.get();
    PdfRenderer2 pdfRenderer = pdfRendererProvider.get();
    PreferencesStorage documentStoreStrategy = documentStoreStrategyProvider.get();
    SimpleComposer simpleComposer = simpleComposerProvider.get();
    BlobFileStorage blobStoreStrategy = blobStoreStrategyProvider.get();
    PageFileStorage pageFileStorage = pageFileStorageProvider.get();
    BitmapCodec fileIOProcessor = fileIOProcessorProvider.get();
    OcrSettings ocrSettings = ocrSettingsProvider.get();
    PdfRenderer2.BitmapBinarizer bitmapBinarizer = bitmapBinarizerProvider.get();
    // Every call builds a new recognizer. The PdfRenderer2 passed in comes from its own provider
    // and may itself be newly built, depending on how that provider is scoped.
    SapDocumentRecognition documentRecognition = new SapDocumentRecognition(sapManager, pdfRenderer, documentStoreStrategy, simpleComposer, blobStoreStrategy, pageFileStorage, fileIOProcessor, ocrSettings, bitmapBinarizer);
    Preconditions.checkNotNullFromProvides(documentRecognition);
    return documentRecognition;
  }
}
