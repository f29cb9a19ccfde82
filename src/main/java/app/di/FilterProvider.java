/*
 * Supplies a PassportNfcReader, building a new one with no arguments on every get call.
 */
package app.di;

import dagger.internal.Preconditions;
import app.passport.nfc.PassportNfcReader;

import javax.inject.Provider;

public final class FilterProvider implements Provider<PassportNfcReader> {
  public final AppModule2 module;

  @Override
  public PassportNfcReader get() {
    // The module is only checked for null; throw null raises NullPointerException.
    AppModule2 module = this.module;
    if (module == null)
      throw null;
    PassportNfcReader passportNfcReader = new PassportNfcReader();
    Preconditions.checkNotNullFromProvides(passportNfcReader);
    return passportNfcReader;
  }

  public FilterProvider(AppModule2 module) {
    this.module = module;
  }
}
