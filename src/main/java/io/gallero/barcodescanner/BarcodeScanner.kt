/*
 * Wraps a native barcode recognizer identified by a Long handle. The constructor creates the
 * native instance from the config's format list and sensitivity flag. applyConfig pushes every
 * config field to that instance, so it must be called after config is replaced, because assigning
 * config alone changes nothing natively. recognize and recognizeInArea take an NV21 frame and
 * return a BarcodeScannerResult. finalize releases the native instance when the object is
 * collected.
 */
package io.gallero.barcodescanner

import io.gallero.barcodescanner.model.BarcodeScannerConfig
import io.gallero.barcodescanner.model.BarcodeScannerResult
import io.gallero.barcodescanner.model.BarcodeType

class BarcodeScanner(scannerConfig: BarcodeScannerConfig) {

    // Native instance:
    external fun ctor(barcodeTypes: IntArray, enableHighSensitivityMode: Boolean): Long
    external fun dtor(coreInstancePtr: Long)

    external fun turnOnHighSensitivityMode(coreInstancePtr: Long, enableHighSensitivityMode: Boolean)
    external fun setMlDetectorDisabledNative(coreInstancePtr: Long, disableMlDetector: Boolean)

    external fun setBarcodeFormatsFilter(coreInstancePtr: Long, barcodeTypes: IntArray)
    external fun setAdditionalParameters(coreInstancePtr: Long, minimumTextLength: Int, maximumTextLength: Int, minimum1DQuietZoneSize: Int, gs1DecodingEnabled: Boolean)

    external fun recognize(coreInstancePtr: Long, nv21: ByteArray, width: Int, height: Int, orientation: Int): BarcodeScannerResult

    external fun recognizeInArea(coreInstancePtr: Long, nv21: ByteArray, width: Int, height: Int, areaLeft: Int, areaTop: Int, areaWidth: Int, areaHeight: Int, orientation: Int): BarcodeScannerResult

    val nativeHandle: Long
    var config: BarcodeScannerConfig

    init {
        config = scannerConfig
        nativeHandle = ctor(mapBarcodeTypes(scannerConfig.barcodeFormats), scannerConfig.highSensitivityEnabled)
    }

    fun applyConfig() {
        turnOnHighSensitivityMode(nativeHandle, config.highSensitivityEnabled)
        setMlDetectorDisabledNative(nativeHandle, config.disableMlDetector)
        setBarcodeFormatsFilter(nativeHandle, mapBarcodeTypes(config.barcodeFormats))
        setAdditionalParameters(nativeHandle, config.minimumTextLength, config.maximumTextLength, config.minimum1DQuietZoneSize, config.gs1DecodingEnabled)
    }

    /**
     * Maps each BarcodeType to its native integer code, keeping the list order. No type maps to 9,
     * and every value not listed, including UNKNOWN, becomes 18. Example: [QR_CODE, EAN_13] gives
     * [11, 7]. These codes must stay in step with the reverse mapping in BarcodeItem.
     */
    fun mapBarcodeTypes(types: List<BarcodeType>): IntArray {
        val size = types.size
        val barcodeFormats = IntArray(size)

        // convert Kotlin BarcodeType enum to native barcode types
        for (i in 0 until size) {
            barcodeFormats[i] = when(types[i]) {
                BarcodeType.AZTEC -> 0
                BarcodeType.CODABAR -> 1
                BarcodeType.CODE_39 -> 2
                BarcodeType.CODE_93 -> 3
                BarcodeType.CODE_128 -> 4
                BarcodeType.DATA_MATRIX -> 5
                BarcodeType.EAN_8 -> 6
                BarcodeType.EAN_13 -> 7
                BarcodeType.ITF -> 8
                BarcodeType.PDF_417 -> 10
                BarcodeType.QR_CODE -> 11
                BarcodeType.RSS_14 -> 12
                BarcodeType.RSS_EXPANDED -> 13
                BarcodeType.UPC_A -> 14
                BarcodeType.UPC_E -> 15
                else -> 18
            }
        }
        return barcodeFormats
    }

    /**
     * The native instance is released only here, since no other method in this class calls dtor.
     */
    protected fun finalize() {
        dtor(nativeHandle)
    }
}
