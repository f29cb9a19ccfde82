/*
 * Runs a camera screen for a multi-step workflow: it inflates a layout holding a preview,
 * overlays, hint text and buttons, and attaches a WorkflowFrameHandler and a
 * WorkflowDraraRoController to the preview. Frame results come back through frameResultHandler,
 * which turns them into timed hints and passes them on to the listener. A presenter calls
 * setListener and then render, and the state streams reach the companion functions through
 * consumer classes built with this view. applyStep turns detection on for a step, setLoading and
 * disableCapture turn it off, and onPictureTaken hands over the captured bytes. The rendered
 * state, the listener and the disposables are shared by all of these, and stopScanning, also
 * called on detach, clears the subscriptions.
 */
package io.gallero.sdk.ui.view.workflow

import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import sdk.ui.core.R
import android.widget.ProgressBar
import android.widget.TextView
import app.camera2.Result2
import app.workflow.camera.CameraCloseConsumer
import app.workflow.camera.CameraFrameListener
import app.workflow.camera.CameraPermissionConsumer
import app.workflow.camera.CurrentStepSelector
import app.workflow.camera.WorkflowCameraPresenter
import app.workflow.camera.WorkflowCameraSetup
import app.workflow.camera.WorkflowErrorConsumer
import app.workflow.camera.WorkflowStepConsumer
import app.workflow.detection.WorkflowDraraRoController
import app.workflow.detection.WorkflowFrameHandler

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.camera.CameraModule
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.ui.FadeAnimationView
import io.gallero.sdk.ui.camera.FinderAspectRatio
import io.gallero.sdk.ui.camera.ShutterButton
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import io.gallero.sdk.ui.entity.workflow.WorkflowScannersFactory
import io.gallero.sdk.ui.entity.workflow.WorkflowStep
import io.gallero.sdk.ui.entity.workflow.WorkflowStepError
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Has only the two-argument constructor, so it is meant to be created from a layout, with
 * attributes supplied.
 */
class WorkflowCameraView(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs), WorkflowCameraPresenter {

    /**
     * Holds the frame data whose hint is on screen, so the text and its timer are reset only when
     * a result that compares unequal arrives; hideHintAction clears it.
     */
    private var lastHintResult: WorkflowFrameHandler.DetectedFrameData? = null
    /**
     * When true, an aspect-ratio result (ordinal 3) shows the don't-move hint instead, and the
     * snapping filter accepts it; setIgnoreBadAspectRatio keeps the two in step.
     */
    private var ignoreBadAspectRatio = false
    /**
     * Replaced on each render; frameResultHandler reads pictureProcessing from it with !!, so that
     * stream must hold a value once frames arrive.
     */
    internal var state: WorkflowCameraPresenter.State = WorkflowCameraPresenter.State()
    internal var listener: WorkflowCameraPresenter.Listener = WorkflowCameraPresenter.Listener.Listeners.NO_OP_LISTENER
    internal val running = AtomicBoolean(false)
    /**
     * Custom hint texts; an empty string means the text comes from the matching theme attribute
     * instead.
     */
    var hintTooSmall: String = ""
    var hintDontMove: String = ""
    var hintBadAngles: String = ""
    var hintBadAspectRatio: String = ""
    var hintOffCenter: String = ""
    var hintNothingDetected: String = ""
    var hintTooDark: String = ""
    var hintTooNoisy: String = ""

