package io.gallero.sdk.process

import android.graphics.Bitmap
import android.graphics.PointF
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.gallero.sdk.blob.BlobType
import io.gallero.sdk.core.processor.ImageProcessor as CoreImageProcessor
import io.gallero.sdk.core.processor.ImageProcessorConfiguration
import io.gallero.sdk.exceptions.imageprocessing.ImageProcessorInitialisationException
import io.gallero.sdk.process.adapter.ImageFilterTuneTypeAdapter
import io.gallero.sdk.process.adapter.ImageFilterTypeAdapter
import io.gallero.sdk.process.adapter.PointFAdapter
import app.blob2.BlobManager
import app.log.LoggerHolder
import f.a.a.ref.Disposable

/**
 * The ImageProcessor class is used for pre-processing images with certain set of filters and geometric operations
 */
public class ImageProcessor(private val type: Type, blobManager: BlobManager) : Disposable {

  /**
   * List of supported ImageProcessor types.
   */
  public enum class Type {
    /**
     * Base ImageProcessor.
     */
    BASE,
    /**
     * ImageProcessor based on Machine Learning models.
     */
    ML_BASED
  }

  /**
   * Gson instance used for serializing operations
   */
  private val gson: Gson

  /**
   * These adapters decide how points, tune types and filter types appear in the JSON handed to the
   * core processor.
   */
  init {
    gson = GsonBuilder()
            .registerTypeAdapter(PointF::class.java, PointFAdapter())
            .registerTypeAdapter(ImageFilterTuneType::class.java, ImageFilterTuneTypeAdapter())
            .registerTypeAdapter(ImageFilterType::class.java, ImageFilterTypeAdapter())
            .create()

    // The model folder is set up only for ML_BASED, and this runs again for every ML_BASED
    // instance created.
    if(type == Type.ML_BASED) {
      val modelDirPath = blobManager.storeStrategy.getBlobFile(BlobType.IMAGE_PROCESSOR_MODELS).absolutePath
      ImageProcessorConfiguration.initModel(modelDirPath)
    }
  }

  /**
   * Created lazily inside process and guarded by lock, so dispose and process never touch it at
   * the same time.
   */
  private var coreProcessor: CoreImageProcessor? = null
  private val lock = Any()

  /**
   * Applies specific list of [operations] to the image.
   *
   * @param image [Bitmap] image on which the operations are applied
   * @param operations list of operations to perform on the image
   * @param useOriginalImageWithoutBackup Set it to `true` if you want to use the original image without creating any backup copy for this image.
   * `false` by default.
   *
   * @return Bitmap - processed image
   */
  public fun process(image: Bitmap, operations: List<Operation>, useOriginalImageWithoutBackup: Boolean = false): Bitmap {
    synchronized(lock) {
      // An existing core processor is reused unless it has been disposed; after dispose, the next
      // call builds a new one.
      val processor = coreProcessor?.takeIf { !it.releaser.disposed } ?: CoreImageProcessor().also { coreProcessor = it }

      // SENSITIVE_BINARIZATION needs an ML_BASED processor. The check runs before any image work,
      // logs the message, then throws ImageProcessorInitialisationException.
      operations.any { it is FilterOperation && it.filterType == ImageFilterType.SENSITIVE_BINARIZATION }.takeIf { it && type != Type.ML_BASED }?.let {
        val msg = ("${ImageFilterType.SENSITIVE_BINARIZATION.name} filter available only with ${Type.ML_BASED.name} image processor. " +
                "Set the GalleroSDK GalleroSDKInitializer.imageProcessorType to ${Type.ML_BASED.name} to enable it").let {
                  LoggerHolder.logger.logInfo("ImageProcessor", it)
                  return@let it
                }
        throw ImageProcessorInitialisationException(msg)
      }

      // all() is true for an empty list, so no operations also passes true for the original image
      // flag.
      val isOriginalImageUsed = useOriginalImageWithoutBackup || isGeometryOnly(operations)

      // Operations are sent as one JSON array in list order, so the order of the list is the order
      // handed over.
      return processor.processImage(processor.handle, image, gson.toJson(operations), isOriginalImageUsed)
    }
  }

  override fun dispose() {
    synchronized(lock) {
      // Only the core processor is released; the instance stays usable, because process recreates
      // it.
      coreProcessor?.releaser?.dispose()
      coreProcessor = null
    }
  }

  /**
   * True when every operation is geometric (crop, rotate, resize) or a [ImageFilterType.NONE] filter.
   */
  private fun isGeometryOnly(ops: List<Operation>): Boolean = ops.all {
    // A NONE filter counts as geometric; TUNE and any other filter never do.
    it.operationType in arrayOf(OperationType.CROP, OperationType.ROTATE, OperationType.RESIZE) || (it is FilterOperation && it.filterType == ImageFilterType.NONE)
  }
}
