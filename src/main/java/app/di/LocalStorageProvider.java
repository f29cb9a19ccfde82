/*
 * An unscoped provider that builds a new FileComposerCache from the current Context on every
 * get(). Because it implements the raw Provider type, it returns Object, and the caller's typed
 * field expects a ComposerCache.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import android.content.Context;

import app.pages.compose.FileComposerCache;

public final class LocalStorageProvider implements Provider {
    public final AppModule2 module;
    public final Provider<Context> contextProvider;

    public LocalStorageProvider(AppModule2 module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        FileComposerCache provideFileCache = new FileComposerCache(this.contextProvider.get());
        Preconditions.checkNotNullFromProvides(provideFileCache);
        return provideFileCache;
    }
}