    /**
     * Registered in init after the finder overlay's handler. On success with a step result, it
     * changes the hint only when the step wants a captured page and no picture is being processed,
     * and then always passes the frame to the listener. A success without a step result is
     * dropped. A failure only calls listener.onError, and both branches return false.
     */
    private val frameResultHandler = object : WorkflowFrameHandler.FrameResultListener {
        override fun onResult(result: Result2<out WorkflowFrameHandler.DetectedFrameData, out SdkLicenseError>): Boolean {

            when (result) {
                is Result2.Success<*> -> {
                    val frameData = result.value as WorkflowFrameHandler.DetectedFrameData
                    val workflowStepResult = frameData.workflowStepResult

                    if (workflowStepResult != null) {
                        if (workflowStepResult.step.wantsCapturedPage && !state.pictureProcessing.value!!) {
                            // The hint work is posted to the hint's message queue, so the
                            // comparison and view changes run later, in queue order, rather than
                            // inside the frame callback.
                            hint.post {
                                if (lastHintResult != frameData) {
                                    // Clears every pending callback on this handler, mainly the
                                    // earlier hideHintAction, so a new hint gets its full display
                                    // time.
                                    handler.removeCallbacksAndMessages(null)

                                    fun setHintText(text: String) {
                                        hint.text = text
                                    }

                                    fun setResourceHint(attr: Int) {
                                        // Resolves a theme attribute into a string resource id;
                                        // the TypedArray is recycled in finally even when the
                                        // lookup throws.
                                        val attributes = context.obtainStyledAttributes(intArrayOf(attr))
                                        val resId = try {
                                            attributes.getResourceId(0, 0)
                                        } finally {
                                            attributes.recycle()
                                        }
                                        hint.setText(resId)
                                    }

                                    // Branches follow the ordinal of the frame's detection result.
                                    when (frameData.detectionResult.ordinal) {
                                        // Each detection ordinal picks one hint; for example,
                                        // ordinal 2 with hintBadAngles empty shows the text from
                                        // bad_angles_hint, and with a custom string set it shows
                                        // that string.
                                        0 -> if (hintDontMove == "") setResourceHint(
                                            R.attr.dont_move_hint
                                        ) else setHintText(hintDontMove)
                                        1 -> if (hintTooSmall == "") setResourceHint(
                                            R.attr.too_small_hint
                                        ) else setHintText(hintTooSmall)
                                        2 -> if (hintBadAngles == "") setResourceHint(
                                            R.attr.bad_angles_hint
                                        ) else setHintText(hintBadAngles)
                                        3 -> {
                                            // Shows the don't-move text rather than the
                                            // aspect-ratio text, since the snapping filter was
                                            // told to accept bad aspect ratios too.
                                            if (ignoreBadAspectRatio) {
                                                if (hintDontMove == "") setResourceHint(
                                                    R.attr.dont_move_hint
                                                ) else setHintText(hintDontMove)
                                            } else {
                                                if (hintBadAspectRatio == "") setResourceHint(
                                                    R.attr.bad_aspect_ratio_hint
                                                ) else setHintText(hintBadAspectRatio)
                                            }
                                        }
                                        4 -> if (hintOffCenter == "") setResourceHint(
                                            R.attr.off_center_hint
                                        ) else setHintText(hintOffCenter)
                                        6 -> if (hintNothingDetected == "") setResourceHint(
                                            R.attr.nothing_detected_hint
                                        ) else setHintText(hintNothingDetected)
                                        7 -> if (hintTooDark == "") setResourceHint(
                                            R.attr.too_dark_hint
                                        ) else setHintText(hintTooDark)
                                        8 -> if (hintTooNoisy == "") setResourceHint(
                                            R.attr.too_noisy_hint
                                        ) else setHintText(hintTooNoisy)
                                        else -> {
                                            // Ordinal 5 and anything above 8 hide the hint and
                                            // return before the timer and lastHintResult are
                                            // touched, so a pending hide timer stays scheduled.
                                            hint.visibility = View.GONE
                                            return@post
                                        }
                                    }

                                    // Shows the hint and hides it 5000 ms later; for example, a
                                    // don't-move frame at 0 s followed by a different too-small
                                    // frame at 3 s cancels the first timer, so the hint disappears
                                    // at 8 s.
                                    hint.visibility = View.VISIBLE
                                    handler.postDelayed(hideHintAction, 5000L)
                                    lastHintResult = frameData
                                }
                            }
                        }

                        // Called for every success with a step result, even when the step wants no
                        // captured page or a picture is being processed.
                        listener.onFrameDetected(frameData)
                    }

                }
                is Result2.Failure<*> -> {
                    listener.onError()
                }
            }

            return false
        }
    }

