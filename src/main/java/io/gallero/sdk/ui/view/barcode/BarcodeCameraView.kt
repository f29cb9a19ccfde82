/*
 * Hosts a camera preview with cancel, flash and permission buttons, feeds camera frames to a
 * barcode detector, and forwards results and taps to a BarcodeCameraContract.Listener. The option
 * setters only store values in fields. setBarcodeDetector installs a frame handler that starts
 * disabled. When the camera reports it is open, a task 300 ms later applies the stored options to
 * the detector, enables the handler, sets the flash and subscribes to the flash stream. render
 * subscribes to the permission, camera-closed and stop-frames streams. releaseCamera, which also
 * runs on detach, stops the camera and disposes every subscription.
 */
package io.gallero.sdk.ui.view.barcode

import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.barcode.scan.BarcodeDetector
import app.barcode.scan.BarcodeFrameHandler
import app.barcode.scan.BarcodeScanController
import app.barcode.result.BarcodeItemBatch
import app.barcode.result.BarcodeScannerAdditionalConfig
import app.barcode.result.BarcodeScannerConfig2
import app.camera2.Action
import app.camera2.Result2
import cydanex.mylab.coviself.R.layout as Layouts
import cydanex.mylab.coviself.R.id as ViewIds
import app.barcode.camera.BarcodeCameraContract
import app.barcode.camera.BarcodeCameraListener
import app.barcode.camera.CameraResumeConsumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.barcode.BarcodeDetectorType
import io.gallero.sdk.barcode.entity.BarcodeDocumentFormat
import io.gallero.sdk.barcode.entity.BarcodeFormat
import io.gallero.sdk.camera.CameraModule
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.camera.ZoomRange
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import io.gallero.sdk.ui.view.barcode.configuration.BarcodeImageGenerationType
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.BooleanConsumer

class BarcodeCameraView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), BarcodeCameraContract {

    /**
     * Map from view id to the view found for it. findViewCached creates it on first use.
     */
    private var viewCache: HashMap<Int, View?>? = null

    private var barcodeDetector: BarcodeDetector? = null
    private var barcodeFormats: List<BarcodeFormat>? = null
    private var acceptedDocumentFormats: List<BarcodeDocumentFormat>? = null
    private var detectorType: BarcodeDetectorType? = null
    private var minimumTextLength: Int = 0
    private var maximumTextLength: Int = 0

    lateinit var barcodeDetectorFrameHandler: BarcodeFrameHandler
    private lateinit var barcodeAutoSnappingController: BarcodeScanController

    private var state: BarcodeCameraContract.State = BarcodeCameraContract.State()
    @JvmField internal var listener: BarcodeCameraContract.Listener = BarcodeCameraContract.Listener.NoOpListenerHolder.NO_OP_LISTENER
    /**
     * Copied into the frame handler's throttle interval by setBarcodeDetector, so a handler that
     * is already installed keeps the value it got.
     */
    private var frameDelay: Long = 1000

    private var minimum1DQuietZoneSize: Int = 10

    private var gs1DecodingEnabled: Boolean = true

    /**
     * Set true by the open callback and false by releaseCamera. The flash subscription checks it
     * so flash values arriving after release do not reach the stopped camera.
     */
    private val cameraOpened = AtomicBoolean(false)

    private var barcodeImageGenerationType = BarcodeImageGenerationType.NONE

    private val disposables: CompositeDisposable = CompositeDisposable()

    private val barcodeDetectorListener = object : BarcodeFrameHandler.BarcodeResultListener {
        // The cast widens the out-projected result to the invariant type the listener expects. The
        // method returns false for every result.
        override fun onResult(result: Result2<out BarcodeItemBatch, out SdkLicenseError>): Boolean {
            @Suppress("UNCHECKED_CAST")
            listener.onBarcodeScanResult(result as Result2<BarcodeItemBatch, SdkLicenseError>)
            return false
        }
    }

    init {
        // The layout is attached to this view, so findViewById and findViewCached can reach the
        // buttons and the camera view.
        LayoutInflater.from(context).inflate(Layouts.gallero_sdk_barcode_camera_view, this, true)

        (findViewCached(ViewIds.cancelBtn) as TextView).setOnClickListener {
            listener.onCancelSnapping()
        }
        (findViewCached(ViewIds.flashBtn) as CheckableFrameLayout).setOnClickListener {
            listener.onFlashToggled()
        }
        (findViewCached(ViewIds.enableCameraBtn) as Button).setOnClickListener {
            listener.onOpenPermissionSettings()
        }
        (findViewCached(ViewIds.flashBtn) as CheckableFrameLayout).visibility = if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) View.VISIBLE else View.INVISIBLE

        (findViewCached(ViewIds.galleroCameraView) as GalleroCameraView).setPictureCallback(BarcodeCameraListener(this))

