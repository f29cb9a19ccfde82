/*
 * Holds the Application instance that the app.di providers read from.
 */
package app.di;

import android.app.Application;

public final class AppModule {

  public final Application application;

  public AppModule(Application application) {
    this.application = application;
  }
}
