/*
 * Supplies the SapManager held by SapInitializer. It resolves the Application provider first, and
 * Preconditions throws if the initializer returns null.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import android.app.Application;

import io.gallero.sap.SapManager;

import app.license.SapInitializer;

public final class SapManagerProvider implements Provider {
    public final AppModule2 module;
    public final Provider<Application> applicationProvider;

    public SapManagerProvider(AppModule2 module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        // the application is resolved, but the manager comes from the shared initializer
        this.applicationProvider.get();
        // In AppComponent this provider is wrapped in DoubleCheck, so whatever this call returns
        // first is cached for the lifetime of the component.
        SapManager provideSapManager = SapInitializer.getSapManager();
        Preconditions.checkNotNullFromProvides(provideSapManager);
        return provideSapManager;
    }
}
