/*
 * Preview component with two cached providers, both set up in the constructor: the event handler
 * from the navigable module and an MRZ scanning session from a MrzSessionModule.
 */
package app.di.component;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;

import app.di.module.MrzSessionModule;
import app.di.module.MrzSessionProvider;
import app.di.module.NavigableModule;
import app.di.module.NavigatorProvider;
import app.mrz.camera.MrzScanningSession;
import app.navigation.event.EventHandler;

public final class PreviewComponentImpl implements ScreenComponent
{
    public final AppComponent parent;
    public Provider<EventHandler> resultProvider;
    public Provider<MrzScanningSession> presenterProvider;

    public PreviewComponentImpl(NavigableModule navModule,
            final MrzSessionModule detectorModule,
            final AppComponent parent,
            final PreviewComponentImpl.Builder builder) {
        this.parent = parent;
        this.initialize(navModule, detectorModule);
    }

    private void initialize(final NavigableModule navModule, final MrzSessionModule detectorModule) {
        this.resultProvider = DoubleCheck.provider(new NavigatorProvider(navModule));
        // Uses the same MrzSessionProvider factory as the passport component, but each component
        // wraps it in its own DoubleCheck, so caching is per component instance.
        this.presenterProvider = DoubleCheck.provider(new MrzSessionProvider(detectorModule));
    }

    /**
     * The component is built directly through its constructor, so the builder carries nothing.
     */
    public static final class Builder {
    }
}
