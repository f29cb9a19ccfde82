package app.di.component;

import app.di.module.NavigableModule;
import app.navigation.event.EventHandler;
import f.a.a.pages.PageCropper;
import app.ui.edit.EditPolygonPresenterFactory;

import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.ui.view.edit.EditPolygonPresenter;

/**
 * Each nested provider reads one dependency from AppComponent, and all six are then passed to
 * EditPolygonPresenterFactory.
 */
public final class EditComponentImpl implements ActivityComponent
{
    public e0.a.a<PageCropper> sessionProvider;
    public e0.a.a<ContourDetector> contourDetectorProvider;
    public e0.a.a<PageFileStorage> pageStorageProvider;
    public e0.a.a<EventHandler> resultProvider;
    public e0.a.a<f.b.j> processorProvider;
    public e0.a.a<f.b.j> presenterDependencyProvider;
    public e0.a.a<EditPolygonPresenter> presenterProvider;

    public EditComponentImpl(final NavigableModule activityModule,
            final AppComponent parent,
            final EditComponentImpl.Builder builder) {
        // parent is not stored on this component; each nested provider keeps its own reference to
        // it.
        this.initialize(activityModule, parent);
    }

    private void initialize(final NavigableModule activityModule, final AppComponent parent) {
        this.sessionProvider = new EditComponentImpl.SessionProvider(parent);
        this.contourDetectorProvider = new EditComponentImpl.ContourDetectorProvider(parent);
        this.pageStorageProvider = new EditComponentImpl.PageStorageProvider(parent);
        this.resultProvider = c0.a.b.a.a.p(activityModule);
        this.processorProvider = new EditComponentImpl.PresenterDependencyProvider(parent);
        this.presenterDependencyProvider = new EditComponentImpl.ProcessorProvider(parent);
        // Arguments go in this fixed order. The two f.b.j providers share a type, so swapping them
        // would still compile.
        this.presenterProvider = d0.b.a.b(new EditPolygonPresenterFactory(this
                .sessionProvider, this.contourDetectorProvider, this.pageStorageProvider, this
                .resultProvider, this.processorProvider, this.presenterDependencyProvider));
    }

    /**
     * Reads mainScheduler from AppComponent on every get and passes it through i.n before
     * returning it.
     */
    public static class ProcessorProvider implements e0.a.a<f.b.j>
    {
        public final AppComponent component;

        public ProcessorProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public f.b.j get() {
            f.b.j scheduler = this.component.mainScheduler();
            c0.f.a.c.h0.i.n(scheduler);
            return scheduler;
        }
    }

    /**
     * Reads scheduler(), not mainScheduler(), on every get; it has the same f.b.j type as
     * ProcessorProvider.
     */
    public static class PresenterDependencyProvider implements e0.a.a<f.b.j>
    {
        public final AppComponent component;

        public PresenterDependencyProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public f.b.j get() {
            f.b.j scheduler = this.component.scheduler();
            c0.f.a.c.h0.i.n(scheduler);
            return scheduler;
        }
    }

    /**
     * Reads page storage from AppComponent on every get.
     */
    public static class PageStorageProvider implements e0.a.a<PageFileStorage>
    {
        public final AppComponent component;

        public PageStorageProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public PageFileStorage get() {
            PageFileStorage storage = this.component.pageStorage();
            c0.f.a.c.h0.i.n(storage);
            return storage;
        }
    }

    /**
     * Reads the contour detector from AppComponent on every get.
     */
    public static class ContourDetectorProvider implements e0.a.a<ContourDetector>
    {
        public final AppComponent component;

        public ContourDetectorProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public ContourDetector get() {
            ContourDetector detector = this.component.contourDetector();
            c0.f.a.c.h0.i.n(detector);
            return detector;
        }
    }

    /**
     * Reads the page cropper from AppComponent on every get.
     */
    public static class SessionProvider implements e0.a.a<PageCropper>
    {
        public final AppComponent component;

        public SessionProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public PageCropper get() {
            PageCropper cropper = this.component.pageCropper();
            c0.f.a.c.h0.i.n(cropper);
            return cropper;
        }
    }
}
