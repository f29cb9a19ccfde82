/*
 * Presents a batch list of scanned barcodes. When a view attaches, it gets an initial state if
 * none exists and subscribes to the scanning session's results. Each non-empty batch goes through
 * processBarcodes, which drops items already listed and appends the rest to the state's barcodes
 * subject. With a mapper, items are appended at once and a BatchBarcodeUpdateTask runs on the
 * background scheduler; without one, each item is wrapped with its format name and text. Submit
 * and back both hand the current list to the navigator.
 */
package io.gallero.sdk.ui.view.barcode.batch

import app.barcode.result.BarcodeFormattedData
import app.barcode.result.BarcodeItem2 as BarcodeItem
import app.presenter.Presenter
import app.navigation.event.EventHandler
import app.barcode.camera.BarcodeScanningSession
import app.barcode.batch.BatchBarcodeListContract
import app.barcode.batch.BatchBarcodeListContract.State as BatchBarcodeListState
import app.barcode.batch.BatchBarcodeUpdateTask
import app.log.LoggerHolder
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.gallero.sdk.barcode.entity.FormattedBarcodeDataMapper

class BatchBarcodeListPresenter(
    private val navigator: EventHandler,
    private val barcodeDataMapper: FormattedBarcodeDataMapper?,
    private val barcodeScanningSession: BarcodeScanningSession,
    private val backgroundTaskScheduler: Scheduler
) : Presenter<BatchBarcodeListState, BatchBarcodeListContract>(), BatchBarcodeListContract.Listener {

    private var paused: Boolean = false

    val disposables: CompositeDisposable = CompositeDisposable()

    override fun attachView(view: BatchBarcodeListContract) {
        super.attachView(view)
        view.setListener(this)
        // A new state is created only when none exists, so a view that attaches again renders the
        // list it already had.
        if (state == null) {
            val newState = BatchBarcodeListState()
            state = newState
            view?.render(newState)
        }
        // Empty result batches are filtered out before mapping, so processBarcodes only receives
        // non-empty lists; stream errors go to the logger.
        barcodeScanningSession.results
            .filter {
                it.barcodeItems.isNotEmpty()
            }
            .map {
                it.barcodeItems
            }
            .subscribe(::processBarcodes, LoggerHolder.logger::logThrowable)
            .let {
                disposables.add(it)
            }
    }

    private fun processBarcodes(barcodes: List<BarcodeItem>) {
        if (paused) {
            return
        }
        state?.let {
            var barcodesToAdd = barcodes
            // Skip barcodes already in the list (same type and raw bytes)
            barcodesToAdd = barcodesToAdd
                .filter { barcodeItem ->
                    !it.barcodes.value!!.any { addedItem ->
                        addedItem.format == barcodeItem.format && addedItem.rawBytes.contentEquals(barcodeItem.rawBytes)
                    }
                }
            // If every incoming item was already listed, return@let also skips the
            // ProcessingCompleted event below.
            if (barcodesToAdd.isEmpty()) {
                return@let
            }
            val barcodesFilter = barcodeDataMapper
            if (barcodesFilter == null) {
                barcodesToAdd.forEach { barcodeItem ->
                    val formattedData = BarcodeFormattedData(
                        barcodeItem.format.name,
                        barcodeItem.text
                    )
                    val itemFiltered = BarcodeItem(
                        barcodeItem,
                        formattedData
                    )
                    // Items are appended one at a time, so three new items give three separate
                    // onNext emissions, each list one item longer.
                    state?.let { it.barcodes.onNext(it.barcodes.value!! + itemFiltered) }
                }
            } else {
                // The list is updated before the task starts, so new items show immediately; the
                // task receives the state and this presenter to work on them later.
                it.barcodes.onNext(it.barcodes.value!! + barcodesToAdd)
                val task = BatchBarcodeUpdateTask(
                    it,
                    this,
                    barcodesToAdd,
                    barcodesFilter
                )

                Completable
                    .fromRunnable(task)
                    .subscribeOn(backgroundTaskScheduler)
                    .subscribe(
                        { },
                        LoggerHolder.logger::logThrowable
                    ).let { disposable ->
                        disposables.add(disposable)
                    }

            }
            navigator.handle(ProcessingCompleted())
        }
    }

    override fun onSubmitClicked() {
        state?.let { navigator.handle(BarcodesScanFinished(it.barcodes.value!!)) }
    }

    override fun onBackClicked() {
        state?.let {
            navigator.handle(BarcodesScanFinished(it.barcodes.value!!))
        }
    }

    override fun onBarcodeClicked(barcodeItem: BarcodeItem) {
        state?.let {
            var deleted = false
            // Only the first element equal to the clicked item is removed; if the list holds two
            // equal entries, one remains.
            it.barcodes.onNext(
                it.barcodes.value!!.filter { item ->
                    if (!deleted && item == barcodeItem) {
                        deleted = true
                        false
                    } else {
                        true
                    }
                }
            )
        }
    }

    override fun onClearClicked() {
        paused = false
    }

    override fun onCloseClicked() {
        // While paused, incoming batches are dropped, not queued, until onClearClicked clears the
        // flag.
        paused = true
    }

    data class BarcodesScanFinished(val barcodes: List<BarcodeItem>)

    class ProcessingCompleted
}
