/*
 * Builds a PageStorageProcessor from six collaborators: a contour detector, page storage, draft
 * page storage, storage settings, an image processor and an image codec. get resolves each one
 * from its provider and hands them to the static newPageStorageProcessor, which also serves
 * callers that already hold the instances. A new processor is constructed on every call.
 */
package app.di;

import dagger.internal.Preconditions;
import app.scan.storage.DraftPageStorage;
import app.scan.storage.PageStorageSettings;
import app.codec.ImageCodec;
import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.persistence.PageStorage;
import io.gallero.sdk.persistence.PageStorageProcessor;
import io.gallero.sdk.process.ImageProcessor;

import javax.inject.Provider;

public final class PageStorageProcessorProvider
    implements Provider<PageStorageProcessor> {

  public final AppModule2 module;

  public final Provider<ContourDetector> contourDetectorProvider;

  public final Provider<PageStorage> pageStorageProvider;

  public final Provider<DraftPageStorage> draftPageStorageProvider;

  public final Provider<PageStorageSettings> pageStorageSettingsProvider;

  public final Provider<ImageProcessor> imageProcessorProvider;

  /**
   * Supplies the ImageCodec passed as the constructor's last argument.
   */
  public final Provider<ImageCodec> imageFileIOProcessorProvider;

  /**
   * Only null-checks the module; the other parameters go to the constructor in the same order,
   * unchecked here.
   */
  public static PageStorageProcessor newPageStorageProcessor(AppModule2 module, ContourDetector contourDetector,
      PageStorage pageStorage, DraftPageStorage draftPageStorage,
      PageStorageSettings pageStorageSettings, ImageProcessor imageProcessor,
      ImageCodec imageFileIOProcessor) {
      if (module==null) {
          throw null;
      }

    PageStorageProcessor pageStorageProcessor = new PageStorageProcessor(contourDetector, pageStorage,
        draftPageStorage, pageStorageSettings, imageProcessor, imageFileIOProcessor);
    Preconditions.checkNotNullFromProvides(pageStorageProcessor);
    return pageStorageProcessor;
  }

  @Override
  public PageStorageProcessor get() {
    // The providers run left to right, in parameter order, before the module check inside
    // newPageStorageProcessor, so each is called even when module is null.
    return newPageStorageProcessor(module,
        contourDetectorProvider.get(),
        pageStorageProvider.get(),
        draftPageStorageProvider.get(),
        pageStorageSettingsProvider.get(),
        imageProcessorProvider.get(),
        imageFileIOProcessorProvider.get());
  }

  /**
   * A null module is accepted here and only fails later, when get is called.
   */
  public PageStorageProcessorProvider(AppModule2 module,
      Provider<ContourDetector> contourDetectorProvider,
      Provider<PageStorage> pageStorageProvider,
      Provider<DraftPageStorage> draftPageStorageProvider,
      Provider<PageStorageSettings> pageStorageSettingsProvider,
      Provider<ImageProcessor> imageProcessorProvider,
      Provider<ImageCodec> imageFileIOProcessorProvider) {
    this.module = module;
    this.contourDetectorProvider = contourDetectorProvider;
    this.pageStorageProvider = pageStorageProvider;
    this.draftPageStorageProvider = draftPageStorageProvider;
    this.pageStorageSettingsProvider = pageStorageSettingsProvider;
    this.imageProcessorProvider = imageProcessorProvider;
    this.imageFileIOProcessorProvider = imageFileIOProcessorProvider;
  }
}
