// Stands in for io.gallero.licenseplate, the SDK's native licence plate scanner (its library is not
// in the tree and no registry serves it). The SDK builds it only when the licence covers licence
// plate scanning, which the licence stand-in never does.
package io.gallero.licenseplate

import android.graphics.Bitmap
import android.graphics.Rect

class NativeLicensePlateScanner(val tessDataPath: String) {
    var configuration: NativeLicensePlateScannerConfig? = null

    /**
     * No native scanner is present, so no plate is read.
     */
    fun scanNv21(nv21: ByteArray, width: Int, height: Int, orientation: Int, area: Rect?): NativeLicensePlateScanResult? {
        return null
    }

    fun cleanRecognitionQueue() {
    }
}

class NativeLicensePlateScanResult(
    val countryCode: String,
    val licensePlate: String,
    val rawString: String,
    val confidenceValue: Double,
    val validationSuccessful: Boolean,
    val croppedImage: Bitmap?
)

enum class NativeLicensePlateScanStrategy(val nativeId: Int) {
    LicensePlateClassic(0),
    LicensePlateML(1)
}

class NativeLicensePlateScannerConfig(
    val minPlateLength: Int,
    val maxPlateLength: Int,
    val scanStrategy: Int,
    val validationEnabled: Boolean
)
