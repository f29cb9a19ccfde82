/*
 * Returns a new, empty LruDocumentStorage on each get call, with nothing drawn from the module or
 * from other providers.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import app.genericdocument.storage.LruDocumentStorage;

public final class ContourProcessorFactory implements Provider {
  public final AppModule2 module;

  public ContourProcessorFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public Object get() {
    LruDocumentStorage documentStorage = new LruDocumentStorage();
    // The null check throws rather than handing out null.
    Preconditions.checkNotNullFromProvides(documentStorage);
    return documentStorage;
  }
}
