/*
 * Drives a polygon-editing screen for a stored page. It loads the page's original preview image on
 * a background scheduler, runs contour detection on it, and pushes the polygon, image and detected
 * lines into the view state's streams on the UI scheduler. Attaching a view sets the listener,
 * creates a state if none exists, may start detection, and subscribes to finishEvents. Each finish
 * event crops and rotates the page with the view's polygon and passes the new page to the
 * navigator. page must be set before attachView or any listener call.
 */
package io.gallero.sdk.ui.view.edit

import android.graphics.Bitmap
import android.graphics.PointF

import f.a.a.pages.PageCropper
import app.presenter.Presenter
import app.presenter.holder.Holder
import app.navigation.event.EventHandler
import app.ui.edit.EditPolygonContract
import app.ui.edit.EditPolygonContract.EditPolygonViewState

import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.gallero.sdk.core.contourdetector.ContourDetector
import io.gallero.sdk.core.contourdetector.Line2D
import io.gallero.sdk.entity.RotationType
import io.gallero.sdk.persistence.Page
import io.gallero.sdk.persistence.PageFileStorage

class EditPolygonPresenter(
    private val pageProcessor: PageCropper,
    private val contourDetector: ContourDetector,
    private val pageFileStorage: PageFileStorage,
    private val navigator: EventHandler,
    private val backgroundTaskScheduler: Scheduler,
    private val uiScheduler: Scheduler
) : Presenter<EditPolygonViewState, EditPolygonContract>(), EditPolygonContract.Listener {

    init {
        // Each construction replaces the shared EMPTY instance, so attachView later takes the
        // state made by the newest presenter.
        EditPolygonViewState.EMPTY = EditPolygonViewState()
    }

    override fun onBackClicked() {
        // Detection runs off the UI thread and processResult applies it; errors are dropped by the
        // empty handler.
        disposables.add(Flowable.fromCallable { pageFileStorage.loadPreviewImage(
            page.pageId, PageFileStorage.PageFileType.ORIGINAL
        ) }
            .map { originalImage -> detectStillImage(originalImage) }
            .observeOn(uiScheduler)
            .subscribeOn(backgroundTaskScheduler)
            .subscribe({ result ->
                processResult(result)
            }, { }))
    }


    override fun onDoneClicked() {
        // The state is captured before loading, so the result goes to that state even if it is
        // replaced meanwhile.
        val state = state ?: return
        disposables.add(Flowable.fromCallable { pageFileStorage.loadPreviewImage(
            page.pageId, PageFileStorage.PageFileType.ORIGINAL
        ) }
            .map { bmp -> BitmapLines(emptyList(), emptyList(),bmp, arrayListOf(PointF(0f,0f),PointF(0f,1f),PointF(1f,1f),PointF(1f,0f))) }
            .observeOn(uiScheduler)
            .subscribeOn(backgroundTaskScheduler)
            .subscribe({ result ->
                with(state) {
                    // The line streams are not touched and keep their earlier values.
                    result.polygon.let { polygon.onNext(it) }
                    result.bitmap.let { image.onNext(it) }
                }
            }, { }))
    }

    /**
     * detect runs first, and the line and polygon getters afterwards read the detector through
     * nativePtr.
     */
    private fun detectStillImage(bitmap: Bitmap): BitmapLines {
        val detectionResult = contourDetector.detect(bitmap)
        // The first four detection results keep the detected polygon as it is
        return when(detectionResult?.ordinal) {
            0, 1, 2, 3 ->
                BitmapLines(
                    contourDetector.getHorizontalLines(contourDetector.nativePtr),
                    contourDetector.getVerticalLines(contourDetector.nativePtr),
                    bitmap,
                    contourDetector.polygon() ?: emptyList()
                )
            else ->
                BitmapLines(
                    contourDetector.getHorizontalLines(contourDetector.nativePtr),
                    contourDetector.getVerticalLines(contourDetector.nativePtr),
                    bitmap,
                    contourDetector.polygon().orEmpty().ifEmpty { arrayListOf(PointF(0f,0f),PointF(0f,1f),PointF(1f,1f),PointF(1f,0f)) }
                )
        }
    }

    private fun processResult(result: BitmapLines) {
        val state = state ?: return

        val polygon = when {
            // While auto-detect is still on, a saved page polygon wins over the detected one.
            !page.polygon.isNullOrEmpty() && state.autoDetectEnabled  ->  page.polygon
            else -> result.polygon
        }

        // Turning this off means a later attachView won't rerun detection and later results use
        // the detected polygon.
        state.autoDetectEnabled = false
        state.polygon.onNext(polygon)
        // True only for exactly the unit square in this corner order; PointF equality compares
        // coordinates.
        state.isReady.onNext(polygon == arrayListOf(PointF(0f,0f),PointF(0f,1f),PointF(1f,1f),PointF(1f,0f)))
        state.image.onNext(result.bitmap)
        result.horizontal?.let { state.horizontalLines.onNext(it) }
        result.vertical?.let { state.verticalLines.onNext(it) }
    }

    override fun attachView(view: EditPolygonContract) {
        super.attachView(view)
        view.setListener(this)

        // A state kept from an earlier attach survives; only a missing one is replaced.
        if (state == null) {
            setState(EditPolygonViewState.EMPTY)
        }

        with(state ?: return) {
            if (autoDetectEnabled) onBackClicked()

            disposables.add(finishEvents
                .map {
                    // retakeSignals fires on the emitting thread, before the crop moves to the
                    // background scheduler.
                    retakeSignals.onNext(Holder.INSTANCE)
                    it
                }
                .observeOn(backgroundTaskScheduler)
                .map { _ ->
                    val polygon = view.polygon
                    // Rotation value as negated quarter turns, e.g. 180 / -90 gives -2.
                    val rotationInt = (rotation.value.toFloat() / -90).toInt()
                    val newPage = pageProcessor.cropAndRotate(page, rotationInt, polygon)
                    navigator.handle((FinishEdit(newPage)))
                    Holder.INSTANCE
                }
                .subscribeOn(uiScheduler)
                .observeOn(uiScheduler)
                .subscribe { doneSignals.onNext(Holder.INSTANCE) })
        }
    }

    override fun onAutoDetectChanged(enabled: Boolean) {
        with(state ?: return) {
            // Readiness follows the toggle directly; autoDetectEnabled is left unchanged.
            isReady.onNext(enabled)
        }
    }

    override fun onRetakeClicked() {
        val state = state ?: return

        state.undoSignals.onNext(Holder.INSTANCE)

        // Steps on to the next rotation, chosen by the current one's position in RotationType
        state.rotation = when(state.rotation.ordinal) {
            // Ordinal 4 wraps to ROTATION_90; any ordinal above 4 gives ROTATION_0.
            0 -> RotationType.ROTATION_90
            1 -> RotationType.ROTATION_180
            2 -> RotationType.ROTATION_270
            3 -> RotationType.ROTATION_360
            4 -> RotationType.ROTATION_90
            else -> RotationType.ROTATION_0
        }
    }

    override fun onUndoClicked() {
        state?.retakeSignals?.onNext(Holder.INSTANCE)

        // Drives the crop chain set up in attachView, which exists only after a view is attached.
        finishEvents.onNext(Holder.INSTANCE)
    }

    override fun cancel() {
        navigator.handle("CANCEL")
    }

    override fun onResetClicked() {
        navigator.handle("CANCEL_LICENSE_INVALID")
    }

    data class BitmapLines(val horizontal: List<Line2D>?, val vertical: List<Line2D>?, val bitmap: Bitmap, val polygon: List<PointF>)

    data class FinishEdit(val page: Page)

    /**
     * PublishProcessor keeps no past items, so events emitted before attachView subscribes are
     * lost.
     */
    private val finishEvents = PublishProcessor.create<Holder>()

    var disposables = CompositeDisposable()


    /**
     * Read by every load and by processResult; accessing it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var page: Page
}
