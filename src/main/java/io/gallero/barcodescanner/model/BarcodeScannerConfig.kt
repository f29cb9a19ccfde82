/*
 * Immutable settings that BarcodeScanner reads when it creates its native instance and again in
 * applyConfig.
 */
package io.gallero.barcodescanner.model

data class BarcodeScannerConfig(
        val barcodeFormats: List<BarcodeType>,
        val highSensitivityEnabled: Boolean,
        val disableMlDetector: Boolean,
        val minimumTextLength: Int,
        val maximumTextLength: Int,
        val minimum1DQuietZoneSize: Int,
        val gs1DecodingEnabled: Boolean
)
