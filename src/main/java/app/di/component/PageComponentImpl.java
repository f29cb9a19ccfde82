package app.di.component;

import javax.inject.Provider;
import app.navigation.event.EventHandler;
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
        // The event handler provider, built from navModule, is the only binding here.
        this.resultProvider = DoubleCheck.provider(new NavigatorProvider(navModule));
    }

    /**
     * The component is built directly through its constructor, so the builder carries nothing.
     */
    public static final class Builder {
    }
}