    /**
     * Also forgets the last frame, so an equal result arriving later shows its hint again.
     */
    private val hideHintAction: () -> Unit = {
        hint.visibility = View.GONE
        lastHintResult = null
    }

    /**
     * Holds the render subscriptions; stopScanning clears it, which disposes them but leaves the
     * container usable for a later render.
     */
    internal val disposables = CompositeDisposable()
    /**
     * Created in init with the no-argument constructor, so it runs on the looper of the thread
     * that builds the view; it schedules only hint timers.
     */
    private val handler: Handler
    private val frameHandler: WorkflowFrameHandler
    private val snappingHandler: WorkflowDraraRoController

    // The views of the layout, looked up by id.
    private val galleroCameraView: GalleroCameraView get() = findViewById<GalleroCameraView>(R.id.galleroCameraView)!!
    private val finder_overlay: WorkflowFinderOverlayView get() = findViewById<WorkflowFinderOverlayView>(R.id.finder_overlay)!!
    private val polygonView: WorkflowPolygonView get() = findViewById<WorkflowPolygonView>(R.id.polygonView)!!
    private val hint: TextView get() = findViewById<TextView>(R.id.hint)!!
    private val finder_title: TextView get() = findViewById<TextView>(R.id.finder_title)!!
    private val finder_message: TextView get() = findViewById<TextView>(R.id.finder_message)!!
    private val cancelBtn: TextView get() = findViewById<TextView>(R.id.cancelBtn)!!
    private val flashBtn: CheckableFrameLayout get() = findViewById<CheckableFrameLayout>(R.id.flashBtn)!!
    private val shutterBtn: ShutterButton get() = findViewById<ShutterButton>(R.id.shutterBtn)!!
    private val enableCameraBtn: View get() = findViewById<View>(R.id.enableCameraBtn)!!
    private val cameraPermissionView: View get() = findViewById<View>(R.id.cameraPermissionView)!!
    private val progressView: ProgressBar get() = findViewById<ProgressBar>(R.id.progressView)!!
    private val fade_animation_view: FadeAnimationView get() = findViewById<FadeAnimationView>(R.id.fade_animation_view)!!

    init {
        // Inflation must come first, because every view getter below and the frame handler lookup
        // read the inflated children.
        LayoutInflater.from(context).inflate(R.layout.gallero_sdk_workflow_camera_view, this, true)
        handler = Handler()

        // Reuses a WorkflowFrameHandler already on the preview, or creates one, then attaches it;
        // detection stays disabled until applyStep turns it on.
        frameHandler = galleroCameraView.findFrameHandler(WorkflowFrameHandler::class.java)
            ?: WorkflowFrameHandler(galleroCameraView.context)
        galleroCameraView.setFrameHandler(frameHandler)
        frameHandler.enabled = false
        // The finder overlay is registered before frameResultHandler; the polygon view's handler
        // is added and removed per step in applyStep.
        frameHandler.addHandler(finder_overlay.workflowResultHandler)
        frameHandler.addHandler(frameResultHandler)

        // The snapping controller works on the same preview and frame handler and stays off until
        // a step that wants a captured page is applied.
        snappingHandler = WorkflowDraraRoController(galleroCameraView, frameHandler)
        snappingHandler.enabled = false

        cancelBtn.setOnClickListener { listener.onCameraClosed() }
        flashBtn.setOnClickListener { listener.onPermissionGranted() }
        shutterBtn.setOnClickListener {
            // Disabled at once so a second tap cannot start another capture; applyStep enables it
            // again.
            shutterBtn.isEnabled = false
            galleroCameraView.takePicture(false)
        }
        enableCameraBtn.setOnClickListener { listener.onCameraOpened() }

        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift on
        // devices without a flash.
        flashBtn.visibility =
            if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) View.VISIBLE else View.INVISIBLE

