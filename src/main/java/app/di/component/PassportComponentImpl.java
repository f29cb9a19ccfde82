/*
 * Passport scanning component with three cached providers built at construction: the event handler
 * from the navigable module, the MRZ scanning session from its module, and a passport photo save
 * callback from a separate callback module.
 */
package app.di.component;

import app.di.module.MrzSessionModule;
import app.di.module.MrzSessionProvider;
import app.di.module.NavigableModule;
import app.di.module.PassportPhotoCallbackModule;
import app.di.module.PassportPhotoCallbackProvider;
import app.mrz.camera.MrzScanningSession;
import app.navigation.event.EventHandler;
import app.di.module.NavigatorProvider;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

import io.gallero.sdk.ui.view.nfc.PassportPhotoSaveCallback;

public final class PassportComponentImpl implements ScannerComponent
{
    public final AppComponent parent;
    public Provider<PassportPhotoSaveCallback> photoSaveCallbackProvider;
    public Provider<EventHandler> resultProvider;
    public Provider<MrzScanningSession> presenterProvider;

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
        // Each DoubleCheck wrapper creates its object on the first get and returns that same
        // object for the life of this component, so the session and photo callback are built at
        // most once per instance.
        this.resultProvider = DoubleCheck.provider(new NavigatorProvider(navModule));
        this.presenterProvider = DoubleCheck.provider(new MrzSessionProvider(detectorModule));
        this.photoSaveCallbackProvider = DoubleCheck.provider(new PassportPhotoCallbackProvider(photoCallbackModule));
    }

    /**
     * The component is built directly through its constructor, so the builder carries nothing.
     */
    public static final class Builder {
    }
}