        (findViewCached(ViewIds.galleroCameraView) as GalleroCameraView).setPreviewMode(CameraPreviewMode.FILL_IN)

        (findViewCached(ViewIds.galleroCameraView) as GalleroCameraView).setCameraOpenCallback(object : Action {
            override fun perform() {
                // The flag is set before the delayed task runs, so flash values that arrive during
                // the delay pass the check once the subscription exists.
                this@BarcodeCameraView.cameraOpened.set(true)
                (findViewCached(ViewIds.galleroCameraView) as GalleroCameraView).postDelayed({
                    // Without a detector, detector setup and handler enabling are skipped, but the
                    // flash, focus and onSnappingStarted steps below still run.
                    barcodeDetector?.let { barcodeDetector ->
                        barcodeDetector.configure { configurator ->
                            barcodeFormats?.let { configurator.setBarcodeFormats(it) }
                            acceptedDocumentFormats?.let {
                                // The config is rebuilt up to three times in a row, each copy
                                // starting from the result of the one before. Document formats
                                // come first, then the detector type, then the additional config.
                                configurator.config = BarcodeScannerConfig2.copy(configurator.config, null, it, false, false, false, null, 61)
                            }
                            detectorType?.let { type ->
                                configurator.config = BarcodeScannerConfig2.copy(configurator.config, null, null, false, type == BarcodeDetectorType.PLAIN, false, null, 55)
                            }
                            // This is built on every open, even if its setters were never called,
                            // so the field defaults reach the detector too.
                            val additionalConfig = BarcodeScannerAdditionalConfig(
                                minimumTextLength,
                                maximumTextLength,
                                minimum1DQuietZoneSize,
                                gs1DecodingEnabled)
                            configurator.config = BarcodeScannerConfig2.copy(configurator.config, null, null, false, false, false, additionalConfig, 31)
                        }
                        // Frames are processed only from here on, after the configuration above is
                        // in place.
                        barcodeDetectorFrameHandler.enabled = true
                    }

                    val galleroCameraView = findViewCached(ViewIds.galleroCameraView) as GalleroCameraView

                    galleroCameraView.setShutterSound(false)

                    galleroCameraView.cancelFocus()
                    // The !! requires the flash stream to hold a value when the task runs, so
                    // render must already have supplied a state whose flash has one.
                    galleroCameraView.setFlashEnabled2(state.flash.value!!)

                    barcodeDetector?.let { barcodeDetector ->
                        when (barcodeImageGenerationType) {
                            BarcodeImageGenerationType.VIDEO_FRAME -> barcodeDetector.configure { it.config = BarcodeScannerConfig2.copy(it.config, null, null, false, false, true, null, 47) }
                            // CAPTURED_IMAGE enables focus on the controller, which
                            // setBarcodeDetector leaves off. NONE leaves both options untouched.
                            BarcodeImageGenerationType.CAPTURED_IMAGE -> barcodeAutoSnappingController.focusEnabled = true
                            else -> Unit // do nothing
                        }
                    }

                    listener.onSnappingStarted()

                    // Keeps the flash button's checked state and the camera flash in line with
                    // later flash values. Adding the subscription to disposables lets
                    // releaseCamera end it.
                    disposables.add(state.flash.subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ flashEnabled ->
                                if (this@BarcodeCameraView.cameraOpened.get()) {
                                    (findViewCached(ViewIds.flashBtn) as CheckableFrameLayout).isChecked = flashEnabled
                                    (findViewCached(ViewIds.galleroCameraView) as GalleroCameraView).setFlashEnabled2(flashEnabled)
                                }
                            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE))
                }, 300)
            }
        })
    }

    override fun render(newState: BarcodeCameraContract.State) {
        // Subscriptions from an earlier render are not disposed here. They stay in disposables
        // until releaseCamera clears them, so each call adds three more.
        this@BarcodeCameraView.state = newState as BarcodeCameraContract.State

        disposables.add(state.cameraPermissionGranted.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(BooleanConsumer<Any>(0, this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE))

        disposables.add(state.cameraClosed.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(CameraResumeConsumer<Any>(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE))

        // There is no subscribeOn or observeOn here, so this consumer runs on whatever thread
        // stopNewFrames emits on.
        disposables.add(state.stopNewFrames
                .subscribe(BooleanConsumer<Any>(1, this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE))
    }

    /**
     * Must be called before the camera opens, or the open callback skips detector setup. A new
     * BarcodeFrameHandler for the given detector is set on the camera view on every call, and the
     * one from an earlier call is switched off.
     */
    fun setBarcodeDetector(galleroBarcodeDetector: BarcodeDetector) {
        this@BarcodeCameraView.barcodeDetector = galleroBarcodeDetector

        val cameraView = findViewCached(ViewIds.galleroCameraView) as GalleroCameraView
        // The earlier handler is switched off before it is replaced, so it stops processing
        // frames.
        if (this::barcodeDetectorFrameHandler.isInitialized) barcodeDetectorFrameHandler.enabled = false
        val barcodeFrameHandler = BarcodeFrameHandler(galleroBarcodeDetector)

        cameraView.setFrameHandler(barcodeFrameHandler)
        this@BarcodeCameraView.barcodeDetectorFrameHandler = barcodeFrameHandler

        // Frames are not processed until the camera has been opened
        barcodeDetectorFrameHandler.enabled = false

        barcodeDetectorFrameHandler.throttle.let {
            it.intervalMillis = frameDelay
            it.nextAllowedTime = 0L
        }
        barcodeDetectorFrameHandler.addResultHandler(barcodeDetectorListener)

        // A new controller wraps each new handler. Focus starts off and is turned on only for
        // CAPTURED_IMAGE in the open callback.
        barcodeAutoSnappingController = BarcodeScanController(findViewCached(ViewIds.galleroCameraView) as GalleroCameraView, barcodeDetectorFrameHandler)

        // disable auto focusing for on-snapping barcode image generation
        barcodeAutoSnappingController.focusEnabled = false
    }

    /**
     * Returns the cached view if one is stored, otherwise calls findViewById and caches the
     * result. A null result is cached too, but null counts as a miss, so an id with no view is
     * looked up again on every call.
     */
    fun findViewCached(id: Int): View? {
        if (this.viewCache == null) {
            this.viewCache = hashMapOf()
        }
        var v = this.viewCache!![id]
        if (v == null) {
            v = this.findViewById(id)
            this.viewCache!![id] = v
        }
        return v
    }

    fun releaseCamera() {
        // The flag is cleared before stopping the camera, so a late flash emission no longer
        // touches it.
        cameraOpened.set(false)
        (findViewCached(ViewIds.galleroCameraView) as GalleroCameraView).stopCamera()
        // clear disposes all current subscriptions but leaves the composite usable, so a later
        // render or camera open can add new ones.
        disposables.clear()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Leaving the window stops the camera and ends every stream subscription.
        releaseCamera()
    }

    fun setAcceptedDocumentFormats(formats: List<BarcodeDocumentFormat>) {
        this.acceptedDocumentFormats = formats
    }

    fun setBarcodeFormatsFilter(barcodeFormats: List<BarcodeFormat>) {
        this.barcodeFormats = barcodeFormats
    }

    fun setBarcodeImageGenerationType(barcodeImageGenerationType: BarcodeImageGenerationType) {
        this.barcodeImageGenerationType = barcodeImageGenerationType
    }

    fun setCameraModule(cameraModule: CameraModule) {
        (findViewCached(ViewIds.galleroCameraView) as GalleroCameraView).setCameraModule(cameraModule)
    }

    fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {
        when (cameraOrientationMode) {
            CameraOrientationMode.PORTRAIT -> (findViewCached(ViewIds.galleroCameraView) as GalleroCameraView).lockPortrait(true)
            CameraOrientationMode.LANDSCAPE -> (findViewCached(ViewIds.galleroCameraView) as GalleroCameraView).lockLandscape(true)
        }
    }

    fun setCameraZoomFactor(opticalZoomLevel: Float) {
        (findViewCached(ViewIds.galleroCameraView) as GalleroCameraView).setOpticalZoomLevel(opticalZoomLevel)
    }

    fun setCameraZoomRange(zoomRange: ZoomRange) {
        (findViewCached(ViewIds.galleroCameraView) as GalleroCameraView).setOpticalZoomRange(zoomRange)
    }

    fun setDetectorType(type: BarcodeDetectorType) {
        this.detectorType = type
    }

    fun setGs1DecodingEnabled(gs1DecodingEnabled: Boolean) {
        this.gs1DecodingEnabled = gs1DecodingEnabled
    }

    override fun setListener(listener: BarcodeCameraContract.Listener) {
        this.listener = listener
    }

    fun setMaximumTextLength(maximumTextLength: Int) {
        this.maximumTextLength = maximumTextLength
    }

    fun setMinimum1DQuietZoneSize(minimum1DQuietZoneSize: Int) {
        this.minimum1DQuietZoneSize = minimum1DQuietZoneSize
    }

    fun setMinimumTextLength(minimumTextLength: Int) {
        this.minimumTextLength = minimumTextLength
    }

    companion object {
        @JvmStatic
        fun updatePermissionViewVisibility(v: BarcodeCameraView, hideView: Boolean) {
            // GONE removes the permission panel from layout, so the preview can use its space.
            if (hideView) {
                (v.findViewCached(ViewIds.cameraPermissionView) as LinearLayout).visibility = View.GONE
            } else {
                (v.findViewCached(ViewIds.cameraPermissionView) as LinearLayout).visibility = View.VISIBLE
            }
        }

        @JvmStatic
        fun releaseCameraOf(view: BarcodeCameraView) {
            view.releaseCamera()
        }
    }
}
