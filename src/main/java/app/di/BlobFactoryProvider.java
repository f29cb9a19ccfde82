/*
 * Builds a BlobResolver from blob file storage, a blob path holder and the Android AssetManager.
 * The instance get method resolves each dependency from its provider and delegates to the static
 * provideBlobFactory. That static method does the construction and null check, and it can also be
 * called directly with ready-made arguments.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import android.content.res.AssetManager;

import app.blob2.BlobResolver;
import app.ocr2.BlobsPath;
import app.scan.storage.BlobFileStorage;

public final class BlobFactoryProvider implements Provider {
  public final Provider<AssetManager> assetManagerProvider;

  public final Provider<BlobFileStorage> blobStoreStrategyProvider;

  public final Provider<BlobsPath> blobsStorageProvider;

  public final AppModule2 module;

  public BlobFactoryProvider(AppModule2 module,
      Provider<BlobFileStorage> blobStoreStrategyProvider,
      Provider<BlobsPath> blobsStorageProvider, Provider<AssetManager> assetManagerProvider) {
    this.module = module;
    this.blobStoreStrategyProvider = blobStoreStrategyProvider;
    this.blobsStorageProvider = blobsStorageProvider;
    this.assetManagerProvider = assetManagerProvider;
  }

  @Override
  public Object get() {
    // Arguments are evaluated left to right, so storage, then the blob path, then assets are
    // resolved on every call, and each call constructs a new BlobResolver.
    return provideBlobFactory(module, blobStoreStrategyProvider.get(), blobsStorageProvider.get(), assetManagerProvider.get());
  }

  public static BlobResolver provideBlobFactory(AppModule2 instance,
      BlobFileStorage blobStoreStrategy, BlobsPath blobsStorage, AssetManager assetManager) {
    BlobResolver blobFactory = new BlobResolver(blobStoreStrategy, blobsStorage, assetManager);
    // Throws if construction yields null, which keeps the provider's non-null result for every
    // caller.
    Preconditions.checkNotNullFromProvides(blobFactory);
    return blobFactory;
  }
}
