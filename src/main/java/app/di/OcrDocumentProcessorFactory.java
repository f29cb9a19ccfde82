package app.di;

import app.ocr.pipeline.OcrSettings;
import app.ocr.pipeline.PdfRenderer2;
import app.ocr.pipeline.SapDocumentRecognition;
import app.scan.core.pages.composer.SimpleComposer;
import app.scan.storage.BlobFileStorage;
import app.scan.storage.PreferencesStorage;
import app.codec.BitmapCodec;
import io.gallero.sap.SapManager;
import io.gallero.sdk.persistence.PageFileStorage;

/**
 * Assembles a SapDocumentRecognition from nine resolved dependencies, creating a new one on each
 * get().
 */
public final class OcrDocumentProcessorFactory implements e0.a.a {
  public final e0.a.a<PageFileStorage> pageFileStorageProvider;

  public final e0.a.a<PreferencesStorage> documentStoreStrategyProvider;

  public final e0.a.a<SapManager> sapManagerProvider;

  public final e0.a.a<SimpleComposer> simpleComposerProvider;

  public final e0.a.a<BlobFileStorage> blobStoreStrategyProvider;

  public final e0.a.a<BitmapCodec> fileIOProcessorProvider;

  public final e0.a.a<PdfRenderer2.BitmapBinarizer> bitmapBinarizerProvider;

  public final e0.a.a<PdfRenderer2> pdfRendererProvider;

  public final e0.a.a<OcrSettings> ocrSettingsProvider;

  public final AppComponent module;

  /**
   * The parameter order matches the SapDocumentRecognition argument order at the end of get(), not
   * the order in which the fields are declared.
   */
  public OcrDocumentProcessorFactory(AppComponent module, e0.a.a<SapManager> sapManagerProvider,
      e0.a.a<PdfRenderer2> pdfRendererProvider,
      e0.a.a<PreferencesStorage> documentStoreStrategyProvider,
      e0.a.a<SimpleComposer> simpleComposerProvider,
      e0.a.a<BlobFileStorage> blobStoreStrategyProvider,
      e0.a.a<PageFileStorage> pageFileStorageProvider,
      e0.a.a<BitmapCodec> fileIOProcessorProvider,
      e0.a.a<OcrSettings> ocrSettingsProvider,
      e0.a.a<PdfRenderer2.BitmapBinarizer> bitmapBinarizerProvider) {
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
    SapManager sapManager = sapManagerProvider.get();
    // The renderer is requested alongside the storages, codec and binarizer it is itself built
    // from. Whether these are the same instances depends on how the providers are scoped.
    PdfRenderer2 pdfRenderer = pdfRendererProvider.get();
    PreferencesStorage documentStoreStrategy = documentStoreStrategyProvider.get();
    SimpleComposer simpleComposer = simpleComposerProvider.get();
    BlobFileStorage blobStoreStrategy = blobStoreStrategyProvider.get();
    PageFileStorage pageFileStorage = pageFileStorageProvider.get();
    BitmapCodec fileIOProcessor = fileIOProcessorProvider.get();
    OcrSettings ocrSettings = ocrSettingsProvider.get();
    PdfRenderer2.BitmapBinarizer bitmapBinarizer = bitmapBinarizerProvider.get();
    // Nine positional arguments. When adding one, keep them aligned with the resolution order
    // above.
    SapDocumentRecognition documentRecognition = new SapDocumentRecognition(sapManager, pdfRenderer, documentStoreStrategy, simpleComposer, blobStoreStrategy, pageFileStorage, fileIOProcessor, ocrSettings, bitmapBinarizer);
    c0.f.a.c.h0.i.o(documentRecognition);
    return documentRecognition;
  }
}
