package app.barcode.batch

import app.barcode.result.BarcodeItem2
import io.gallero.sdk.barcode.entity.FormattedBarcodeDataMapper

/**
 * Formats the given barcodes with the mapper and puts each formatted item in place of its raw one
 * in the state's list.
 */
class BatchBarcodeUpdateTask(
    private val state: BatchBarcodeListContract.State,
    private val listener: BatchBarcodeListContract.Listener,
    private val barcodes: List<BarcodeItem2>,
    private val mapper: FormattedBarcodeDataMapper
) : Runnable {
    override fun run() {
        barcodes.forEach { item ->
            val formatted = BarcodeItem2(item, mapper.format(item))
            state.barcodes.onNext(state.barcodes.value!!.map { if (it === item) formatted else it })
        }
    }
}
