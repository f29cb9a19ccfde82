/*
 * Provider that builds a new EditPolygonPresenter on every get call, taking each of its six
 * dependencies from its own injected provider at that moment.
 */
package app.ui.edit;

import javax.inject.Provider;
import app.navigation.event.EventHandler;
import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.ui.view.edit.EditPolygonPresenter;
import f.a.a.pages.PageCropper;

/**
 * This is a raw Provider, so get returns Object and callers must cast the result to
 * EditPolygonPresenter.
 */
public final class EditPolygonPresenterFactory implements Provider {
    public final Provider<PageCropper> pageCropperProvider;
    public final Provider<ContourDetector> contourDetectorProvider;
    public final Provider<PageFileStorage> pageFileStorageProvider;
    public final Provider<EventHandler> eventHandlerProvider;
    /**
     * Both scheduler providers have the same type and are passed by position, background before
     * main, so the compiler would not catch them being swapped.
     */
    public final Provider<io.reactivex.Scheduler> backgroundSchedulerProvider;
    public final Provider<io.reactivex.Scheduler> mainSchedulerProvider;

    @Override
    public Object get() {
        // Dependencies are fetched on every call, so any sharing or scoping comes from the
        // providers themselves.
        return new EditPolygonPresenter(this.pageCropperProvider.get(), this.contourDetectorProvider.get(), this.pageFileStorageProvider.get(), this.eventHandlerProvider.get(), this.backgroundSchedulerProvider.get(), this.mainSchedulerProvider.get());
    }

    public EditPolygonPresenterFactory(Provider<PageCropper> pageCropperProvider, Provider<ContourDetector> contourDetectorProvider, Provider<PageFileStorage> pageFileStorageProvider, Provider<EventHandler> eventHandlerProvider, Provider<io.reactivex.Scheduler> backgroundSchedulerProvider, Provider<io.reactivex.Scheduler> mainSchedulerProvider) {
        this.pageCropperProvider = pageCropperProvider;
        this.contourDetectorProvider = contourDetectorProvider;
        this.pageFileStorageProvider = pageFileStorageProvider;
        this.eventHandlerProvider = eventHandlerProvider;
        this.backgroundSchedulerProvider = backgroundSchedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
    }
}
