package app.di;

import app.ocr.pipeline.PdfRenderer2;
import app.scan.core.pages.composer.ComposerCache;
import app.scan.storage.BlobFileStorage;
import app.scan.storage.PreferencesStorage;
import app.codec.BitmapCodec;
import io.gallero.sdk.persistence.PageFileStorage;

/**
 * Builds a new PdfRenderer2 on each get() from six resolved dependencies.
 */
public final class DocumentProcessorFactory implements e0.a.a {
  public final e0.a.a<PageFileStorage> pageFileStorageProvider;

  public final e0.a.a<PreferencesStorage> documentStoreStrategyProvider;

  public final e0.a.a<BlobFileStorage> blobStoreStrategyProvider;

  public final e0.a.a<BitmapCodec> fileIOProcessorProvider;

  public final e0.a.a<PdfRenderer2.BitmapBinarizer> bitmapBinarizerProvider;

  public final e0.a.a<ComposerCache> composerCacheProvider;

  public final AppComponent module;

  /**
   * The parameter order differs from the renderer's argument order. Here the blob store comes
   * before the page file storage, but in the PdfRenderer2 call it comes after it.
   */
  public DocumentProcessorFactory(AppComponent module,
      e0.a.a<PreferencesStorage> documentStoreStrategyProvider,
      e0.a.a<BlobFileStorage> blobStoreStrategyProvider,
      e0.a.a<PageFileStorage> pageFileStorageProvider,
      e0.a.a<PdfRenderer2.BitmapBinarizer> bitmapBinarizerProvider,
      e0.a.a<BitmapCodec> fileIOProcessorProvider,
      e0.a.a<ComposerCache> composerCacheProvider) {
    this.module = module;
    this.documentStoreStrategyProvider = documentStoreStrategyProvider;
    this.blobStoreStrategyProvider = blobStoreStrategyProvider;
    this.pageFileStorageProvider = pageFileStorageProvider;
    this.bitmapBinarizerProvider = bitmapBinarizerProvider;
    this.fileIOProcessorProvider = fileIOProcessorProvider;
    this.composerCacheProvider = composerCacheProvider;
  }

  @Override
  public Object get() {
    // All six providers are resolved in this order before construction. If one throws, nothing is
    // built.
    PreferencesStorage documentStoreStrategy = documentStoreStrategyProvider.get();
    BlobFileStorage blobStoreStrategy = blobStoreStrategyProvider.get();
    PageFileStorage pageFileStorage = pageFileStorageProvider.get();
    PdfRenderer2.BitmapBinarizer bitmapBinarizer = bitmapBinarizerProvider.get();
    BitmapCodec fileIOProcessor = fileIOProcessorProvider.get();
    ComposerCache composerCache = composerCacheProvider.get();
    PdfRenderer2 pdfRenderer = new PdfRenderer2(documentStoreStrategy, pageFileStorage, blobStoreStrategy, bitmapBinarizer, fileIOProcessor, composerCache);
    c0.f.a.c.h0.i.o(pdfRenderer);
    return pdfRenderer;
  }
}
