package app.di.component;

import app.barcode.camera.BarcodeScanningSession;
import app.di.module.BarcodeMapperModule;
import app.di.module.BarcodeMapperProvider;
import app.di.module.BarcodeMapperSessionProvider;
import app.di.module.NavigableModule;
import app.navigation.event.EventHandler;

import io.gallero.sdk.barcode.entity.FormattedBarcodeDataMapper;

public final class BarcodeComponentImpl implements BarcodeComponent
{
    public final AppComponent parent;
    public e0.a.a<EventHandler> resultProvider;
    public e0.a.a<FormattedBarcodeDataMapper> barcodeMapperProvider;
    public e0.a.a<BarcodeScanningSession> detectorProvider;

    public BarcodeComponentImpl(NavigableModule navModule,
            final BarcodeMapperModule detectorModule,
            final AppComponent parent,
            final BarcodeComponentImpl.Builder builder) {
        this.parent = parent;
        this.initialize(navModule, detectorModule);
    }

    private void initialize(final NavigableModule navModule,
            final BarcodeMapperModule detectorModule) {
        // The session and mapper providers both come from the same BarcodeMapperModule, so that
        // one module has to supply both of them.
        this.detectorProvider = d0.b.a.b(new BarcodeMapperSessionProvider(detectorModule));
        this.resultProvider = c0.a.b.a.a.p(navModule);
        this.barcodeMapperProvider = d0.b.a.b(new BarcodeMapperProvider(detectorModule));
    }
}
