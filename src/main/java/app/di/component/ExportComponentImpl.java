/*
 * Builds a generic document chain from the parent component and a GenericDocumentModule. A
 * recognizer fetched from the parent feeds a cached recognizer made by the module, which in turn
 * feeds a cached RecognitionTracker. Separately, the parent's set of result mappers feeds a cached
 * single ResultMapper, and the navigable module supplies a cached event handler. Everything is
 * wired in the constructor.
 */
package app.di.component;

import app.di.module.GenericDocumentModule;
import app.di.module.GenericDocumentRecognizerProvider;
import app.di.module.GenericDocumentRepositoryProvider;
import app.di.module.GenericDocumentScannerProvider;
import app.di.module.NavigableModule;
import app.di.module.NavigatorProvider;
import app.tallavan.activity.RecognitionTracker;
import app.genericdocument.recognition.GenericDocumentRecognizer;
import app.navigation.event.EventHandler;
import app.result.ResultMapper;

import java.util.Set;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class ExportComponentImpl implements FragmentComponent
{
    public final AppComponent parent;
    public Provider<GenericDocumentRecognizer> formatsProvider;
    public Provider<EventHandler> resultProvider;
    public Provider<GenericDocumentRecognizer> repositoryProvider;
    public Provider<RecognitionTracker> exporterProvider;
    public Provider<ResultMapper<Object>> formatProvider;
    public Provider<Set<ResultMapper<Object>>> formatSetProvider;

    public ExportComponentImpl(NavigableModule navModule,
            final GenericDocumentModule fragmentModule,
            final AppComponent parent,
            final ExportComponentImpl.Builder builder) {
        this.parent = parent;
        this.initialize(navModule, fragmentModule, parent);
    }

    private void initialize(final NavigableModule navModule,
            final GenericDocumentModule fragmentModule,
            final AppComponent parent) {
        // Order matters: each provider must be assigned before it is handed to the next factory,
        // or that factory receives null. This one is uncached and asks the parent on every get.
        this.repositoryProvider = new ExportComponentImpl.ExportRepositoryProvider(parent);
        this.formatsProvider = DoubleCheck.provider(new GenericDocumentRecognizerProvider(fragmentModule, this.repositoryProvider));
        this.resultProvider = DoubleCheck.provider(new NavigatorProvider(navModule));
        // Built from the cached recognizer above, so the tracker and any direct user of
        // formatsProvider see the same recognizer instance.
        this.exporterProvider = DoubleCheck.provider(new GenericDocumentScannerProvider(fragmentModule, this.formatsProvider));
        // The mapper set is read from the parent on each get; formatProvider consumes it when it
        // first builds its cached mapper.
        this.formatSetProvider = new ExportComponentImpl.ExportFormatsProvider(parent);
        this.formatProvider = DoubleCheck.provider(new GenericDocumentRepositoryProvider(fragmentModule, this.formatSetProvider));
    }

    public static class ExportFormatsProvider implements Provider<Set<ResultMapper<Object>>>
    {
        public final AppComponent component;

        public ExportFormatsProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public Set<ResultMapper<Object>> get() {
            // The parent's mapper set is returned as is; a null set throws instead of being passed
            // on.
            Set<ResultMapper<Object>> mappers = this.component.provideRepositories();
            Preconditions.checkNotNullFromComponent(mappers);
            return mappers;
        }
    }

    public static class ExportRepositoryProvider implements Provider<GenericDocumentRecognizer>
    {
        public final AppComponent component;

        public ExportRepositoryProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public GenericDocumentRecognizer get() {
            // The recognizer follows the same pattern: fetched anew on each call, with null
            // rejected.
            GenericDocumentRecognizer recognizer = this.component.provideDocumentRecognizer();
            Preconditions.checkNotNullFromComponent(recognizer);
            return recognizer;
        }
    }

    /**
     * The component is built directly through its constructor, so the builder carries nothing.
     */
    public static final class Builder {
    }
}
