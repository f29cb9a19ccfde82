package app.ui.edit;

import app.navigation.event.EventHandler;
import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.ui.view.edit.EditPolygonPresenter;
import f.a.a.pages.PageCropper;

public final class EditPolygonPresenterFactory implements e0.a.a {
    public final e0.a.a<PageCropper> pageCropperProvider;
    public final e0.a.a<ContourDetector> contourDetectorProvider;
    public final e0.a.a<PageFileStorage> pageFileStorageProvider;
    public final e0.a.a<EventHandler> eventHandlerProvider;
    /**
     * Background and main schedulers share one type, so swapping them here or at the call site
     * compiles without error.
     */
    public final e0.a.a<f.b.j> backgroundSchedulerProvider;
    public final e0.a.a<f.b.j> mainSchedulerProvider;

    /**
     * Each call asks every provider again and builds a new presenter; argument order must match
     * the presenter constructor.
     */
    @Override
    public Object get() {
        return new EditPolygonPresenter(this.pageCropperProvider.get(), this.contourDetectorProvider.get(), this.pageFileStorageProvider.get(), this.eventHandlerProvider.get(), this.backgroundSchedulerProvider.get(), this.mainSchedulerProvider.get());
    }

    public EditPolygonPresenterFactory(e0.a.a<PageCropper> pageCropperProvider, e0.a.a<ContourDetector> contourDetectorProvider, e0.a.a<PageFileStorage> pageFileStorageProvider, e0.a.a<EventHandler> eventHandlerProvider, e0.a.a<f.b.j> backgroundSchedulerProvider, e0.a.a<f.b.j> mainSchedulerProvider) {
        this.pageCropperProvider = pageCropperProvider;
        this.contourDetectorProvider = contourDetectorProvider;
        this.pageFileStorageProvider = pageFileStorageProvider;
        this.eventHandlerProvider = eventHandlerProvider;
        this.backgroundSchedulerProvider = backgroundSchedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
    }
}
