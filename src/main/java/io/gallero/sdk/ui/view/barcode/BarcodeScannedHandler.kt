package io.gallero.sdk.ui.view.barcode

import android.app.Activity

object BarcodeScannedHandler : (BarcodeCameraBaseFragment, Any) -> Unit {
    override fun invoke(activity: BarcodeCameraBaseFragment, data: Any) {
        // Throws ClassCastException for any other event type.
        val (barcodeScanningResult, barcodeImagePath, barcodePreviewFramePath) = data as BarcodeCameraPresenter.BarcodeScanned
        val fragment = activity.getFragment() as InternalBarcodeCameraFragment

        // With sound on, the result and finish wait for ScanCompletionListener after the beep. If
        // beepPlayer is null, neither call runs here.
        if (fragment.scanSoundSettings.enabled) {
            fragment.beepPlayer?.setOnCompletionListener(
                ScanCompletionListener(
                    fragment, barcodeScanningResult, barcodeImagePath, barcodePreviewFramePath
                )
            )
            fragment.beepPlayer?.start()
        } else {
            fragment.activity?.setResult(
                Activity.RESULT_OK,
                fragment.createResultIntent(barcodeScanningResult, barcodeImagePath, barcodePreviewFramePath)
            )
            fragment.activity?.finish()
        }
    }
}
