/*
 * Creates a BlobManager from blob file storage, the Android AssetManager and a BlobResolver. get
 * resolves the three dependencies from their providers and passes them to the static
 * provideBlobManager. That static method constructs and null-checks the manager, and it can also
 * be called directly with ready-made arguments.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import android.content.res.AssetManager;

import app.blob2.BlobManager;
import app.blob2.BlobResolver;
import app.scan.storage.BlobFileStorage;

public final class BlobManagerFactory implements Provider {
  public final Provider<AssetManager> assetManagerProvider;

  public final Provider<BlobFileStorage> blobStoreStrategyProvider;

  public final Provider<BlobResolver> blobFactoryProvider;

  public final AppModule2 module;

  public BlobManagerFactory(AppModule2 module,
      Provider<BlobFileStorage> blobStoreStrategyProvider,
      Provider<AssetManager> assetManagerProvider, Provider<BlobResolver> blobFactoryProvider) {
    this.module = module;
    this.blobStoreStrategyProvider = blobStoreStrategyProvider;
    this.assetManagerProvider = assetManagerProvider;
    this.blobFactoryProvider = blobFactoryProvider;
  }

  @Override
  public Object get() {
    // Each call resolves the providers again and returns a newly constructed BlobManager, so any
    // sharing of the storage, assets or resolver depends on how the upstream providers are scoped.
    return provideBlobManager(module, blobStoreStrategyProvider.get(), assetManagerProvider.get(), blobFactoryProvider.get());
  }

  public static BlobManager provideBlobManager(AppModule2 instance,
      BlobFileStorage blobStoreStrategy, AssetManager assetManager, BlobResolver blobFactory) {
    BlobManager blobManager = new BlobManager(blobStoreStrategy, assetManager, blobFactory);
    Preconditions.checkNotNullFromProvides(blobManager);
    return blobManager;
  }
}
