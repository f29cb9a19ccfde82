/*
 * Chooses the OCR pipeline implementation at provision time. get resolves the OCR engine, page
 * file storage, page cropper and orientation detector. It then builds a ScanPipeline from them
 * when DependenciesCheckUtils.hasP2Module is set, and a PipelineStub otherwise. The value is held
 * as Object so either implementation can be returned.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import io.gallero.sdk.di.DependenciesCheckUtils;
import io.gallero.sdk.persistence.PageFileStorage;

import app.ocr.OcrEngine;
import app.orientation.OrientationDetector;
import f.a.a.pages.PageCropper;
import app.pipeline.PipelineStub;
import app.pipeline.ScanPipeline;

public final class OcrPipelineFactory implements Provider {
  public final Provider<OcrEngine> opticalCharacterRecognizerProvider;

  public final Provider<PageFileStorage> pageFileStorageProvider;

  public final Provider<PageCropper> pageProcessorProvider;

  public final Provider<OrientationDetector> textOrientationScannerProvider;

  public final AppModule2 module;

  public OcrPipelineFactory(AppModule2 module,
      Provider<OcrEngine> opticalCharacterRecognizerProvider,
      Provider<PageFileStorage> pageFileStorageProvider,
      Provider<PageCropper> pageProcessorProvider,
      Provider<OrientationDetector> textOrientationScannerProvider) {
    this.module = module;
    this.opticalCharacterRecognizerProvider = opticalCharacterRecognizerProvider;
    this.pageFileStorageProvider = pageFileStorageProvider;
    this.pageProcessorProvider = pageProcessorProvider;
    this.textOrientationScannerProvider = textOrientationScannerProvider;
  }

  @Override
  public Object get() {
    // All four dependencies are resolved before the flag is checked, so they are constructed even
    // when the stub is chosen. A failure in any of them aborts provision whichever branch would
    // have been taken.
    OcrEngine opticalCharacterRecognizer = opticalCharacterRecognizerProvider.get();
    PageFileStorage pageFileStorage = pageFileStorageProvider.get();
    PageCropper pageProcessor = pageProcessorProvider.get();
    OrientationDetector textOrientationScanner = textOrientationScannerProvider.get();
    Object ocrPipeline;
    // the real pipeline only when the dependency check passes, otherwise a stub
    if (DependenciesCheckUtils.hasP2Module) {
      ocrPipeline = new ScanPipeline(opticalCharacterRecognizer, pageFileStorage, pageProcessor, textOrientationScanner);
    } else {
      ocrPipeline = new PipelineStub();
    }
    Preconditions.checkNotNullFromProvides(ocrPipeline);
    return ocrPipeline;
  }
}
