/*
 * Chooses the TextRecognition on each get(). When hasP2Module is set and OCR is licensed, it takes
 * the instance from the SapDocumentRecognition provider; otherwise it builds a SapTextRecognition
 * from the SapManager. Wrapping the provider in a lazy means the SapDocumentRecognition is
 * requested only when the licensed branch runs.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import io.gallero.sap.SapManager;
import io.gallero.sap.SdkFeature;
import io.gallero.sdk.di.DependenciesCheckUtils;

import app.ocr.api.TextRecognition;
import app.ocr.pipeline.SapDocumentRecognition;
import app.ocr.pipeline.SapTextRecognition;

public final class TextRecognitionProvider implements Provider {
    public final AppModule2 module;
    public final Provider<SapManager> sapManagerProvider;
    public final Provider<SapDocumentRecognition> textRecognizerFactoryProvider;

    public TextRecognitionProvider(AppModule2 module, Provider<SapManager> sapManagerProvider, Provider<SapDocumentRecognition> textRecognizerFactoryProvider) {
        this.module = module;
        this.sapManagerProvider = sapManagerProvider;
        this.textRecognizerFactoryProvider = textRecognizerFactoryProvider;
    }

    @Override
    public Object get() {
        SapManager sapManager = this.sapManagerProvider.get();
        // DoubleCheck.lazy does not call the wrapped provider until get() is invoked, so on the
        // unlicensed path no SapDocumentRecognition is ever built.
        Lazy textRecognizerFactory = DoubleCheck.lazy(this.textRecognizerFactoryProvider);
        DependenciesCheckUtils.Companion dependencies = DependenciesCheckUtils.Companion;
        TextRecognition provideTextRecognizer;
        if (DependenciesCheckUtils.hasP2Module && sapManager.hasFeature(SdkFeature.OCR)) {
            // The raw Lazy returns Object, so the cast relies on SapDocumentRecognition being
            // usable as a TextRecognition.
            provideTextRecognizer = (TextRecognition) textRecognizerFactory.get();
        } else {
            provideTextRecognizer = new SapTextRecognition(sapManager);
        }
        Preconditions.checkNotNullFromProvides(provideTextRecognizer);
        return provideTextRecognizer;
    }
}
