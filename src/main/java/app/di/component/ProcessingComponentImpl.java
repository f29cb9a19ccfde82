package app.di.component;

import app.di.module.IdCardSessionModule;
import app.di.module.IdCardSessionProvider;
import app.di.module.NavigableModule;
import app.idcard.camera.IdCardScanningSession;
import app.navigation.event.EventHandler;

public final class ProcessingComponentImpl implements ServiceComponent
{
    public final AppComponent parent;
    public e0.a.a<IdCardScanningSession> processorProvider;
    public e0.a.a<EventHandler> resultProvider;

    public ProcessingComponentImpl(NavigableModule navModule,
            final IdCardSessionModule processorModule,
            final AppComponent parent,
            final ProcessingComponentImpl.Builder builder) {
        this.parent = parent;
        this.initialize(navModule, processorModule);
    }

    private void initialize(final NavigableModule navModule,
            final IdCardSessionModule processorModule) {
        this.resultProvider = c0.a.b.a.a.p(navModule);
        // The session provider comes from processorModule, and the event handler provider comes
        // from navModule.
        this.processorProvider = d0.b.a.b(new IdCardSessionProvider(processorModule));
    }
}
