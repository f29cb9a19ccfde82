/*
 * Result dialog component whose only binding is a cached event handler from the navigable module,
 * wired in the constructor.
 */
package app.di.component;

import app.di.module.NavigableModule;
import app.navigation.event.EventHandler;
import app.di.module.NavigatorProvider;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ResultComponentImpl implements DialogComponent
{
    public final AppComponent parent;
    public Provider<EventHandler> resultProvider;

    public ResultComponentImpl(NavigableModule navModule, final AppComponent parent, final ResultComponentImpl.Builder builder) {
        this.parent = parent;
        this.initialize(navModule);
    }

    private void initialize(final NavigableModule navModule) {
        // Created on the first get and reused afterwards: one handler per component instance.
        this.resultProvider = DoubleCheck.provider(new NavigatorProvider(navModule));
    }

    /**
     * The component is built directly through its constructor, so the builder carries nothing.
     */
    public static final class Builder {
    }
}
