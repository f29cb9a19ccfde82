package app.di;

import app.genericdocument.storage.LruDocumentStorage;

/**
 * Takes no providers, and each get() returns a new LruDocumentStorage, so this factory shares no
 * state between callers.
 */
public final class ContourProcessorFactory implements e0.a.a {
  public final AppComponent module;

  public ContourProcessorFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    LruDocumentStorage documentStorage = new LruDocumentStorage();
    c0.f.a.c.h0.i.o(documentStorage);
    return documentStorage;
  }
}
