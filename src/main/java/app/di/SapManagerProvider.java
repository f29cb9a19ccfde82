package app.di;

import android.app.Application;

import io.gallero.sap.SapManager;

import app.license.SapInitializer;

/**
 * Supplies the SapManager held by SapInitializer. The module takes no part in the result.
 */
public final class SapManagerProvider implements e0.a.a {
    public final AppModule2 module;
    public final e0.a.a<Application> applicationProvider;

    public SapManagerProvider(AppModule2 module, e0.a.a<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        // the application is resolved, but the manager comes from the shared initializer
        this.applicationProvider.get();
        // Runs after the application provider, keeping that resolution first.
        SapManager provideSapManager = SapInitializer.getSapManager();
        c0.f.a.c.h0.i.o(provideSapManager);
        return provideSapManager;
    }
}
