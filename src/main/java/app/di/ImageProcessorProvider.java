/*
 * Builds an ImageProcessor from the static ProcessorConfig in AppModule2 and a BlobManager from
 * the injected provider. For the ML_BASED type it first makes sure the model blobs are on disk,
 * copying every listed asset blob when the models directory does not exist yet. Other types skip
 * that step and go straight to construction. A new processor is built on each get call.
 */
package app.di;

import dagger.internal.Preconditions;
import app.blob.Blob;
import app.blob2.BlobManager;
import app.processing.ProcessorConfig;
import io.gallero.sdk.blob.BlobType;
import io.gallero.sdk.exceptions.imageprocessing.ImageProcessorBlobRuntimeException;
import io.gallero.sdk.exceptions.imageprocessing.ImageProcessorConfigurationMissingException;
import io.gallero.sdk.process.ImageProcessor;

import java.io.File;
import java.io.IOException;

import javax.inject.Provider;

public final class ImageProcessorProvider implements Provider<ImageProcessor> {
  public final AppModule2 module;

  public final Provider<BlobManager> blobManagerProvider;

  @Override
  public ImageProcessor get() {
    AppModule2 module = this.module;
    // The BlobManager is fetched before the module null check, so its provider runs even when
    // module is null.
    BlobManager blobManager = blobManagerProvider.get();
    if (module == null) {
        throw null;
    }
    // Read from a static field, not from the module instance; a null config throws
    // ImageProcessorConfigurationMissingException.
    final ProcessorConfig config = AppModule2.nativeLibrary;

    if (config == null) {
      throw new ImageProcessorConfigurationMissingException();
    }
    if (config.type == ImageProcessor.Type.ML_BASED) {
      try {
        final String imgProcessorModelsDir =
          blobManager.storeStrategy.getBlobFile(BlobType.IMAGE_PROCESSOR_MODELS).getPath();
        // Copy the model blobs into place when they are not stored yet
        if (!new File(imgProcessorModelsDir).exists()) {
          for (final Blob blob : blobManager.blobFactory.listBlobs(BlobType.IMAGE_PROCESSOR_MODELS)) {
            blobManager.copyAssetBlob(blob);
          }
        }
      } catch (IOException e) {
        // An IOException from locating or copying blobs is rethrown as an unchecked exception,
        // because get cannot throw checked ones.
        throw new ImageProcessorBlobRuntimeException("Can't get" +
          " image processor models. Please, check that you" +
          " added dependency on io.gallero:sdk-ml-imageprocessor-assets:VERSION");
      }
    }

    ImageProcessor imageProcessor = new ImageProcessor(config.type, blobManager);
    Preconditions.checkNotNullFromProvides(imageProcessor);
    return imageProcessor;
  }

  public ImageProcessorProvider(AppModule2 module,
                                Provider<BlobManager> blobManagerProvider) {
    this.module = module;
    this.blobManagerProvider = blobManagerProvider;
  }
}
