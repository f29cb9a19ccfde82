package app.di;

import android.content.res.AssetManager;

import app.blob2.BlobManager;
import app.blob2.BlobResolver;
import app.scan.storage.BlobFileStorage;

public final class BlobManagerFactory implements e0.a.a {
  public final e0.a.a<AssetManager> assetManagerProvider;

  public final e0.a.a<BlobFileStorage> blobStoreStrategyProvider;

  public final e0.a.a<BlobResolver> blobFactoryProvider;

  public final AppComponent module;

  public BlobManagerFactory(AppComponent module,
      e0.a.a<BlobFileStorage> blobStoreStrategyProvider,
      e0.a.a<AssetManager> assetManagerProvider, e0.a.a<BlobResolver> blobFactoryProvider) {
    this.module = module;
    this.blobStoreStrategyProvider = blobStoreStrategyProvider;
    this.assetManagerProvider = assetManagerProvider;
    this.blobFactoryProvider = blobFactoryProvider;
  }

  @Override
  public Object get() {
    return provideBlobManager(module, blobStoreStrategyProvider.get(), assetManagerProvider.get(), blobFactoryProvider.get());
  }

  /**
   * The blob storage arrives both directly and inside blobFactory, which BlobFactoryProvider also
   * builds from a BlobFileStorage. Whether the two are one instance depends on provider scoping.
   */
  public static BlobManager provideBlobManager(AppComponent instance,
      BlobFileStorage blobStoreStrategy, AssetManager assetManager, BlobResolver blobFactory) {
    BlobManager blobManager = new BlobManager(blobStoreStrategy, assetManager, blobFactory);
    c0.f.a.c.h0.i.o(blobManager);
    return blobManager;
  }
}
