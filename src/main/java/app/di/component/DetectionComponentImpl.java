/*
 * Barcode detection component with two cached providers: the scanning session from a
 * BarcodeSessionModule and the event handler from the navigable module. Both are set up during
 * construction.
 */
package app.di.component;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import app.barcode.camera.BarcodeScanningSession;
import app.di.module.BarcodeSessionModule;
import app.di.module.BarcodeSessionProvider;
import app.di.module.NavigableModule;
import app.di.module.NavigatorProvider;
import app.navigation.event.EventHandler;

public final class DetectionComponentImpl implements DetectionComponent
{
    public final AppComponent parent;
    public Provider<EventHandler> resultProvider;
    public Provider<BarcodeScanningSession> detectorProvider;

    public DetectionComponentImpl(NavigableModule navModule,
            final BarcodeSessionModule detectorModule,
            final AppComponent parent,
            final DetectionComponentImpl.Builder builder) {
        this.parent = parent;
        this.initialize(navModule, detectorModule);
    }

    private void initialize(final NavigableModule navModule,
            final BarcodeSessionModule detectorModule) {
        // The DoubleCheck wrapping gives one session and one handler per component instance, each
        // created on its first get rather than at construction.
        this.detectorProvider = DoubleCheck.provider(new BarcodeSessionProvider(detectorModule));
        this.resultProvider = DoubleCheck.provider(new NavigatorProvider(navModule));
    }

    /**
     * The component is built directly through its constructor, so the builder carries nothing.
     */
    public static final class Builder {
    }
}
