package app.di.component;

import javax.inject.Provider;
import app.navigation.event.EventHandler;
import app.di.module.NavigableModule;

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
        this.resultProvider = c0.a.b.a.a.p(navModule);
    }
}
