package io.gallero.sdk.ui.view.barcode

import android.Manifest
import app.barcode.camera.BarcodeCameraFragmentHolder

/**
 * Activity base of the barcode scanner screen, holding its camera fragment.
 */
abstract class BarcodeCameraBaseFragment : BarcodeCameraFragmentHolder<InternalBarcodeCameraFragment>() {

    /**
     * Asks only while the fragment is attached. The result comes back to the fragment under
     * request code 2728.
     */
    fun requestCameraPermission() {
        if (fragment.activity != null) {
            fragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), 2728)
        }
    }
}
