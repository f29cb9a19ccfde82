package app.di;

import android.content.Context;

import app.pages.compose.FileComposerCache;

/**
 * Builds a new FileComposerCache from the context on every get. The module is stored but not used.
 */
public final class LocalStorageProvider implements e0.a.a {
    public final AppModule2 module;
    public final e0.a.a<Context> contextProvider;

    public LocalStorageProvider(AppModule2 module, e0.a.a<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        FileComposerCache provideFileCache = new FileComposerCache(this.contextProvider.get());
        c0.f.a.c.h0.i.o(provideFileCache);
        return provideFileCache;
    }
}
