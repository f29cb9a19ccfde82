package app.di.component;

import app.di.module.GenericDocumentModule;
import app.di.module.GenericDocumentRecognizerProvider;
import app.di.module.GenericDocumentRepositoryProvider;
import app.di.module.GenericDocumentScannerProvider;
import app.di.module.NavigableModule;
import app.tallavan.activity.RecognitionTracker;
import app.genericdocument.recognition.GenericDocumentRecognizer;
import app.navigation.event.EventHandler;
import app.result.ResultMapper;

import java.util.Set;

public final class ExportComponentImpl implements FragmentComponent
{
    public final AppComponent parent;
    public e0.a.a<GenericDocumentRecognizer> formatsProvider;
    public e0.a.a<EventHandler> resultProvider;
    public e0.a.a<GenericDocumentRecognizer> repositoryProvider;
    public e0.a.a<RecognitionTracker> exporterProvider;
    public e0.a.a<ResultMapper<Object>> formatProvider;
    public e0.a.a<Set<ResultMapper<Object>>> formatSetProvider;

    public ExportComponentImpl(NavigableModule navModule,
            final GenericDocumentModule fragmentModule,
            final AppComponent parent,
            final ExportComponentImpl.Builder builder) {
        this.parent = parent;
        this.initialize(navModule, fragmentModule, parent);
    }

    /**
     * Order matters because each provider is read when the next one is built. repositoryProvider
     * must come before formatsProvider, formatsProvider before exporterProvider, and
     * formatSetProvider before formatProvider. Building them earlier would pass null.
     */
    private void initialize(final NavigableModule navModule,
            final GenericDocumentModule fragmentModule,
            final AppComponent parent) {
        this.repositoryProvider = new ExportComponentImpl.ExportRepositoryProvider(parent);
        this.formatsProvider = d0.b.a.b(new GenericDocumentRecognizerProvider(fragmentModule, this.repositoryProvider));
        this.resultProvider = c0.a.b.a.a.p(navModule);
        this.exporterProvider = d0.b.a.b(new GenericDocumentScannerProvider(fragmentModule, this.formatsProvider));
        this.formatSetProvider = new ExportComponentImpl.ExportFormatsProvider(parent);
        this.formatProvider = d0.b.a.b(new GenericDocumentRepositoryProvider(fragmentModule, this.formatSetProvider));
    }

    /**
     * Reads the result mapper set from AppComponent on every get.
     */
    public static class ExportFormatsProvider implements e0.a.a<Set<ResultMapper<Object>>>
    {
        public final AppComponent component;

        public ExportFormatsProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public Set<ResultMapper<Object>> get() {
            Set<ResultMapper<Object>> mappers = this.component.resultMappers();
            c0.f.a.c.h0.i.n(mappers);
            return mappers;
        }
    }

    /**
     * Reads the recognizer from AppComponent on every get.
     */
    public static class ExportRepositoryProvider implements e0.a.a<GenericDocumentRecognizer>
    {
        public final AppComponent component;

        public ExportRepositoryProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public GenericDocumentRecognizer get() {
            GenericDocumentRecognizer recognizer = this.component.recognizer();
            c0.f.a.c.h0.i.n(recognizer);
            return recognizer;
        }
    }
}
