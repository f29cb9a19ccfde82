/*
 * Hosts a camera screen that detects several objects per frame. It forwards button taps and
 * captured images to a MultipleObjectsContract.Listener and redraws itself from the reactive
 * streams in MultipleObjectsContract.State. Assigning state, directly or through render,
 * subscribes consumers to the permission, camera-closed and snapped-count streams. Once the camera
 * reports it has opened, a delayed task attaches a MultipleObjectsController frame handler and
 * subscribes to the processing, flash and batch streams. All these subscriptions share one
 * CompositeDisposable, which releaseResources clears while also stopping the camera and lowering
 * the opened flag.
 */
package io.gallero.sdk.ui.view.multiple_objects

import android.content.Context
import android.content.pm.PackageManager
import android.transition.Slide
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.UiThread
import androidx.constraintlayout.widget.ConstraintLayout

import app.camera2.AbstractFrameListener
import app.camera2.Action
import app.camera2.Result2
import app.ixsalix.MultipleObjectsController
import io.scanner.core.ui.res.R
import app.solrarix.CameraPermissionConsumer
import app.solrarix.DetectorViewRefresher
import app.solrarix.FunctionConsumer
import app.solrarix.MultipleObjectsContract
import app.solrarix.ShutterButtonBinder
import app.solrarix.SnappedCountConsumer
import detection.MultipleObjectsDetector

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.gallero.sdk.camera.CameraModule
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.ui.FadeAnimationView
import io.gallero.sdk.ui.camera.ShutterButton
import io.gallero.sdk.ui.multipleobjects.MultiplePolygonsView
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode

import java.util.concurrent.atomic.AtomicBoolean

