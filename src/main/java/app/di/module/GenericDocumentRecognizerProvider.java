/*
 * Passes on the GenericDocumentRecognizer from an upstream provider, requiring a non-null module
 * and a non-null recognizer.
 */
package app.di.module;

import app.genericdocument.recognition.GenericDocumentRecognizer;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GenericDocumentRecognizerProvider implements Provider {
    public final Provider<GenericDocumentRecognizer> recognizerProvider;
    public final GenericDocumentModule module;

    public GenericDocumentRecognizerProvider(GenericDocumentModule module,

                                             Provider<GenericDocumentRecognizer> recognizerProvider) {
        super();
        this.module = module;
        this.recognizerProvider = recognizerProvider;
    }

    @Override
    public Object get() {
        GenericDocumentModule module = this.module;
        // The upstream provider is called before the module check, so its side effects happen even
        // when module is null and get then throws NullPointerException.
        GenericDocumentRecognizer genericDocumentRecognizer = this.recognizerProvider.get();
        if (module == null) {
            throw null;
        }
        Preconditions.checkNotNullFromProvides(genericDocumentRecognizer);
        return genericDocumentRecognizer;
    }
}
