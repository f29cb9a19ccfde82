package app.barcode.scan

import app.barcode.result.BarcodeScannerConfig2
import io.gallero.barcodescanner.model.BarcodeScannerConfig
import io.gallero.barcodescanner.model.BarcodeType

/**
 * Turns the scanner settings of the SDK into the configuration of the barcode engine.
 */
object ScannerConfigs {
    /**
     * Formats map by name; missing lists and additional settings fall back to their defaults.
     */
    @JvmStatic
    fun toScannerConfig(config: BarcodeScannerConfig2): BarcodeScannerConfig {
        val additional = config.additionalConfig ?: app.barcode.result.BarcodeScannerAdditionalConfig()
        return BarcodeScannerConfig(
            (config.barcodeFormats ?: emptyList()).map { BarcodeType.valueOf(it.name) },
            config.highSensitivityEnabled,
            config.disableMlDetector,
            additional.minimumTextLength,
            additional.maximumTextLength,
            additional.minimum1DQuietZoneSize,
            additional.gs1DecodingEnabled
        )
    }
}
