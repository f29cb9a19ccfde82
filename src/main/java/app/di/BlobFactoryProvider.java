package app.di;

import android.content.res.AssetManager;

import app.blob2.BlobResolver;
import app.ocr2.BlobsPath;
import app.scan.storage.BlobFileStorage;

public final class BlobFactoryProvider implements e0.a.a {
  public final e0.a.a<AssetManager> assetManagerProvider;

  public final e0.a.a<BlobFileStorage> blobStoreStrategyProvider;

  public final e0.a.a<BlobsPath> blobsStorageProvider;

  public final AppComponent module;

  public BlobFactoryProvider(AppComponent module,
      e0.a.a<BlobFileStorage> blobStoreStrategyProvider,
      e0.a.a<BlobsPath> blobsStorageProvider, e0.a.a<AssetManager> assetManagerProvider) {
    this.module = module;
    this.blobStoreStrategyProvider = blobStoreStrategyProvider;
    this.blobsStorageProvider = blobsStorageProvider;
    this.assetManagerProvider = assetManagerProvider;
  }

  @Override
  public Object get() {
    // Resolves the blob storage, then the blobs path, then the asset manager, each once per call.
    return provideBlobFactory(module, blobStoreStrategyProvider.get(), blobsStorageProvider.get(), assetManagerProvider.get());
  }

  /**
   * Static so a BlobResolver can be built from already-resolved values. A new resolver is created
   * on each call.
   */
  public static BlobResolver provideBlobFactory(AppComponent instance,
      BlobFileStorage blobStoreStrategy, BlobsPath blobsStorage, AssetManager assetManager) {
    BlobResolver blobFactory = new BlobResolver(blobStoreStrategy, blobsStorage, assetManager);
    c0.f.a.c.h0.i.o(blobFactory);
    return blobFactory;
  }
}
