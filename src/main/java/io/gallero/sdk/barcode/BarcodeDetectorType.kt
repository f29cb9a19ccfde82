package io.gallero.sdk.barcode

/**
 * Enum type indicating which detector type you want to use
 */
enum class BarcodeDetectorType {
    /**
     * Uses machine learning detector
     */
    ML_BASED,
    /**
     * The other detector choice, besides the machine learning one.
     */
    PLAIN
}
