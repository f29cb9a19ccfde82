package app.di.component;

import app.di.module.NavigableModule;
import app.navigation.event.EventHandler;

public final class ReviewComponentImpl implements ViewComponent
{
    public final AppComponent parent;
    public e0.a.a<EventHandler> resultProvider;

    public ReviewComponentImpl(NavigableModule navModule, final AppComponent parent, final ReviewComponentImpl.Builder builder) {
        this.parent = parent;
        this.initialize(navModule);
    }

    private void initialize(final NavigableModule navModule) {
        // The event handler provider, built from navModule, is the only binding here.
        this.resultProvider = c0.a.b.a.a.p(navModule);
    }
}
