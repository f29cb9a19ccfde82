/*
 * Owns a native image-processing handle that is created on construction and freed by a
 * CleanupReference calling dtor; processImage runs an operations string on a bitmap.
 */
package io.gallero.sdk.core.processor

import android.graphics.Bitmap

import f.a.a.ref.CleanupReference
import f.a.a.ref.Disposable

class ImageProcessor : Disposable {

  @JvmField
  val handle: Long

  // Releases the native handle through HandleReleaser.
  @JvmField
  val releaser: CleanupReference

  init {
    handle = ctor()
    releaser = CleanupReference(this, HandleReleaser(this, handle))

    // The releaser is created before this check, so a zero handle already has a releaser when the
    // constructor throws.
    if (handle == 0L) {
      throw IllegalStateException("Failed to create native resources.")
    }
  }

  override fun dispose() {
    releaser.dispose()
  }

  external fun processImage(ptr: Long, bitmap: Bitmap, operations: String, forceCpu: Boolean): Bitmap

  external fun ctor(): Long

  external fun dtor(ptr: Long)

  class HandleReleaser(
    @JvmField val processor: ImageProcessor,
    @JvmField val handle: Long
  ) : Disposable {

    override fun dispose() {
      processor.dtor(handle)
    }
  }
}
