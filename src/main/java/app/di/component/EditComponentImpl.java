/*
 * Wires the polygon edit screen. Five providers pull a page cropper, a contour detector, page
 * storage and two schedulers from the parent AppComponent, and one builds the event handler from
 * the navigable module. Together they feed EditPolygonPresenterFactory, which produces the
 * presenter. The Builder checks that both inputs are present and calls the constructor, which runs
 * initialize once. Only the presenter and the event handler are cached; the parent-backed
 * providers ask the parent again on every get and throw if it returns null.
 */
package app.di.component;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import app.di.module.NavigableModule;
import app.di.module.NavigatorProvider;
import io.reactivex.Scheduler;
import app.navigation.event.EventHandler;
import f.a.a.pages.PageCropper;
import app.ui.edit.EditPolygonPresenterFactory;

import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.ui.view.edit.EditPolygonPresenter;

public final class EditComponentImpl implements ActivityComponent
{
    public Provider<PageCropper> sessionProvider;
    public Provider<ContourDetector> contourDetectorProvider;
    public Provider<PageFileStorage> pageStorageProvider;
    public Provider<EventHandler> resultProvider;
    public Provider<Scheduler> processorProvider;
    public Provider<Scheduler> presenterDependencyProvider;
    public Provider<EditPolygonPresenter> presenterProvider;

    public EditComponentImpl(final NavigableModule activityModule,
            final AppComponent parent,
            final EditComponentImpl.Builder builder) {
        this.initialize(activityModule, parent);
    }

    private void initialize(final NavigableModule activityModule, final AppComponent parent) {
        // The parent is held only inside these provider objects, not in a field of the component.
        this.sessionProvider = new EditComponentImpl.SessionProvider(parent);
        this.contourDetectorProvider = new EditComponentImpl.ContourDetectorProvider(parent);
        this.pageStorageProvider = new EditComponentImpl.PageStorageProvider(parent);
        // Cached, so repeated gets return one handler for this component.
        this.resultProvider = DoubleCheck.provider(new NavigatorProvider(activityModule));
        // processorProvider receives PresenterDependencyProvider, which reads provideIoScheduler,
        // and presenterDependencyProvider receives ProcessorProvider, which reads
        // provideMainThreadScheduler; the factory gets them in that field order.
        this.processorProvider = new EditComponentImpl.PresenterDependencyProvider(parent);
        this.presenterDependencyProvider = new EditComponentImpl.ProcessorProvider(parent);
        // Arguments go in this fixed order. The two Scheduler providers share a type, so swapping them
        // would still compile.
        this.presenterProvider = DoubleCheck.provider(new EditPolygonPresenterFactory(this
                .sessionProvider, this.contourDetectorProvider, this.pageStorageProvider, this
                .resultProvider, this.processorProvider, this.presenterDependencyProvider));
    }

    /**
     * Returns the parent's main-thread scheduler on each get, uncached.
     */
    public static class ProcessorProvider implements Provider<Scheduler>
    {
        public final AppComponent component;

        public ProcessorProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public Scheduler get() {
            Scheduler scheduler = this.component.provideMainThreadScheduler();
            // checkNotNullFromComponent throws a NullPointerException when the parent returns
            // null, instead of passing null on.
            Preconditions.checkNotNullFromComponent(scheduler);
            return scheduler;
        }
    }

    /**
     * Reads scheduler(), not mainScheduler(), on every get; it has the same Scheduler type as
     * ProcessorProvider.
     */
    public static class PresenterDependencyProvider implements Provider<Scheduler>
    {
        public final AppComponent component;

        public PresenterDependencyProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public Scheduler get() {
            Scheduler scheduler = this.component.provideIoScheduler();
            Preconditions.checkNotNullFromComponent(scheduler);
            return scheduler;
        }
    }

    /**
     * Fetches page storage from the parent on every get, with the same null check.
     */
    public static class PageStorageProvider implements Provider<PageFileStorage>
    {
        public final AppComponent component;

        public PageStorageProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public PageFileStorage get() {
            PageFileStorage storage = this.component.providePageFileStorage();
            Preconditions.checkNotNullFromComponent(storage);
            return storage;
        }
    }

    /**
     * Fetches the contour detector from the parent on every get; a null result throws.
     */
    public static class ContourDetectorProvider implements Provider<ContourDetector>
    {
        public final AppComponent component;

        public ContourDetectorProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public ContourDetector get() {
            ContourDetector detector = this.component.provideContourDetector();
            Preconditions.checkNotNullFromComponent(detector);
            return detector;
        }
    }

    /**
     * Supplies the PageCropper by calling the parent's provideAuth on each get.
     */
    public static class SessionProvider implements Provider<PageCropper>
    {
        public final AppComponent component;

        public SessionProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public PageCropper get() {
            PageCropper cropper = this.component.provideAuth();
            Preconditions.checkNotNullFromComponent(cropper);
            return cropper;
        }
    }

    /**
     * Each call returns a fresh builder; builders share no state.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Both the navigable module and the parent component must be set before build.
     */
    public static final class Builder {
        public NavigableModule navigableModule;
        public AppComponent appComponent;

        public Builder navigableModule(NavigableModule navigableModule) {
            this.navigableModule = navigableModule;
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        public EditComponentImpl build() {
            // A missing input throws IllegalStateException naming its type, so build never yields
            // a half-wired component.
            Preconditions.checkBuilderRequirement(navigableModule, NavigableModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            // The builder is passed along, but the constructor reads only the two inputs passed
            // beside it.
            return new EditComponentImpl(navigableModule, appComponent, this);
        }
    }
}
