/*
 * Supplies the application's default SharedPreferences, looked up through PreferenceManager on
 * every get call.
 */
package app.di;

import dagger.internal.Preconditions;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import javax.inject.Provider;

public final class SharedPreferencesProvider implements Provider<SharedPreferences> {
  public final AppModule appModule;

  @Override
  public SharedPreferences get() {
    SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(appModule.application);
    // Turns a null result into NullPointerException rather than handing null to the consumer.
    Preconditions.checkNotNullFromProvides(p);
    return p;
  }

  public SharedPreferencesProvider(AppModule appModule) {
    this.appModule = appModule;
  }
}
