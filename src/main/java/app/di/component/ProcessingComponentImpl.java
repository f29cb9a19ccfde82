/*
 * ID card processing component: the constructor wires a cached event handler from the navigable
 * module and a cached IdCardScanningSession from an IdCardSessionModule.
 */
package app.di.component;

import app.di.module.IdCardSessionModule;
import app.di.module.IdCardSessionProvider;
import app.di.module.NavigableModule;
import app.idcard.camera.IdCardScanningSession;
import app.navigation.event.EventHandler;
import app.di.module.NavigatorProvider;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ProcessingComponentImpl implements ServiceComponent
{
    public final AppComponent parent;
    public Provider<IdCardScanningSession> processorProvider;
    public Provider<EventHandler> resultProvider;

    public ProcessingComponentImpl(NavigableModule navModule,
            final IdCardSessionModule processorModule,
            final AppComponent parent,
            final ProcessingComponentImpl.Builder builder) {
        this.parent = parent;
        this.initialize(navModule, processorModule);
    }

    private void initialize(final NavigableModule navModule,
            final IdCardSessionModule processorModule) {
        this.resultProvider = DoubleCheck.provider(new NavigatorProvider(navModule));
        // The session is created on the first get and then reused, so one component instance
        // yields one session and a new component builds another.
        this.processorProvider = DoubleCheck.provider(new IdCardSessionProvider(processorModule));
    }

    /**
     * The component is built directly through its constructor, so the builder carries nothing.
     */
    public static final class Builder {
    }
}
