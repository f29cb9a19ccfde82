/*
 * Ends the batch scan by wrapping the finished barcode list and the current time in a
 * BarcodeItemBatch, returning it as RESULT_OK and closing the activity.
 */
package io.gallero.sdk.ui.view.barcode.batch

import android.app.Activity
import android.content.Intent
import app.barcode.result.BarcodeItemBatch
import app.barcode.batch.BatchBarcodeCameraActivity
import app.barcode.batch.BatchBarcodeCameraFragment

object BarcodesScanFinishedAction : (BatchBarcodeCameraActivity, Any) -> Unit {

    override fun invoke(activity: BatchBarcodeCameraActivity, data: Any) {
        // The cast throws unless data is a BarcodesScanFinished event.
        val barcodes = (data as BatchBarcodeListPresenter.BarcodesScanFinished).barcodes
        (activity.fragment as BatchBarcodeCameraFragment).apply {
            // If the fragment has no activity, both setting the result and finishing are skipped.
            this.activity?.setResult(
                Activity.RESULT_OK,
                Intent().apply { putExtra("scannedBarcode", BarcodeItemBatch(barcodes, System.currentTimeMillis())) }
            )
            this.activity?.finish()
        }
    }
}
