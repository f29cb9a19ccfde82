/*
 * Holds three lazily created, cached providers for a barcode screen. The event handler comes from
 * the navigable module, and both the scanning session and the barcode data mapper come from one
 * BarcodeMapperModule. The constructor keeps the parent and fills every provider before returning.
 */
package app.di.component;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import app.barcode.camera.BarcodeScanningSession;
import app.di.module.BarcodeMapperModule;
import app.di.module.BarcodeMapperProvider;
import app.di.module.BarcodeMapperSessionProvider;
import app.di.module.NavigableModule;
import app.di.module.NavigatorProvider;
import app.navigation.event.EventHandler;

import io.gallero.sdk.barcode.entity.FormattedBarcodeDataMapper;

public final class BarcodeComponentImpl implements BarcodeComponent
{
    public final AppComponent parent;
    public Provider<EventHandler> resultProvider;
    public Provider<FormattedBarcodeDataMapper> barcodeMapperProvider;
    public Provider<BarcodeScanningSession> detectorProvider;

    public BarcodeComponentImpl(NavigableModule navModule,
            final BarcodeMapperModule detectorModule,
            final AppComponent parent,
            final BarcodeComponentImpl.Builder builder) {
        this.parent = parent;
        this.initialize(navModule, detectorModule);
    }

    private void initialize(final NavigableModule navModule,
            final BarcodeMapperModule detectorModule) {
        // DoubleCheck makes each provider build its object on the first get and return that same
        // object afterwards; the session and the mapper draw on the same module instance.
        this.detectorProvider = DoubleCheck.provider(new BarcodeMapperSessionProvider(detectorModule));
        this.resultProvider = DoubleCheck.provider(new NavigatorProvider(navModule));
        this.barcodeMapperProvider = DoubleCheck.provider(new BarcodeMapperProvider(detectorModule));
    }

    /**
     * The component is built directly through its constructor, so the builder carries nothing.
     */
    public static final class Builder {
    }
}