        galleroCameraView.setPreviewMode(CameraPreviewMode.FILL_IN)
        // Both callbacks are built with this view so that camera events can reach back into it.
        galleroCameraView.setCameraOpenCallback(WorkflowCameraSetup(this))
        galleroCameraView.setPictureCallback(CameraFrameListener(this))

    }

    /**
     * Only the setter does work: a non-null factory is passed to the frame handler, and null
     * leaves the factory it already has.
     */
    var workflowScannersFactory: WorkflowScannersFactory?
        get() = null
        set(value) {
            if (value != null) {
                frameHandler.scannersFactory = value
            }
        }

    /**
     * The value goes unchanged to the snapping controller's stability checker.
     */
    fun setAutosnappingSensitivity(sensitivity: Float) {
        snappingHandler.stabilityChecker.setSensitivity(sensitivity)
    }

    /**
     * Marks the view as not running, stops the camera and drops every render subscription;
     * detaching and releaseView both end here.
     */
    fun stopScanning() {
        running.set(false)
        galleroCameraView.stopCamera()
        disposables.clear()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopScanning()
    }

    fun setCameraModule(cameraModule: CameraModule) {
        galleroCameraView.setCameraModule(cameraModule)
    }

    fun setIgnoreBadAspectRatio(ignoreBadAspectRatio: Boolean) {
        this.ignoreBadAspectRatio = ignoreBadAspectRatio
        snappingHandler.stableFilter.acceptBadAspectRatio = ignoreBadAspectRatio
    }

    /**
     * Ordinal 0 locks portrait and 1 locks landscape; any other ordinal changes nothing and does
     * not undo an earlier lock.
     */
    fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {
        when (cameraOrientationMode.ordinal) {
            0 -> galleroCameraView.lockPortrait(true)
            1 -> galleroCameraView.lockLandscape(true)
        }
    }

    fun setCameraPreviewMode(cameraPreviewMode: CameraPreviewMode) {
        galleroCameraView.setPreviewMode(cameraPreviewMode)
    }

    /**
     * Until this is called the no-op listener absorbs button taps and frame callbacks.
     */
    override fun setListener(listener: WorkflowCameraPresenter.Listener) {
        this.listener = listener
    }

    /**
     * Stores the state, then subscribes four streams on the main thread, each delivering to a
     * consumer built with this view. A second render adds new subscriptions beside the earlier
     * ones until stopScanning clears them all.
     */
    override fun render(newState: WorkflowCameraPresenter.State) {
        this.state = newState

        val cameraPermissionDisposable = newState.cameraPermissionGranted
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CameraPermissionConsumer<Any>(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE)
        this.disposables.add(cameraPermissionDisposable)

        val cameraClosedDisposable = state.cameraClosed
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CameraCloseConsumer<Any>(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE)
        this.disposables.add(cameraClosedDisposable)

        // combineLatest emits only once all three streams have emitted, then again on each change,
        // and CurrentStepSelector merges the latest step, picture-processing and error values into
        // one item for WorkflowStepConsumer.
        val currentStepDisposable = Flowable.combineLatest(
            state.currentStep,
            state.pictureProcessing,
            state.errorProcessing,
            CurrentStepSelector.INSTANCE
        )
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(WorkflowStepConsumer<Any>(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE)
        this.disposables.add(currentStepDisposable)

        val stepErrorDisposable = state.workflowStepError
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(WorkflowErrorConsumer<Any>(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE)
        this.disposables.add(stepErrorDisposable)
    }

    companion object {
        @JvmStatic
        fun onPictureTaken(
            view: WorkflowCameraView,
            bytes: ByteArray,
            imageOrientation: Int
        ) {

            with(view) {
                // Turns the flash off and stops detection and snapping before giving the bytes and
                // orientation to the listener, so no more frames are analysed while the picture is
                // handled.
                galleroCameraView.setFlashEnabled2(false)
                frameHandler.enabled = false
                snappingHandler.enabled = false
                listener.onFrame(bytes, imageOrientation)
            }
        }

        @JvmStatic
        fun onStepError(view: WorkflowCameraView?, error: WorkflowStepError) {
            // Always ends in a NullPointerException.
            throw NullPointerException()
        }

        @JvmStatic
        fun updatePermissionView(
            view: WorkflowCameraView,
            state: Boolean
        ) {
            with(view) {
                // A true flag, meaning permission is granted, hides the permission view; false
                // shows it.
                if (state) {
                    cameraPermissionView.visibility = View.GONE
                } else {
                    cameraPermissionView.visibility = View.VISIBLE
                }
            }
        }

        @JvmStatic
        fun disableCapture(
            view: WorkflowCameraView,
            state: Boolean
        ) {
            view.apply {
                // Only a true flag does anything; false leaves the controls as they are, and only
                // applyStep enables them again.
                if (state) {
                    flashBtn.isEnabled = false
                    shutterBtn.isEnabled = false
                    frameHandler.enabled = false
                    snappingHandler.enabled = false

                    polygonView.visibility = View.GONE
                    hint.visibility = View.GONE
                }
            }
        }

        @JvmStatic
        fun setLoading(
            view: WorkflowCameraView,
            state: Boolean
        ) {
            // The spinner follows the flag directly, whatever the rest of the branch does.
            with(view.progressView) {
                visibility = if (state) View.VISIBLE else View.GONE
            }

            view.apply {
                // Loading stops detection and snapping, hides the polygon, shutter and hint,
                // resumes the preview and fades the overlay in; neither branch enables detection
                // again, which is left to applyStep.
                if (state) {
                    flashBtn.isEnabled = false
                    shutterBtn.isEnabled = false
                    frameHandler.enabled = false
                    snappingHandler.enabled = false

                    polygonView.visibility = View.GONE
                    shutterBtn.visibility = View.GONE
                    hint.visibility = View.GONE

                    galleroCameraView.resumePreview()
                    fade_animation_view.fadeIn()

                } else {
                    // Restores the flash from the rendered state, which must already hold a flash
                    // value, then restarts the preview by pausing and resuming it.
                    galleroCameraView.setFlashEnabled2(view.state.flash.value!!)
                    shutterBtn.visibility = View.VISIBLE
                    galleroCameraView.pausePreview()
                    galleroCameraView.resumePreview()
                    fade_animation_view.fadeOut()
                }
            }
        }

        @JvmStatic
        fun applyStep(view: WorkflowCameraView, step: WorkflowStep) {
            // Resets the step UI first, then chooses an overlay: with no required aspect ratios
            // the polygon view shows detections, and otherwise the finder overlay is limited to
            // those ratios. For example, a step needing one 3:4 ratio shows the finder with
            // FinderAspectRatio(3, 4) and hides the polygon.
            view.apply {
                val config = step

                flashBtn.isEnabled = true
                shutterBtn.isEnabled = true

                frameHandler.enabled = false
                // The polygon handler is removed before any re-add, so switching from a polygon
                // step to a ratio step leaves it unregistered.
                frameHandler.removeHandler(polygonView.workflowResultHandler)
                snappingHandler.enabled = false

                finder_overlay.visibility = View.GONE
                finder_overlay.setRequiredAspectRatios(emptyList())
                polygonView.visibility = View.GONE

                if (config.requiredAspectRatios.isEmpty()) {
                    polygonView.visibility = View.VISIBLE
                    frameHandler.addHandler(polygonView.workflowResultHandler)

                } else {
                    finder_overlay.setRequiredAspectRatios(config.requiredAspectRatios.map { FinderAspectRatio(it.width, it.height) })
                    finder_overlay.visibility = View.VISIBLE
                }

                // The step is set before detection is enabled, so the first analysed frame already
                // uses it.
                frameHandler.currentStep = config
                frameHandler.enabled = true

                // Snapping runs only for steps that want a captured page; otherwise it stays off
                // from the reset above.
                if (config.wantsCapturedPage) {
                    snappingHandler.enabled = true
                }

                // An empty title or message hides its view, so no blank space is left.
                finder_title.visibility = if (config.title.isEmpty()) View.GONE else View.VISIBLE
                finder_title.text = config.title

                finder_message.visibility = if (config.message.isEmpty()) View.GONE else View.VISIBLE
                finder_message.text = config.message
            }
        }

        @JvmStatic
        fun releaseView(view: WorkflowCameraView) {
            // Releasing does exactly what stopScanning does.
            view.stopScanning()
        }
    }

}
