/*
 * Lists the image filters, each with a numeric code and a lowercase name, and fills a
 * code-to-constant lookup when the companion object is first initialised.
 */
package io.gallero.sdk.process

import android.util.SparseArray

/**
 * Supported image filters
 *
 * @param code code of image filter
 */
public enum class ImageFilterType(
  public val code: Int,
  public val filterName: String
) {
  NONE(0, "none"),
  COLOR_ENHANCED(1, "color_enhanced"),
  GRAYSCALE(2, "grayscale"),
  BINARIZED(3, "binarized"),
  COLOR_DOCUMENT(4, "color_document"),
  /**
   * Codes are not contiguous: 5 to 10 and 12 are unused here, so look filters up by code rather
   * than by ordinal.
   */
  PURE_BINARIZED(11, "pure_binarized"),
  BACKGROUND_CLEAN(13, "background_clean"),
  BLACK_AND_WHITE(14,"black_and_white"),
  OTSU_BINARIZATION(15,"otsu_binarization"),
  DEEP_BINARIZATION(16,"deep_binarization"),
  EDGE_HIGHLIGHT(17,"edge_highlight"),
  LOW_LIGHT_BINARIZATION(18,"low_light_binarization"),
  LOW_LIGHT_BINARIZATION_2(19,"low_light_binarization_2"),
  /**
   * Works only with an [ImageProcessor] of type [ImageProcessor.Type.ML_BASED].
   */
  SENSITIVE_BINARIZATION(20,"sensitive_binarization");

  public companion object {
    val typesByCode: SparseArray<ImageFilterType>

    init {
      typesByCode = SparseArray()
      for (imageFilterType in values()) {
        // A duplicate code would let the later constant replace the earlier one.
        typesByCode.put(imageFilterType.code, imageFilterType)
      }
    }
  }
}
