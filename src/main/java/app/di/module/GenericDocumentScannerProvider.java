/*
 * Wraps the upstream GenericDocumentRecognizer in a RecognitionTracker and returns the tracker.
 */
package app.di.module;

import app.tallavan.activity.RecognitionTracker;
import app.genericdocument.recognition.GenericDocumentRecognizer;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GenericDocumentScannerProvider implements Provider {
    public final Provider<GenericDocumentRecognizer> recognizerProvider;
    public final GenericDocumentModule module;

    public GenericDocumentScannerProvider(GenericDocumentModule module,

                                          Provider<GenericDocumentRecognizer> recognizerProvider) {
        super();
        this.module = module;
        this.recognizerProvider = recognizerProvider;
    }

    @Override
    public Object get() {
        GenericDocumentModule module = this.module;
        // Fetched before the module null check, so the upstream provider runs even when get then
        // throws NullPointerException.
        GenericDocumentRecognizer genericDocumentRecognizer = this.recognizerProvider.get();
        if (module == null) {
            throw null;
        }
        // A new tracker is built on every get, so two calls yield two trackers around whatever
        // recognizer the upstream provider returned each time.
        RecognitionTracker tracker = new RecognitionTracker(genericDocumentRecognizer);
        Preconditions.checkNotNullFromProvides(tracker);
        return tracker;
    }
}
