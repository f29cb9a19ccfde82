/*
 * Returns true only for the batch list presenter's ProcessingCompleted events.
 */
package io.gallero.sdk.ui.view.barcode.batch

object BarcodeProcessedFilter : (Any) -> Boolean {
    override fun invoke(event: Any) = event is BatchBarcodeListPresenter.ProcessingCompleted
}
