/*
 * Builds a PageCropper from a page file storage, a contour detector and an image processor. get
 * resolves all three from their providers and passes them to the static newPageProcessor, which
 * can also be called directly with ready instances. Each call constructs a new PageCropper.
 */
package app.di;

import dagger.internal.Preconditions;
import f.a.a.pages.PageCropper;
import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.process.ImageProcessor;

import javax.inject.Provider;

public final class PageProcessorProvider implements Provider<PageCropper> {
  public final AppModule2 module;

  public final Provider<PageFileStorage> pageFileStorageProvider;

  public final Provider<ContourDetector> contourDetectorProvider;

  public final Provider<ImageProcessor> imageProcessorProvider;

  /**
   * Rejects a null module with NullPointerException; the module itself is not passed on to
   * PageCropper.
   */
  public static PageCropper newPageProcessor(
      AppModule2 module,
      PageFileStorage pageFileStorage,
      ContourDetector contourDetector,
      ImageProcessor imageProcessor) {
    if (module==null) {
      throw null;
    }
    PageCropper pageCropper = new PageCropper(pageFileStorage, contourDetector, imageProcessor);
    Preconditions.checkNotNullFromProvides(pageCropper);
    return pageCropper;
  }

  @Override
  public PageCropper get() {
    // Arguments are evaluated left to right before newPageProcessor runs, so all three providers
    // are called even when module is null.
    return newPageProcessor(module,
        pageFileStorageProvider.get(),
        contourDetectorProvider.get(),
        imageProcessorProvider.get());
  }

  public PageProcessorProvider(AppModule2 module,
      Provider<PageFileStorage> pageFileStorageProvider,
      Provider<ContourDetector> contourDetectorProvider,
      Provider<ImageProcessor> imageProcessorProvider) {
    this.module = module;
    this.pageFileStorageProvider = pageFileStorageProvider;
    this.contourDetectorProvider = contourDetectorProvider;
    this.imageProcessorProvider = imageProcessorProvider;
  }
}
