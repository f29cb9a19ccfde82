/*
 * Returns true only for the batch list presenter's BarcodesScanFinished events.
 */
package io.gallero.sdk.ui.view.barcode.batch

object BarcodesScanFinishedFilter : (Any) -> Boolean {
    override fun invoke(event: Any) = event is BatchBarcodeListPresenter.BarcodesScanFinished
}
