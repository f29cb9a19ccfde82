/*
 * Wraps the HandlerProvider from which NavigatorProvider obtains the screen's EventHandler.
 */
package app.di.module;

import app.navigation.event.HandlerProvider;

public final class NavigableModule {
    public final HandlerProvider navigable;

    public NavigableModule(HandlerProvider navigable) {
        super();
        this.navigable = navigable;
    }

}
