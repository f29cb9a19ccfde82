package app.di;

import app.passport.nfc.PassportNfcReader;

import javax.inject.Provider;

public final class FilterProvider implements Provider<PassportNfcReader> {
  public final AppComponent module;

  @Override
  public PassportNfcReader get() {
    AppComponent module = this.module;
    if (module == null)
      throw null;
    // Builds a new PassportNfcReader on every call. The module is only null-checked and never
    // read.
    PassportNfcReader passportNfcReader = new PassportNfcReader();
    c0.f.a.c.h0.i.o(passportNfcReader);
    return passportNfcReader;
  }

  public FilterProvider(AppComponent module) {
    this.module = module;
  }
}
