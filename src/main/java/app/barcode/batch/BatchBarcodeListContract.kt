package app.barcode.batch

import app.barcode.result.BarcodeItem2
import app.presenter.PresenterView
import io.reactivex.subjects.BehaviorSubject

/**
 * The batch-scan result list: the view renders the state's barcode list and reports taps to the listener.
 */
interface BatchBarcodeListContract : PresenterView<BatchBarcodeListContract.State> {

    fun setListener(listener: Listener)

    class State {
        val barcodes: BehaviorSubject<List<BarcodeItem2>> = BehaviorSubject.createDefault(emptyList())
    }

    interface Listener {
        fun onClearClicked() {}
        fun onSubmitClicked() {}
        fun onBackClicked() {}
        fun onCloseClicked() {}
        fun onBarcodeClicked(barcodeItem: BarcodeItem2) {}
        fun onBottomSheetExpanded() {}
        fun onBottomSheetCollapsed() {}

        companion object {
            @JvmField
            val NO_OP_LISTENER: Listener = object : Listener {}
        }
    }
}
