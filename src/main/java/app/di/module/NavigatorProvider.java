/*
 * Asks the module's HandlerProvider for an EventHandler on each get and rejects a null result.
 */
package app.di.module;

import dagger.internal.Preconditions;
import app.navigation.event.EventHandler;
import app.navigation.event.HandlerProvider;
import javax.inject.Provider;

public final class NavigatorProvider implements Provider {
    public final NavigableModule navigableModule;

    public NavigatorProvider(NavigableModule navigableModule) {
        super();
        this.navigableModule = navigableModule;
    }

    @Override
    public Object get() {
        HandlerProvider navigable = this.navigableModule.navigable;
        // Nothing is cached here; both components wrap this provider in DoubleCheck, so getHandler
        // runs once per component.
        EventHandler handler = navigable.getHandler();
        Preconditions.checkNotNullFromProvides(handler);
        return handler;
    }
}
