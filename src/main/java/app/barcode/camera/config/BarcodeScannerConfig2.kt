/*
 * Collects scanner screen settings as key-value pairs in one map. Each setter writes its value
 * under its parameter key, replacing any earlier value, and the caller reads params back out.
 */
package app.barcode.camera.config

import io.gallero.sdk.ui.view.barcode.configuration.BarcodeImageGenerationType
import io.gallero.sdk.ui.view.barcode.configuration.BarcodeScannerConfigurationParams
import java.io.Serializable

/**
 * Settings for the barcode scanner screen, kept under the BarcodeScannerConfigurationParams keys
 * that BarcodeScannerActivity.createIntent puts into the intent.
 */
class BarcodeScannerConfig2 {
    /**
     * Values are boxed Ints, Strings or the image generation enum, all Serializable, so the map
     * can travel as an intent extra. A key that was never set is simply absent.
     */
    val params: HashMap<String, Serializable> = HashMap()

    fun setTopBarBackgroundColor(color: Int) {
        params[BarcodeScannerConfigurationParams.TOP_BAR_BACKGROUND_COLOR.key] = color
    }

    fun setTopBarButtonsColor(color: Int) {
        params[BarcodeScannerConfigurationParams.TOP_BAR_BUTTONS_COLOR.key] = color
    }

    fun setFinderTextHint(text: String) {
        params[BarcodeScannerConfigurationParams.FINDER_TEXT_HINT.key] = text
    }

    fun setImageGenerationType(type: BarcodeImageGenerationType) {
        params[BarcodeScannerConfigurationParams.BARCODE_IMAGE_GENERATION_TYPE.key] = type
    }
}
