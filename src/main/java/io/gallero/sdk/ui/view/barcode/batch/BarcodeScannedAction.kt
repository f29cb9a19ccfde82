package io.gallero.sdk.ui.view.barcode.batch

import app.barcode.batch.BatchBarcodeCameraActivity

object BarcodeScannedAction : (BatchBarcodeCameraActivity, Any) -> Unit {

    override fun invoke(activity: BatchBarcodeCameraActivity, data: Any) {
        // No action is taken for this event.
    }
}
