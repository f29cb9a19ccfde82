/*
 * Assembles a PdfRenderer2 from preferences storage, blob file storage, page file storage, a
 * BitmapBinarizer, a BitmapCodec and a ComposerCache. get resolves each provider once, in a fixed
 * order, then passes the values to the constructor in a slightly different order than they were
 * fetched. The result is null-checked before it is returned, and a fresh renderer is built on
 * every call.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import app.ocr.pipeline.PdfRenderer2;
import app.pages.compose.ComposerCache;
import app.scan.storage.BlobFileStorage;
import app.scan.storage.PreferencesStorage;
import app.codec.BitmapCodec;
import io.gallero.sdk.persistence.PageFileStorage;

public final class DocumentProcessorFactory implements Provider {
  public final Provider<PageFileStorage> pageFileStorageProvider;

  public final Provider<PreferencesStorage> documentStoreStrategyProvider;

  public final Provider<BlobFileStorage> blobStoreStrategyProvider;

  public final Provider<BitmapCodec> fileIOProcessorProvider;

  public final Provider<PdfRenderer2.BitmapBinarizer> bitmapBinarizerProvider;

  public final Provider<ComposerCache> composerCacheProvider;

  public final AppModule2 module;

  public DocumentProcessorFactory(AppModule2 module,
      Provider<PreferencesStorage> documentStoreStrategyProvider,
      Provider<BlobFileStorage> blobStoreStrategyProvider,
      Provider<PageFileStorage> pageFileStorageProvider,
      Provider<PdfRenderer2.BitmapBinarizer> bitmapBinarizerProvider,
      Provider<BitmapCodec> fileIOProcessorProvider,
      Provider<ComposerCache> composerCacheProvider) {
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
    // Providers are resolved one after another, so a provider that fails to build stops the whole
    // call before the renderer is created.
    PreferencesStorage documentStoreStrategy = documentStoreStrategyProvider.get();
    BlobFileStorage blobStoreStrategy = blobStoreStrategyProvider.get();
    PageFileStorage pageFileStorage = pageFileStorageProvider.get();
    PdfRenderer2.BitmapBinarizer bitmapBinarizer = bitmapBinarizerProvider.get();
    BitmapCodec fileIOProcessor = fileIOProcessorProvider.get();
    ComposerCache composerCache = composerCacheProvider.get();
    // The constructor takes preferences storage, page files, blob storage, binarizer, codec, then
    // cache. pageFileStorage and blobStoreStrategy are swapped relative to the fetch order above,
    // so keep this argument list aligned with the PdfRenderer2 constructor when editing.
    PdfRenderer2 pdfRenderer = new PdfRenderer2(documentStoreStrategy, pageFileStorage, blobStoreStrategy, bitmapBinarizer, fileIOProcessor, composerCache);
    Preconditions.checkNotNullFromProvides(pdfRenderer);
    return pdfRenderer;
  }
}
