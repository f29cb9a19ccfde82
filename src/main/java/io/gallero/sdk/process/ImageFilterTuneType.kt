package io.gallero.sdk.process

import android.util.SparseArray

/**
 * Supported tune types
 *
 * @param code code of TuneType
 * @param minValue start range number
 * @param maxValue end range number
 */
public enum class ImageFilterTuneType(
  public val code: Int,
  public val filterName: String,
  public val minValue: Float,
  public val maxValue: Float
) {
  /**
   * Range: (-1.0f, 1.0f) currently.
   */
  BRIGHTNESS(0, "BRIGHTNESS", -1.0f, 1.0f),
  /**
   * Range: (-1.0f, 1.0f) currently.
   */
  CONTRAST(1, "CONTRAST", -1.0f, 1.0f),
  /**
   * Range: (-1.0f, 1.0f) currently.
   */
  SATURATION_LOWER_BALANCE(2, "SATURATION_LOWER_BALANCE", -1.0f, 1.0f),
  /**
   * Range: (-1.0f, 1.0f) currently.
   */
  SATURATION_UPPER_BALANCE(3, "SATURATION_UPPER_BALANCE", -1.0f, 1.0f),
  /**
   * Range: (-1.0f, 1.0f) currently.
   */
  VIBRANCE(4, "VIBRANCE", -1.0f, 1.0f),
  /**
   * Range: (-1.0f, 1.0f) currently.
   */
  BLACK_POINT(5, "BLACK_POINT", -1.0f, 1.0f),
  /**
   * Range: (-1.0f, 1.0f) currently.
   */
  WHITE_POINT(6, "WHITE_POINT", -1.0f, 1.0f),
  /**
   * Range: (-1.0f, 1.0f) currently.
   */
  SATURATION(7, "SATURATION", -1.0f, 1.0f),
  /**
   * Range: (-1.0f, 1.0f) currently.
   */
  TINT(8, "TINT", -1.0f, 1.0f),
  /**
   * Range: (-1.0f, 1.0f) currently.
   */
  TEMPERATURE(9, "TEMPERATURE", -1.0f, 1.0f),
  /**
   * Range: (-1.0f, 1.0f) currently.
   */
  SHADOW(10, "SHADOW", -1.0f, 1.0f),
  /**
   * Range: (-1.0f, 1.0f) currently.
   */
  HIGHLIGHTS(11, "HIGHLIGHTS", -1.0f, 1.0f),
  /**
   * Range: (-1.0f, 1.0f) currently.
   */
  SPECIAL_CONTRAST(12, "SPECIAL_CONTRAST", -1.0f, 1.0f),
  /**
   * Range: (0.0f, 1.0f) currently.
   */
  WHITE_POINT_ZERO_BASED(13, "WHITE_POINT_ZERO_BASED", 0f, 1.0f),
  /**
   * Range: (0.0f, 1.0f) currently.
   */
  BLACK_POINT_ZERO_BASED(14, "BLACK_POINT_ZERO_BASED",  0f, 1.0f),
  /**
   * Range: (0.0f, 1.0f) currently.
   */
  CONTRAST_ZERO_BASED(15, "CONTRAST_ZERO_BASED", 0f, 1.0f),
  /**
   * Range: (-1.0f, 1.0f) currently.
   */
  COMBINED_WHITE_BLACK_POINT(16, "COMBINED_WHITE_BLACK_POINT", -1.0f, 1.0f),
  /**
   * Range: (0.0f, 1.0f) currently.
   */
  COMBINED_SATURATION_ZERO_BASED(17, "COMBINED_SATURATION_ZERO_BASED", 0f, 1.0f);

  /**
   * minValue and maxValue are inclusive bounds that TuneOperation checks in its init. For example,
   * CONTRAST_ZERO_BASED accepts 0.0 and 1.0 but rejects -0.5, while CONTRAST accepts -0.5.
   */
  public companion object {
    val tuneTypesByCode: SparseArray<ImageFilterTuneType>

    init {
      // Filled once, when the companion is first initialised, from every constant in declaration
      // order.
      tuneTypesByCode = SparseArray()
      for (tuneType in ImageFilterTuneType.values()) {
        // SparseArray.put replaces an existing key, so a duplicate code would hide the earlier
        // constant; codes must stay unique.
        tuneTypesByCode.put(tuneType.code, tuneType)
      }
    }
  }
}
