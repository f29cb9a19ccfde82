package app.di.component;

import app.di.module.MrzSessionModule;
import app.di.module.MrzSessionProvider;
import app.di.module.NavigableModule;
import app.mrz.camera.MrzScanningSession;
import app.navigation.event.EventHandler;

public final class PreviewComponentImpl implements ScreenComponent
{
    public final AppComponent parent;
    public e0.a.a<EventHandler> resultProvider;
    public e0.a.a<MrzScanningSession> presenterProvider;

    public PreviewComponentImpl(NavigableModule navModule,
            final MrzSessionModule detectorModule,
            final AppComponent parent,
            final PreviewComponentImpl.Builder builder) {
        this.parent = parent;
        this.initialize(navModule, detectorModule);
    }

    private void initialize(final NavigableModule navModule, final MrzSessionModule detectorModule) {
        this.resultProvider = c0.a.b.a.a.p(navModule);
        // The MRZ session provider comes from detectorModule, and the event handler provider comes
        // from navModule.
        this.presenterProvider = d0.b.a.b(new MrzSessionProvider(detectorModule));
    }
}
