package app.di;

import io.gallero.sap.SapManager;
import io.gallero.sap.SdkFeature;
import io.gallero.sdk.di.DependenciesCheckUtils;

import app.ocr.api.TextRecognition;
import app.ocr.pipeline.SapDocumentRecognition;
import app.ocr.pipeline.SapTextRecognition;

/**
 * Picks the OCR text recognition based on the same flag and license check that OcrEngineProvider
 * uses.
 */
public final class TextRecognitionProvider implements e0.a.a {
    public final AppModule2 module;
    public final e0.a.a<SapManager> sapManagerProvider;
    public final e0.a.a<SapDocumentRecognition> textRecognizerFactoryProvider;

    public TextRecognitionProvider(AppModule2 module, e0.a.a<SapManager> sapManagerProvider, e0.a.a<SapDocumentRecognition> textRecognizerFactoryProvider) {
        this.module = module;
        this.sapManagerProvider = sapManagerProvider;
        this.textRecognizerFactoryProvider = textRecognizerFactoryProvider;
    }

    @Override
    public Object get() {
        SapManager sapManager = this.sapManagerProvider.get();
        d0.a textRecognizerFactory = d0.b.a.a(this.textRecognizerFactoryProvider);
        DependenciesCheckUtils.a dependencies = DependenciesCheckUtils.k;
        TextRecognition provideTextRecognizer;
        // The recognition factory is asked for an instance only on the licensed branch. The
        // unlicensed branch builds a SapTextRecognition around the SapManager.
        if (DependenciesCheckUtils.h && sapManager.b(SdkFeature.OCR)) {
            provideTextRecognizer = (TextRecognition) textRecognizerFactory.get();
        } else {
            provideTextRecognizer = new SapTextRecognition(sapManager);
        }
        c0.f.a.c.h0.i.o(provideTextRecognizer);
        return provideTextRecognizer;
    }
}
