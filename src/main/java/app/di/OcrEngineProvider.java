/*
 * An unscoped provider that builds a new DefaultOcrEngine on each get() and checks the OCR license
 * again each time. The Context, SapManager, TextRecognition and BlobManager are all resolved
 * before the branch. Only the TextRecognition handed to the engine depends on the license, and no
 * asset requirement is recorded on either path.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import android.content.Context;

import io.gallero.sap.SapManager;
import io.gallero.sap.SdkFeature;
import io.gallero.sdk.di.DependenciesCheckUtils;

import app.blob2.BlobManager;
import app.ocr.DefaultOcrEngine;
import app.ocr.api.TextRecognition;
import app.ocr.pipeline.SapTextRecognition;

public final class OcrEngineProvider implements Provider {
    public final AppModule2 module;
    public final Provider<Context> contextProvider;
    public final Provider<SapManager> sapManagerProvider;
    public final Provider<TextRecognition> textRecognitionProvider;
    public final Provider<BlobManager> blobManagerProvider;

    public OcrEngineProvider(AppModule2 module, Provider<Context> contextProvider, Provider<SapManager> sapManagerProvider, Provider<TextRecognition> textRecognitionProvider, Provider<BlobManager> blobManagerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.sapManagerProvider = sapManagerProvider;
        this.textRecognitionProvider = textRecognitionProvider;
        this.blobManagerProvider = blobManagerProvider;
    }

    @Override
    public Object get() {
        Context context = this.contextProvider.get();
        SapManager sapManager = this.sapManagerProvider.get();
        TextRecognition textRecognition = this.textRecognitionProvider.get();
        BlobManager blobManager = this.blobManagerProvider.get();
        DependenciesCheckUtils.Companion dependencies = DependenciesCheckUtils.Companion;
        DefaultOcrEngine provideOcrEngine;
        // Both hasP2Module and the OCR feature must hold for the injected TextRecognition to be
        // used. If either is false, the engine gets a SapTextRecognition built with no arguments,
        // and the TextRecognition resolved above is not passed on.
        if (DependenciesCheckUtils.hasP2Module && sapManager.hasFeature(SdkFeature.OCR)) {
            provideOcrEngine = new DefaultOcrEngine(context, textRecognition, blobManager);
        } else {
            provideOcrEngine = new DefaultOcrEngine(context, new SapTextRecognition(), blobManager);
        }
        Preconditions.checkNotNullFromProvides(provideOcrEngine);
        return provideOcrEngine;
    }
}
