/*
 * Holds the application component and a memoized provider of the screen's EventHandler, built from
 * the given NavigableModule.
 */
package app.di.component;

import app.di.module.NavigableModule;
import app.di.module.NavigatorProvider;
import dagger.internal.DoubleCheck;
import app.navigation.event.EventHandler;

import javax.inject.Provider;

public final class ScreenComponentImpl implements ReviewComponent {
    public final AppComponent component;
    public Provider<EventHandler> navigatorProvider;

    public ScreenComponentImpl(NavigableModule navigableModule, AppComponent component) {
        this.component = component;
        initialize(navigableModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final NavigableModule navigableModule) {
        // DoubleCheck lets NavigatorProvider run at most once, so every get returns the same
        // handler for this component's lifetime.
        this.navigatorProvider = DoubleCheck.provider(new NavigatorProvider(navigableModule));
    }

}
