package io.gallero.sdk.process

/**
 * List of supported operations.
 */
public enum class OperationType(public val type: Int) {
  /**
   * Each constant carries an explicit type number, so reordering the constants does not change
   * these values.
   */
  RESIZE(0),
  CROP(1),
  FILTER(2),
  TUNE(3),
  ROTATE(4)
}
