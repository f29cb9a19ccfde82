/*
 * Hosts a document-scanning camera screen. It inflates a layout and wires a contour-detecting
 * frame processor and an auto-snapping controller to the camera view. Button clicks and taken
 * pictures are passed to a ScannerListener. Detection results come in through a processor listener
 * and become hint text on the UI thread, which hides itself after five seconds. render subscribes
 * to the presenter's permission, camera-closed and page-count streams, and applyState switches the
 * controls between processing, auto and manual modes. release, which also runs on detach, stops
 * the camera and drops every subscription.
 */
package io.gallero.sdk.ui.view.camera

import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.transition.Slide
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import app.camera.DraraRoSyncAction
import app.camera.CameraFrameCallback
import app.camera.CameraPermissionConsumer
import app.camera.CameraRefreshConsumer
import app.camera.CameraSetup
import app.camera.SnappedCountConsumer
import app.camera.ScannerView
import app.camera.ScannerView.ScannerState
import app.camera.ScannerView.ScannerListener
import app.camera2.Result2
import app.scanner.R
import app.scanner.SdkInitializer
import app.snapping.EdgeDetectionFeature
import app.snapping.EdgeDetectionProcessor
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.camera.CameraModule
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.core.contourdetector.ContourDetector
import io.gallero.sdk.core.contourdetector.DetectionResult
import io.gallero.sdk.ui.FadeAnimationView
import io.gallero.sdk.ui.PolygonView
import io.gallero.sdk.ui.camera.ShutterButton
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class CameraView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), ScannerView {
    /**
     * Contour-detection frame processor found on or installed into the camera view in init. Its
     * enabled flag gates detection, and applyState turns it on only in auto-snapping mode.
     */
    private val frameHandler: EdgeDetectionProcessor
    /**
     * Auto-snapping controller built around the camera view. Its stability checker reports to the
     * polygon view, and its stable filter follows ignoreBadAspectRatio.
     */
    @JvmField internal val cameraController: EdgeDetectionFeature
    /**
     * Subscriptions that must outlive a state change, such as the delayed DraraRoSyncAction; only
     * release clears them.
     */
    internal val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Holds only the subscriptions made by render, so a new state can drop them without touching
     * disposables.
     */
    private val stateDisposables: CompositeDisposable = CompositeDisposable()

    internal var listener: ScannerListener = ScannerListener.ScannerListeners.NO_OP_LISTENER

    /**
     * Internal, so other classes in the module can read or set it; release clears it before
     * stopping the camera.
     */
    internal val cameraStarted = AtomicBoolean()

    /**
     * Result currently shown as a hint, used to skip repeated results. hideHintAction resets it to
     * null so the same result can show its hint again.
     */
    private var lastDetectionResult: DetectionResult? = null
    /**
     * Runs five seconds after a hint is shown, through handler.postDelayed.
     */
    private val hideHintAction: () -> Unit = {
        hint.visibility = View.GONE
        lastDetectionResult = null
    }

    /**
     * The hint handler also reads this: when it is true, OK_BUT_BAD_ASPECT_RATIO shows the
     * don't-move hint instead of the bad-aspect-ratio hint.
     */
    var ignoreBadAspectRatio: Boolean = false
        set(value) {
            field = value
            // Passed to the controller so its stable filter also accepts frames with a bad aspect
            // ratio.
            cameraController.stableFilter.acceptBadAspectRatio = value
        }

    /**
     * Starting state until render replaces it. applyState reads state.flash.value with !!, so that
     * value must be set before the processing mode is left.
     */
    @JvmField
    internal var state = ScannerState(null, null, null, null, null, null, null, null, null, null, null, 2047)

    /**
     * Snapping state changed
     */
    override fun render(newState: ScannerState) {
        state = newState

        // Each state change replaces the three subscriptions made for the previous state.
        stateDisposables.clear()
        // The stream is subscribed and observed on the main thread, so the consumer may touch
        // views.
        stateDisposables.add(state.cameraPermissionGranted
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                CameraPermissionConsumer<Any>(this@CameraView)
            ))

        stateDisposables.add(state.cameraClosed.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            CameraRefreshConsumer<Any>(
                this@CameraView
            )
        ))

        stateDisposables.add(state.snappedPagesCount.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            SnappedCountConsumer<Any>(
                this@CameraView
            )
        ))
    }

    /**
     * Passed on unchanged to the auto-snapping controller's stability checker.
     */
    fun setAutosnappingSensitivity(sensitivity: Float) {
        cameraController.stabilityChecker.setSensitivity(sensitivity)
    }

    /**
     * Clears the started flag, stops the camera, then disposes the subscriptions, including any
     * pending DraraRoSyncAction.
     */
    fun release() {
        // The started flag is cleared before stopCamera runs, and the subscriptions are disposed
        // after it.
        cameraStarted.set(false)
        galleroCameraView.stopCamera()
        disposables.clear()
        stateDisposables.clear()
    }

    /**
     * Releasing on detach keeps the camera and the subscriptions from outliving the view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    /**
     * The threshold goes straight to the frame processor; init sets 75.0 here.
     */
    fun setAcceptedAngleScore(acceptedAngleScore: Double) {
        frameHandler.setAcceptedAngleScore(acceptedAngleScore)
    }

    /**
     * The threshold goes straight to the frame processor; init sets 80.0 here.
     */
    fun setAcceptedSizeScore(acceptedSizeScore: Double) {
        frameHandler.setAcceptedSizeScore(acceptedSizeScore)
    }

    fun setCameraModule(cameraModule: CameraModule) {
        galleroCameraView.setCameraModule(cameraModule)
    }

    /**
     * Only PORTRAIT and LANDSCAPE lock the camera. Any other mode does nothing, and it does not
     * undo an earlier lock.
     */
    fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {
        when (cameraOrientationMode) {
            CameraOrientationMode.PORTRAIT -> {
                galleroCameraView.lockPortrait(true)
            }

            CameraOrientationMode.LANDSCAPE -> {
                galleroCameraView.lockLandscape(true)
            }

            else -> {
            }
        }
    }

    fun setCameraPreviewMode(cameraPreviewMode: CameraPreviewMode) {
        galleroCameraView.setPreviewMode(cameraPreviewMode)
    }

    override fun setListener(listener: ScannerListener) {
        this.listener = listener
    }

    /**
     * Created with no looper, so it is bound to the thread that built the view. It delays
     * hideHintAction, and each new detection result empties it.
     */
    private var handler = Handler()
    /**
     * When true, leaving processing mode in applyState leaves the shutter button hidden.
     */
    var shutterButtonHidden = false

    /**
     * These getters call findViewById on every access instead of caching the view; the !! throws
     * if the layout lacks the id.
     */
    private val galleroCameraView: GalleroCameraView
        get() = findViewById<GalleroCameraView>(R.id.galleroCameraView)!!

    // The other views of the layout, looked up the same way.
    private val hint: TextView get() = findViewById<TextView>(R.id.hint)!!
    private val progressView: View get() = findViewById<View>(R.id.progressView)!!
    private val flashBtn: CheckableFrameLayout get() = findViewById<CheckableFrameLayout>(R.id.flashBtn)!!
    private val draraRoBtn: CheckableFrameLayout get() = findViewById<CheckableFrameLayout>(R.id.draraRoBtn)!!
    private val multiPageBtn: CheckableFrameLayout get() = findViewById<CheckableFrameLayout>(R.id.multiPageBtn)!!
    private val polygonView: PolygonView get() = findViewById<PolygonView>(R.id.polygonView)!!
    private val shutterBtn: ShutterButton get() = findViewById<ShutterButton>(R.id.shutterBtn)!!
    private val cameraTopToolbar: View get() = findViewById<View>(R.id.cameraTopToolbar)!!
    private val cameraPermissionView: View get() = findViewById<View>(R.id.cameraPermissionView)!!

    /**
     * Reuses any EdgeDetectionProcessor that findFrameHandler returns and creates one only when it
     * returns null. It then installs that processor on the camera view before building the
     * controller around it.
     */
    private fun createAutoSnappingController(
        cameraView: GalleroCameraView,
        contourDetector: ContourDetector
    ): EdgeDetectionFeature {
        val frameHandler = cameraView.findFrameHandler(EdgeDetectionProcessor::class.java)
            ?: EdgeDetectionProcessor(cameraView.context, contourDetector)
        cameraView.setFrameHandler(frameHandler)
        return EdgeDetectionFeature(cameraView, frameHandler, true, null)
    }

    /**
     * Custom texts. An empty value makes setHintText fall back to the themed resource for that
     * hint.
     */
    var pageText=""
    var pageTextContentDescription =""
    var hintTooDark=""
    var hintTooNoisy=""
    var hintNothingDetected=""
    var hintBadAspectRatio=""
    var hintBadAngles=""
    var hintTooSmall=""
    var hintDontMove=""

    /**
     * Called for each detection result. A success posts hint work, a failure reports an invalid
     * license, and the method always returns false.
     */
    val contourDetectorResultHandler: EdgeDetectionProcessor.ResultListener = object : EdgeDetectionProcessor.ResultListener {
        override fun onResult(result: Result2<out EdgeDetectionProcessor.DetectionOutput, out SdkLicenseError>): Boolean {
            if (result is Result2.Success<*>) {
                val detection = result.value as EdgeDetectionProcessor.DetectionOutput
                // Posting through the hint view runs the view changes on the UI thread.
                findViewById<TextView>(R.id.hint)!!.post(Runnable {

                    // Shows the text, announces it for accessibility and schedules the hint to
                    // hide after 5000 ms.
                    fun post(text: String, @AttrRes attr: Int) {
                        setHintText(this@CameraView, text, attr)
                        hint.apply {
                            visibility = VISIBLE
                            announceForAccessibility(this.text)
                        }
                        handler.postDelayed(hideHintAction, 5000L)
                    }

                    // Only a changed result does anything. For example, two OK results in a row
                    // post the hint once and do not restart its five-second timer. Removing all
                    // handler callbacks drops the pending hide of the previous hint.
                    if (lastDetectionResult != detection.detectionResult) {
                        handler.removeCallbacksAndMessages(null)

                        when (detection.detectionResult) {
                            DetectionResult.OK -> {
                                post(hintDontMove, R.attr.dont_move_hint)
                            }
                            DetectionResult.OK_BUT_TOO_SMALL -> {
                                post(hintTooSmall, R.attr.too_small_hint)

                            }
                            DetectionResult.OK_BUT_BAD_ANGLES -> {
                                post(hintBadAngles, R.attr.bad_angles_hint)

                            }
                            DetectionResult.OK_BUT_BAD_ASPECT_RATIO -> {
                                if (ignoreBadAspectRatio) {
                                    post(hintDontMove, R.attr.dont_move_hint)
                                } else {
                                    post(hintBadAspectRatio, R.attr.bad_aspect_ratio_hint)
                                }
                            }
                            DetectionResult.ERROR_NOTHING_DETECTED -> {
                                post(hintNothingDetected, R.attr.nothing_detected_hint)
                            }
                            DetectionResult.ERROR_TOO_DARK -> {
                                post(hintTooDark, R.attr.too_dark_hint)
                            }
                            DetectionResult.ERROR_TOO_NOISY -> {
                                post(hintTooNoisy, R.attr.too_noisy_hint)
                            }
                            else -> {
                                // Any other result hides the hint and returns before
                                // lastDetectionResult is updated, so the previous value stays in
                                // place.
                                hint.visibility = View.GONE
                                return@Runnable
                            }
                        }
                        // Recorded only after a hint was posted, so the next identical result is
                        // skipped.
                        lastDetectionResult = detection.detectionResult
                    }
                })
            } else {
                if (result is Result2.Failure<*>) {
                    listener.onLicenseInvalid()
                }
            }
            return false
        }
    }

    init {
        // The layout must be inflated first, because every findViewById and view getter below
        // depends on it.
        LayoutInflater.from(context).inflate(R.layout.gallero_sdk_camera_view, this, true)

        // The SdkInitializer is constructed before sdkComponent is read; the !! throws if the
        // component is still null.
        SdkInitializer(context)
        val contourDetector = SdkInitializer.sdkComponent!!.getContourDetector()

        val galleroCameraView: GalleroCameraView = galleroCameraView
        // Same lookup-or-create step as in createAutoSnappingController, done here so this view
        // keeps its own reference for the score setters and applyState.
        frameHandler = galleroCameraView.findFrameHandler(EdgeDetectionProcessor::class.java)
            ?: EdgeDetectionProcessor(galleroCameraView.context, contourDetector)
        galleroCameraView.setFrameHandler(frameHandler)

        cameraController = createAutoSnappingController(galleroCameraView, contourDetector)
        findViewById<PolygonView>(R.id.polygonView).apply {
            // The polygon view receives the stability checker's callbacks.
            cameraController.stabilityChecker.listener = this
        }

        // ButtonClickListener maps each code to one listener call: 0 save, 1 cancel, 2 multi-page,
        // 3 flash, 4 permission settings, 5 auto-snapping toggle.
        findViewById<TextView>(R.id.cancelBtn)!!.setOnClickListener(ButtonClickListener(1, this))
        findViewById<TextView>(R.id.saveBtn)!!.setOnClickListener(ButtonClickListener(0, this))
        findViewById<CheckableFrameLayout>(R.id.draraRoBtn)!!.setOnClickListener(ButtonClickListener(5, this))
        findViewById<CheckableFrameLayout>(R.id.multiPageBtn)!!.setOnClickListener(ButtonClickListener(2, this))
        findViewById<CheckableFrameLayout>(R.id.flashBtn)!!.setOnClickListener(ButtonClickListener(3, this))
        findViewById<Button>(R.id.enableCameraBtn)!!.setOnClickListener(
            ButtonClickListener(
                4,
                this
            )
        )

        // Hide flash button if the device has no camera flash
        findViewById<CheckableFrameLayout>(R.id.flashBtn)!!.visibility =
            if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) View.VISIBLE else View.GONE

        // FILL_IN is the default here; setCameraPreviewMode can replace it later.
        galleroCameraView.setPreviewMode(CameraPreviewMode.FILL_IN)
        galleroCameraView.setCameraOpenCallback(CameraSetup(this))

        // Detection starts disabled; applyState enables it once auto-snapping mode is applied.
        frameHandler.enabled = false
        setAcceptedAngleScore(75.0)
        setAcceptedSizeScore(80.0)

        // Each detection result reaches both the polygon overlay and the hint handler.
        frameHandler.addListener(findViewById<PolygonView>(R.id.polygonView)!!.detectionListener)
        frameHandler.addListener(contourDetectorResultHandler)

        // The controller also starts disabled; nothing in this class enables it.
        cameraController.enabled = false

        // Pictures from the camera reach handlePicture through this callback.
        galleroCameraView.setPictureCallback(CameraFrameCallback(this@CameraView))
    }

    // Uses the custom text if set, otherwise the text resource from the given theme attribute
    private fun setHintText(cameraView: CameraView, text: String, @AttrRes attr: Int) {
        // The custom text wins whenever it is non-empty. Otherwise the attribute's resource id is
        // read from the theme, and the TypedArray is recycled in finally even if the read throws.
        with(cameraView.findViewById<TextView>(R.id.hint)!!) {
            if (text != ""){
                this.text = text
            }else{
                val resourceId = context.obtainStyledAttributes(intArrayOf(attr)).let {
                    try { it.getResourceId(0, 0) } finally { it.recycle() }
                }
                setText(resourceId)
            }
        }
    }

    /**
     * Flags read by applyState. pictureProcessing takes precedence and skips the autoSnapping
     * branch entirely; multiPage is not read in this class.
     */
    data class CameraMode(val autoSnapping: Boolean, val pictureProcessing: Boolean, val multiPage: Boolean)

    private class ButtonClickListener(private val i: Int, private val cameraView: CameraView) : View.OnClickListener {
        /**
         * Any code other than 0 to 5 throws NullPointerException.
         */
        fun onClick() = when (i) {
            0 -> cameraView.listener.onSaveClicked()
            1 -> cameraView.listener.onCancelSnapping()
            2 -> cameraView.listener.onMultiPageChanged()
            3 -> cameraView.listener.onFlashChanged()
            4 -> cameraView.listener.onOpenPermissionSettings()
            5 -> cameraView.listener.onToggleAutoSnapping()
            else -> throw NullPointerException()
        }


        override fun onClick(view: View?) = onClick()
    }
    
    companion object {

        @JvmStatic
        fun applyState(cameraView: CameraView, cameraMode: CameraMode): Unit = with(cameraMode) {
            // The progress view, the toggles, the shutter and save are always updated first: they
            // are enabled only while no picture is being processed.
            cameraView.progressView.visibility = if (pictureProcessing) View.VISIBLE else View.GONE
            cameraView.flashBtn.isEnabled = !pictureProcessing
            cameraView.draraRoBtn.isEnabled = !pictureProcessing
            cameraView.multiPageBtn.isEnabled = !pictureProcessing
            cameraView.findViewById<ShutterButton>(R.id.shutterBtn)!!.isEnabled = !pictureProcessing
            cameraView.findViewById<TextView>(R.id.saveBtn)!!.isEnabled = !pictureProcessing
            if (pictureProcessing) {
                cameraView.apply {
                    // Processing mode turns off detection and auto-snapping, shows the fade
                    // overlay, hides the polygon and hint, and slides the shutter out.
                    frameHandler.enabled = (false)
                    cameraController.enabled = (false)
                    galleroCameraView.resumePreview()
                    findViewById<FadeAnimationView>(R.id.fade_animation_view)!!.fadeIn()
                    polygonView.visibility = View.GONE
                    hint.visibility = View.GONE
                    TransitionManager.beginDelayedTransition(
                        findViewById(R.id.cameraHolder),
                        Slide()
                    )
                    shutterBtn.visibility = View.GONE
                }
            } else {
                // Leaving processing mode fades the overlay out and then applies either auto or
                // manual snapping.
                cameraView.findViewById<FadeAnimationView>(R.id.fade_animation_view)!!.fadeOut()
                autoSnapping.let {
                    cameraView.draraRoBtn.isChecked = it
                    cameraView.polygonView.visibility = if (it) View.VISIBLE else View.GONE
                    // Auto mode checks the toggle, shows the polygon, enables detection and starts
                    // both shutter rotation animators.
                    cameraView.frameHandler.enabled = (it)
                    if (it) cameraView.apply {
                        shutterBtn.mode = ShutterButton.Mode.Auto
                        shutterBtn.updateButtonVisibility()
                        shutterBtn.innerRotationAnimator.start()
                        shutterBtn.outerRotationAnimator.start()
                        // Auto mode only schedules DraraRoSyncAction one second later on the main
                        // thread; cameraController is not enabled in this method. The subscription
                        // lives in disposables, so release cancels it if it has not fired.
                        disposables.add(Completable.complete()
                            .delay(1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(DraraRoSyncAction(cameraView)))
                    } else cameraView.apply {
                        // Manual mode hides the hint, stops the rotation animators and disables
                        // the auto-snapping controller. Detection was already turned off by the
                        // line above.
                        hint.visibility = View.GONE
                        shutterBtn.mode = ShutterButton.Mode.Manual
                        shutterBtn.updateButtonVisibility()
                        shutterBtn.innerRotationAnimator.cancel()
                        shutterBtn.outerRotationAnimator.cancel()
                        cameraController.enabled = (false)
                    }
                }
                cameraView.apply {
                    cameraTopToolbar.visibility = View.VISIBLE
                    val innerView: GalleroCameraView = galleroCameraView
                    // Flash is restored from the current state; the !! throws if the flash stream
                    // has no value yet.
                    innerView.setFlashEnabled2(state.flash.value!!)
                    // Pausing and then resuming restarts the preview.
                    innerView.pausePreview()
                    innerView.resumePreview()
                    // The shutter slides back in unless shutterButtonHidden asks to keep it
                    // hidden.
                    if (!shutterButtonHidden) {
                        TransitionManager.beginDelayedTransition(
                            findViewById(R.id.cameraHolder),
                            Slide()
                        )
                        shutterBtn.visibility = View.VISIBLE
                    }
                }
            }
        }

        /**
         * A granted permission hides the permission view.
         */
        @JvmStatic fun updatePermissionView(cameraView: CameraView, hasPermission: Boolean) =
                cameraView.cameraPermissionView.setVisibility(if (hasPermission) View.GONE else View.VISIBLE)

        /**
         * The flash is switched off before the image bytes and rotation are handed to the
         * listener.
         */
        @JvmStatic fun handlePicture(cameraView: CameraView, bs: ByteArray, rot: Int) {
            cameraView.findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.setFlashEnabled2(false)
            cameraView.listener.onPictureTaken(bs, rot)
        }

        /**
         * Static entry point that runs the same steps as release.
         */
        @JvmStatic fun releaseView(view: CameraView) = view.release()
    }
}
