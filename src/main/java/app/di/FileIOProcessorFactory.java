package app.di;

import app.codec.BitmapCodec;

public final class FileIOProcessorFactory implements e0.a.a {
  public final StorageModule storageModule;

  public FileIOProcessorFactory(StorageModule storageModule) {
    this.storageModule = storageModule;
  }

  @Override
  public Object get() {
    // Can throw EncryptionInitException when encryption is on, no provider is set, and the
    // encrypted class is absent.
    BitmapCodec fileIOProcessor = storageModule.createFileIOProcessor();
    c0.f.a.c.h0.i.o(fileIOProcessor);
    return fileIOProcessor;
  }
}
