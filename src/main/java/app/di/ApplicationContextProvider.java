package app.di;

import android.app.Application;
import android.content.Context;

import javax.inject.Provider;

public final class ApplicationContextProvider implements Provider<Context> {
  public final AppModule appModule;

  @Override
  public Context get() {
    // The Application itself serves as the Context, so it lives as long as the app.
    Application p = appModule.application;
    c0.f.a.c.h0.i.o(p);
    return p;
  }

  public ApplicationContextProvider(AppModule appModule) {
    this.appModule = appModule;
  }
}
