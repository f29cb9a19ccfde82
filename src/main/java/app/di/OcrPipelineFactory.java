package app.di;

import io.gallero.sdk.di.DependenciesCheckUtils;
import io.gallero.sdk.persistence.PageFileStorage;

import app.ocr.OcrEngine;
import app.orientation.OrientationDetector;
import f.a.a.pages.PageCropper;
import app.pipeline.PipelineStub;
import app.pipeline.ScanPipeline;

/**
 * Chooses between the scan pipeline and a stub on each call. The two branches yield different
 * types, so the result is returned as Object.
 */
public final class OcrPipelineFactory implements e0.a.a {
  public final e0.a.a<OcrEngine> opticalCharacterRecognizerProvider;

  public final e0.a.a<PageFileStorage> pageFileStorageProvider;

  public final e0.a.a<PageCropper> pageProcessorProvider;

  public final e0.a.a<OrientationDetector> textOrientationScannerProvider;

  public final AppComponent module;

  public OcrPipelineFactory(AppComponent module,
      e0.a.a<OcrEngine> opticalCharacterRecognizerProvider,
      e0.a.a<PageFileStorage> pageFileStorageProvider,
      e0.a.a<PageCropper> pageProcessorProvider,
      e0.a.a<OrientationDetector> textOrientationScannerProvider) {
    this.module = module;
    this.opticalCharacterRecognizerProvider = opticalCharacterRecognizerProvider;
    this.pageFileStorageProvider = pageFileStorageProvider;
    this.pageProcessorProvider = pageProcessorProvider;
    this.textOrientationScannerProvider = textOrientationScannerProvider;
  }

  @Override
  public Object get() {
    // All four providers are resolved before the branch, so they are built even when the stub is
    // returned.
    OcrEngine opticalCharacterRecognizer = opticalCharacterRecognizerProvider.get();
    PageFileStorage pageFileStorage = pageFileStorageProvider.get();
    PageCropper pageProcessor = pageProcessorProvider.get();
    OrientationDetector textOrientationScanner = textOrientationScannerProvider.get();
    Object ocrPipeline;
    // the real pipeline only when the dependency check passes, otherwise a stub
    if (DependenciesCheckUtils.h) {
      ocrPipeline = new ScanPipeline(opticalCharacterRecognizer, pageFileStorage, pageProcessor, textOrientationScanner);
    } else {
      // PipelineStub is constructed without any of the dependencies resolved above.
      ocrPipeline = new PipelineStub();
    }
    c0.f.a.c.h0.i.o(ocrPipeline);
    return ocrPipeline;
  }
}
