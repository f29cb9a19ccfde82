/*
 * Supplies the module's Application typed as a Context, reading the field afresh on each get call.
 */
package app.di;

import dagger.internal.Preconditions;
import android.app.Application;
import android.content.Context;

import javax.inject.Provider;

public final class ApplicationContextProvider implements Provider<Context> {
  public final AppModule appModule;

  @Override
  public Context get() {
    Application p = appModule.application;
    // checkNotNullFromProvides throws NullPointerException if the module holds a null application.
    Preconditions.checkNotNullFromProvides(p);
    return p;
  }

  public ApplicationContextProvider(AppModule appModule) {
    this.appModule = appModule;
  }
}