class MultipleObjectsDetectorView
constructor(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), MultipleObjectsContract {

    // Set true by the camera-open callback and false by releaseResources. The flash and batch
    // subscribers ignore emissions while it is false, so no checkbox or flash change reaches a
    // camera that is not open.
    private var cameraOpened = AtomicBoolean(false)

    // Starts as the contract's empty listener, so taps and captures that arrive before setListener
    // go to it instead of failing on null.
    private var listener: MultipleObjectsContract.Listener = MultipleObjectsContract.Empty.emptyListener

    // Each assignment subscribes three more consumers to the new state's streams, all observed on
    // the main thread. Subscriptions from earlier assignments stay in disposables until
    // releaseResources clears them.
    var state = MultipleObjectsContract.State()
        set(value) {
            field = value

            // Each consumer receives this view; errors go to the default error consumer, and the
            // request is unbounded.
            disposables
                .add(state
                    .cameraPermissionGranted
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        CameraPermissionConsumer<Any>(this),
                        Functions.ERROR_CONSUMER,
                        Functions.EMPTY_ACTION,
                        FlowableInternalHelper.RequestMax.INSTANCE))
            disposables
                .add(state
                    .cameraClosed
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        DetectorViewRefresher<Any>(this),
                        Functions.ERROR_CONSUMER,
                        Functions.EMPTY_ACTION,
                        FlowableInternalHelper.RequestMax.INSTANCE))
            disposables
                .add(state
                    .snappedObjectsCount
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        SnappedCountConsumer<Any>(this),
                        Functions.ERROR_CONSUMER,
                        Functions.EMPTY_ACTION,
                        FlowableInternalHelper.RequestMax.INSTANCE))
        }

    // This is the contract entry point, and it goes through the state setter so that the new
    // streams get subscribed.
    override fun render(newState: MultipleObjectsContract.State) {
        this.state = newState
    }

    // Stays null until the delayed camera-open setup runs, so pictureProcessingUpdate only toggles
    // detection after that point.
    private var detectionHandler: MultipleObjectsController? = null
    // Must be set before the camera opens, because the open callback reads it with !! 300 ms later
    // and throws if it is still null.
    private var detector: MultipleObjectsDetector? = null
    @JvmField internal var saveButtonFormat: String? = null

    private val disposables = CompositeDisposable()

    // Being a val, it must be assigned in init, which reads it from string resources.
    @JvmField internal val snappedPagesCountFormat: String

    override fun onDetachedFromWindow() {
        releaseResources()

        super.onDetachedFromWindow()
    }

    // Called on detach and may also be called directly. Lowering the flag first makes any queued
    // flash or batch emission skip the camera, and clear() disposes every subscription while
    // leaving the container usable for later ones.
    fun releaseResources() {
        cameraOpened.set(false)
        findViewById<GalleroCameraView>(R.id.cameraView)!!.stopCamera()
        disposables.clear()
    }

    fun setCameraModule(cameraModule: CameraModule) {
        findViewById<GalleroCameraView>(R.id.cameraView)!!.setCameraModule(cameraModule)
    }

    // Only PORTRAIT and LANDSCAPE are handled, and each one locks the camera view to that
    // orientation.
    fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {

        when (cameraOrientationMode) {
            CameraOrientationMode.PORTRAIT -> {
                findViewById<GalleroCameraView>(R.id.cameraView)!!.lockPortrait(true)
            }
            CameraOrientationMode.LANDSCAPE -> {
                findViewById<GalleroCameraView>(R.id.cameraView)!!.lockLandscape(true)
            }
        }
    }

    fun setCameraPreviewMode(cameraPreviewMode: CameraPreviewMode) {
        findViewById<GalleroCameraView>(R.id.cameraView)!!.setPreviewMode(cameraPreviewMode)
    }

    fun setListener(listener: MultipleObjectsContract.Listener) {
        this.listener = listener
    }

    fun setMultipleObjectsDetector(detector: MultipleObjectsDetector) {
        this.detector = detector
    }

    // Because of the safe call, this has no effect until setMultipleObjectsDetector has been
    // called, so set the detector first.
    fun setMultipleObjectsDetectorParams(params: MultipleObjectsDetector.MultipleObjectsDetectorParams) {
        this.detector?.setParams(params)
    }

    fun setSaveButtonFormat(format: String) {
        this.saveButtonFormat = format
    }

    // Pairs the latest processing and batch flags so that one subscriber sees both. combineLatest
    // emits nothing until each stream has produced a value.
    private data class CameraPictureProcessingState(val pictureProcessing: Boolean, val isBatch: Boolean) {
        companion object {

            /**
             * Exposed as a BiFunction so that it can be passed straight to Flowable.combineLatest.
             */
            val COMBINER: BiFunction<Boolean, Boolean, CameraPictureProcessingState> = StateCombiner

            private object StateCombiner : BiFunction<Boolean, Boolean, CameraPictureProcessingState> {
                override fun apply(pictureProcessing: Boolean, isBatch: Boolean): CameraPictureProcessingState {
                    return CameraPictureProcessingState(pictureProcessing, isBatch)
                }
            }
        }
    }

    init {

        // Attaches the inflated layout to this view, which is why the findViewById lookups below
        // find the children.
        LayoutInflater.from(context).inflate(R.layout.gallero_sdk_multiple_objects_detector_view, this, true)

        snappedPagesCountFormat = resources.getString(R.string.multiple_object_detector_snapped_pages_count_format)

        // Each lambda reads the listener field when the click happens, so a listener set later
        // still receives the clicks.
        findViewById<TextView>(R.id.cancelButton)!!.setOnClickListener {
            listener.cancelSnapping()
        }

        findViewById<TextView>(R.id.saveButton)!!.setOnClickListener {
            listener.saveAndFinish()
        }

        findViewById<CheckableFrameLayout>(R.id.batchButton)!!.setOnClickListener {
            listener.toggleBatch()
        }

        findViewById<CheckableFrameLayout>(R.id.flashButton)!!.setOnClickListener {
            listener.toggleFlash()
        }

        findViewById<Button>(R.id.enableCameraBtn)!!.setOnClickListener { listener.openPermissionSettings() }

        findViewById<GalleroCameraView>(R.id.cameraView)!!.setPictureCallback(object : AbstractFrameListener() {

            // Flash is switched off before the captured bytes go to the listener.
            override fun handleFrame(image: ByteArray, orientation: Int) {
                findViewById<GalleroCameraView>(R.id.cameraView)!!.setFlashEnabled2(false)
                listener.onImageCaptured(image, orientation)
            }
        })

        // Sets the default preview mode, which setCameraPreviewMode can replace afterwards.
        findViewById<GalleroCameraView>(R.id.cameraView)!!.setPreviewMode(CameraPreviewMode.FILL_IN)

        findViewById<GalleroCameraView>(R.id.cameraView)!!.setCameraOpenCallback(object : Action {
            // Runs when the camera reports it has opened. The flag is raised at once, frame
            // handling and stream subscriptions follow 300 ms later, and the shutter binder
            // follows 1000 ms later.
            override fun perform() {
                cameraOpened.set(true)
                findViewById<GalleroCameraView>(R.id.cameraView)!!.postDelayed({
                    val multipleObjectsDetector = detector!!
                    findViewById<GalleroCameraView>(R.id.cameraView)!!.apply {
                        // Reuse a detection handler already attached to the camera, or attach a new one
                        val controller = findFrameHandler(MultipleObjectsController::class.java)
                                ?: MultipleObjectsController(multipleObjectsDetector)
                        // Reusing a handler that is already attached keeps a reopened camera from
                        // getting a second controller.
                        setFrameHandler(controller)
                        this@MultipleObjectsDetectorView.detectionHandler = controller

                        this@MultipleObjectsDetectorView.detectionHandler?.let { handler ->
                            val polygonHandler = this@MultipleObjectsDetectorView
                                .findViewById<MultiplePolygonsView>(R.id.polygonView)!!
                                .multipleObjectDetectorHandler
                            // Both additions happen under the list's own lock, so they are
                            // serialized with any other code that locks the same list.
                            synchronized(handler.listeners) {
                                handler.listeners.add(polygonHandler)
                                // A frame the licence refuses ends the screen.
                                handler.listeners.add(MultipleObjectsController.Listener { result ->
                                    if (result is Result2.Failure<*>) post { this@MultipleObjectsDetectorView.listener.cancelSnappingLicenseInvalid() }
                                    false
                                })
                            }
                        }
                        cancelFocus()
                        // Applies the current flash and shutter-sound values, and both !! calls
                        // require those state streams to hold a value already.
                        setFlashEnabled2(state.flash.value!!)
                        setShutterSound(state.shutterSoundEnabled.value!!)
                    }

                    // For example, pictureProcessing true with batch false yields
                    // CameraPictureProcessingState(true, false), which pictureProcessingUpdate
                    // turns into the processing layout.
                    val pictureProcessingFlow = Flowable
                        .combineLatest(
                            state.pictureProcessing,
                            state.batch,
                            CameraPictureProcessingState.COMBINER)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())

                    disposables
                        .add(pictureProcessingFlow
                            .subscribe(
                                FunctionConsumer<CameraPictureProcessingState>(this@MultipleObjectsDetectorView::pictureProcessingUpdate),
                                Functions.ERROR_CONSUMER,
                                Functions.EMPTY_ACTION,
                                FlowableInternalHelper.RequestMax.INSTANCE))

                    val flashFlow = state.flash
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())

                    disposables
                        .add(flashFlow
                            .subscribe(
                                FunctionConsumer<Boolean> { flashState ->
                                    if (cameraOpened.get()) {
                                        findViewById<CheckableFrameLayout>(R.id.flashButton)!!.let {
                                            it.setChecked(flashState)
                                            findViewById<GalleroCameraView>(R.id.cameraView)!!.setFlashEnabled2(flashState)
                                        }
                                    }
                                },
                                Functions.ERROR_CONSUMER,
                                Functions.EMPTY_ACTION,
                                FlowableInternalHelper.RequestMax.INSTANCE))

                    val batchFlow = state.batch
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())

                    disposables
                        .add(batchFlow
                            .subscribe(
                                FunctionConsumer<Boolean> { batchState ->
                                    if (cameraOpened.get()) {
                                        findViewById<CheckableFrameLayout>(R.id.batchButton)!!.setChecked(batchState)
                                    }
                                },
                                Functions.ERROR_CONSUMER,
                                Functions.EMPTY_ACTION,
                                FlowableInternalHelper.RequestMax.INSTANCE))

                    // Reached only after the frame handler and all three subscriptions are in
                    // place.
                    listener.onPictureProcessingFinished()
                }, 300L)

                // ShutterButtonBinder runs with this view 1000 ms after the camera opens, later
                // than the 300 ms setup above.
                findViewById<GalleroCameraView>(R.id.cameraView)!!.postDelayed(ShutterButtonBinder(this@MultipleObjectsDetectorView), 1000L)
            }
        })
        // Devices without a camera flash never show the flash toggle.
        findViewById<CheckableFrameLayout>(R.id.flashButton)!!.visibility = if (!context.packageManager
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
        ) View.GONE else View.VISIBLE
    }

    // Switches the screen between two modes from one flag. When processing is true, it shows the
    // progress bar, fades in, disables flash, batch, shutter and save, hides the polygons and
    // shutter, stops frame detection and pauses the preview. When it is false, it reverses each of
    // these steps and resumes the preview.
    @UiThread
    private fun pictureProcessingUpdate(processingState: CameraPictureProcessingState) {
        val pictureProcessing = processingState.pictureProcessing
        val takePictureEnabled = !pictureProcessing

        findViewById<ProgressBar>(R.id.progressView)!!.visibility =
            if (pictureProcessing) View.VISIBLE else View.GONE

        with(findViewById<FadeAnimationView>(R.id.fade_animation_view)!!) {
            if (pictureProcessing) fadeIn() else fadeOut()
        }
        findViewById<CheckableFrameLayout>(R.id.flashButton)!!.isEnabled = takePictureEnabled
        findViewById<CheckableFrameLayout>(R.id.batchButton)!!.isEnabled = takePictureEnabled
        findViewById<ShutterButton>(R.id.shutterButton)!!.isEnabled = takePictureEnabled
        findViewById<TextView>(R.id.saveButton)!!.isEnabled = takePictureEnabled
        findViewById<MultiplePolygonsView>(R.id.polygonView)!!.visibility =
            if (pictureProcessing) View.GONE else View.VISIBLE

        // The transition begins before the shutter's visibility changes, so that the change is
        // animated as a slide within the root layout.
        val transition = Slide()
        TransitionManager.beginDelayedTransition(
            findViewById<ConstraintLayout>(R.id.multipleObjectsDetectorRootView)!!,
            transition
        )
        findViewById<ShutterButton>(R.id.shutterButton)!!.visibility =
            if (pictureProcessing) View.GONE else View.VISIBLE

        // Still null before the camera-open setup, in which case detection is left untouched.
        detectionHandler?.enabled = takePictureEnabled

        if (takePictureEnabled) {
            findViewById<GalleroCameraView>(R.id.cameraView)!!.run {
                // Reapplies the stored flash value because the capture callback switched flash
                // off; the !! requires state.flash to hold a value.
                setFlashEnabled2(state.flash.value!!)
                cancelFocus()
                resumePreview()
            }
        } else {
            findViewById<GalleroCameraView>(R.id.cameraView)!!.pausePreview()
        }
    }
}
