/*
 * Implements PageComponent mostly by forwarding to the parent AppComponent. Each accessor calls
 * the matching parent method on every invocation and throws if it returns null, with nothing
 * cached here. The exception is the event handler, built from the navigable module and held as a
 * cached provider. Instances come from the Builder, which requires both inputs.
 */
package app.di.component;

import android.content.Context;

import javax.inject.Provider;
import app.navigation.event.EventHandler;
import app.scan.storage.PageImageProcessor;
import app.storage.PageDirectoryCleaner;
import dagger.internal.Preconditions;
import f.a.a.pages.PageCropper;
import io.gallero.sdk.persistence.PageStorageProcessor;
import io.reactivex.Scheduler;
import app.di.module.NavigableModule;
import app.di.module.NavigatorProvider;
import dagger.internal.DoubleCheck;

public final class PageComponentImpl implements PageComponent
{
    public final AppComponent parent;
    public Provider<EventHandler> resultProvider;

    public PageComponentImpl(NavigableModule navModule,
            final AppComponent parent,
            final PageComponentImpl.Builder builder) {
        this.parent = parent;
        this.initialize(navModule);
    }

    private void initialize(final NavigableModule navModule) {
        // Cached, so every get on eventHandlerProvider yields the same handler for this component.
        this.resultProvider = DoubleCheck.provider(new NavigatorProvider(navModule));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Context context() {
        return Preconditions.checkNotNullFromComponent(parent.provideContext());
    }

    @Override
    public PageImageProcessor pageStorage() {
        // pageStorage forwards to parent.provideNavigator and cleanupManager to
        // parent.provideAnalyzer, so the parent method, not the accessor name, decides which
        // object arrives.
        return Preconditions.checkNotNullFromComponent(parent.provideNavigator());
    }

    @Override
    public PageCropper pageProcessor() {
        return Preconditions.checkNotNullFromComponent(parent.provideAuth());
    }

    @Override
    public PageDirectoryCleaner cleanupManager() {
        return Preconditions.checkNotNullFromComponent(parent.provideAnalyzer());
    }

    @Override
    public PageStorageProcessor pageStorageProcessor() {
        return Preconditions.checkNotNullFromComponent(parent.provideStorageProcessor());
    }

    @Override
    public Provider<EventHandler> eventHandlerProvider() {
        // Returns the stored provider itself, not a handler, and with no null check.
        return resultProvider;
    }

    @Override
    public Scheduler backgroundScheduler() {
        // Background work uses the parent's IO scheduler; uiScheduler below uses its main-thread
        // scheduler.
        return Preconditions.checkNotNullFromComponent(parent.provideIoScheduler());
    }

    @Override
    public Scheduler uiScheduler() {
        return Preconditions.checkNotNullFromComponent(parent.provideMainThreadScheduler());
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

        public PageComponent build() {
            // A missing input throws IllegalStateException before the constructor runs.
            Preconditions.checkBuilderRequirement(navigableModule, NavigableModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new PageComponentImpl(navigableModule, appComponent, this);
        }
    }
}
