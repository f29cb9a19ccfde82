/*
 * Ends the host screen with a scanned barcode's result, image path and preview frame path. This
 * happens at once, or only after the beep sound finishes playing.
 */
package io.gallero.sdk.ui.view.barcode

import android.app.Activity
import app.barcode.camera.BarcodeCameraPresenter

object BarcodeScannedHandler : (BarcodeCameraBaseFragment, Any) -> Unit {
    override fun invoke(activity: BarcodeCameraBaseFragment, data: Any) {
        // This cast throws ClassCastException unless data is a BarcodeScanned event.
        val barcodeScanned = data as BarcodeCameraPresenter.BarcodeScanned
        val barcodeScanningResult = barcodeScanned.result
        val barcodeImagePath = barcodeScanned.barcodeImagePath
        val barcodePreviewFramePath = barcodeScanned.barcodePreviewFramePath
        val fragment = activity.getFragment() as InternalBarcodeCameraFragment

        // With the overlay flag on, the result data goes to the completion listener, so delivery
        // waits for the beep to finish playing.
        if (fragment.scanSoundSettings.overlayEnabled) {
            fragment.beepPlayer?.setOnCompletionListener(
                ScanCompletionListener(
                    fragment, barcodeScanningResult, barcodeImagePath, barcodePreviewFramePath
                )
            )
            fragment.beepPlayer?.start()
        } else {
            // With the flag off, the result is set and the screen closes at once; neither call
            // runs if fragment.activity is null.
            fragment.activity?.setResult(
                Activity.RESULT_OK,
                fragment.createResultIntent(barcodeScanningResult, barcodeImagePath, barcodePreviewFramePath)
            )
            fragment.activity?.finish()
        }
    }
}
