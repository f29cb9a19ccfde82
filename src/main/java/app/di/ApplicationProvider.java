/*
 * Supplies the Application held by the module, typed as Application rather than as Context.
 */
package app.di;

import dagger.internal.Preconditions;
import android.app.Application;

import javax.inject.Provider;

public final class ApplicationProvider implements Provider<Application> {
  public final AppModule appModule;

  @Override
  public Application get() {
      Application application = this.appModule.application;
      // A null application fails here with NullPointerException instead of being returned.
      Preconditions.checkNotNullFromProvides(application);
      return application;
  }

  public ApplicationProvider(AppModule appModule) {
      this.appModule = appModule;
  }
}
