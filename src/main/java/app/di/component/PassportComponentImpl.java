package app.di.component;

import app.di.module.MrzSessionModule;
import app.di.module.MrzSessionProvider;
import app.di.module.NavigableModule;
import app.di.module.PassportPhotoCallbackModule;
import app.di.module.PassportPhotoCallbackProvider;
import app.mrz.camera.MrzScanningSession;
import app.navigation.event.EventHandler;

import io.gallero.sdk.ui.view.nfc.PassportPhotoSaveCallback;

public final class PassportComponentImpl implements ScannerComponent
{
    public final AppComponent parent;
    public e0.a.a<PassportPhotoSaveCallback> photoSaveCallbackProvider;
    public e0.a.a<EventHandler> resultProvider;
    public e0.a.a<MrzScanningSession> presenterProvider;

    public PassportComponentImpl(NavigableModule navModule,
            final MrzSessionModule detectorModule,
            final PassportPhotoCallbackModule photoCallbackModule,
            final AppComponent parent,
            final PassportComponentImpl.Builder builder) {
        this.parent = parent;
        this.initialize(navModule, detectorModule, photoCallbackModule);
    }

    private void initialize(final NavigableModule navModule,
            final MrzSessionModule detectorModule,
            final PassportPhotoCallbackModule photoCallbackModule) {
        // The MRZ session is set up the same way as in PreviewComponentImpl, and a passport photo
        // save callback is added on top of it.
        this.resultProvider = c0.a.b.a.a.p(navModule);
        this.presenterProvider = d0.b.a.b(new MrzSessionProvider(detectorModule));
        // The photo callback depends only on photoCallbackModule, not on the MRZ session module.
        this.photoSaveCallbackProvider = d0.b.a.b(new PassportPhotoCallbackProvider(photoCallbackModule));
    }
}
