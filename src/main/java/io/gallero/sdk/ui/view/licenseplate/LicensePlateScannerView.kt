/*
 * Hosts the license plate camera UI: init inflates the layout, wires the cancel, flash and
 * permission buttons to the listener, and sets up a 4:1 finder overlay and the camera preview.
 * render stores a state and subscribes camera-start and camera-closed consumers on the main
 * thread, keeping them in disposables. stopScanning, and detaching from the window, clear those
 * subscriptions and stop the camera. Frame results come in through onResult and reach the listener
 * only once shakeDetector reports a timeout, and a validated success switches frameHandler off.
 */
package io.gallero.sdk.ui.view.licenseplate

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.camera2.Result2
import app.licenseplate.LicensePlateFrameProcessor
import app.licenseplate.LicensePlateScanResult
import app.licenseplate.LicensePlateScanner
import app.licenseplate.camera.CameraClosedConsumer
import app.licenseplate.camera.CameraStartConsumer
import app.licenseplate.camera.LicensePlateScanStarter
import app.licenseplate.camera.LicensePlateScannerContract
import app.scan.jobs.ElapsedTimer
import cydanex.mylab.coviself.R.layout as LayoutIds
import cydanex.mylab.coviself.R.id as ViewIds
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.ui.camera.ZoomFinderOverlayView
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.camera.CameraModule
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.ui.camera.FinderAspectRatio
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A camera view for scanning license plates.
 *
 * Set a [LicensePlateScannerContract.Listener] via [setListener] to receive the scan results
 * and the actions of the view's buttons.
 */
@SuppressLint("ViewConstructor")
class LicensePlateScannerView(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs), LicensePlateScannerContract, LicensePlateFrameProcessor.Listener {

    /**
     * A listener for [LicensePlateScannerView] notifications.
     */
    internal var listener: LicensePlateScannerContract.Listener = LicensePlateScannerContract.Listener.ListenerCompanion.noOpListener

    /**
     * Each getter runs findViewById on every access, and the !! throws if the inflated layout
     * lacks the id. They only work after init has inflated the layout.
     */
    private val galleroCameraView: GalleroCameraView get() = findViewById<GalleroCameraView>(ViewIds.galleroCameraView)!!
    private val cancelBtn: TextView get() = findViewById<TextView>(ViewIds.cancelBtn)!!
    private val flashBtn: CheckableFrameLayout get() = findViewById<CheckableFrameLayout>(ViewIds.flashBtn)!!
    private val enableCameraBtn: Button get() = findViewById<Button>(ViewIds.enableCameraBtn)!!
    private val finder_overlay: ZoomFinderOverlayView get() = findViewById<ZoomFinderOverlayView>(ViewIds.finder_overlay)!!
    private val cameraPermissionView: LinearLayout get() = findViewById<LinearLayout>(ViewIds.cameraPermissionView)!!

    internal val scanning = AtomicBoolean(false)
    /**
     * clear disposes the subscriptions from render but keeps the container usable, so a later
     * render can add new ones.
     */
    internal val disposables = CompositeDisposable()
    /**
     * Gates onResult. init sets its timeout to SIGNIFICANT_SHAKE_TIMEOUT (1000 ms), and
     * setSignificantShakeDelay can replace it.
     */
    private val shakeDetector = ElapsedTimer(context)

    /**
     * Internal usage.
     */
    internal fun setSignificantShakeDelay(delay: Long) {
        shakeDetector.timeoutMillis = delay
    }

    /**
     * Stops the scanning process.
     */
    fun stopScanning() {
        // Resets the flag first, then stops the camera, then disposes the state subscriptions.
        scanning.set(false)
        galleroCameraView.stopCamera()
        disposables.clear()
    }

    fun setCameraModule(cameraModule: CameraModule) {
        galleroCameraView.setCameraModule(cameraModule)
    }

    /**
     * Assigned only by render. Reading it before the first render throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var state: LicensePlateScannerContract.State

    var recognizer: LicensePlateScanner? = null

    /**
     * Never assigned in this class, yet onResult reads it after a validated success, so it must be
     * set before results arrive.
     */
    internal lateinit var frameHandler: LicensePlateFrameProcessor

    /**
     * Maps an action code to a listener call: init uses 0 for cancel, 1 for flash and 2 for
     * permission settings. Any other code throws when clicked.
     */
    private class ClickHandler(
        private val action: Int,
        private val owner: LicensePlateScannerView
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            when (action) {
                0 -> owner.listener.onCancelSnapping()
                1 -> owner.listener.onToggleFlash()
                2 -> owner.listener.onOpenPermissionSettings()
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Applies the given camera orientation mode to the camera view.
     */
    fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {
        // Modes other than PORTRAIT and LANDSCAPE leave the camera view's orientation unchanged.
        when (cameraOrientationMode) {
            CameraOrientationMode.PORTRAIT -> galleroCameraView.lockPortrait(true)
            CameraOrientationMode.LANDSCAPE -> galleroCameraView.lockLandscape(true)
            else -> {}
        }
    }

    override fun render(newState: LicensePlateScannerContract.State) {
        this.state = newState
        // Each render adds two subscriptions, and those from earlier renders stay until
        // stopScanning clears disposables.
        disposables.add(
            this.state.cameraPermissionGranted
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(CameraStartConsumer<Any>(this))
        )
        disposables.add(
            this.state.cameraClosed
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(CameraClosedConsumer<Any>(this))
        )
    }

    internal fun setLicensePlateScanner(recognizer: LicensePlateScanner) {
        this.recognizer = recognizer
    }

    override fun onResult(result: Result2<out LicensePlateScanResult, out SdkLicenseError>): Boolean {
        // While the timer has not timed out, the result is dropped without reaching the listener.
        if (shakeDetector.isTimedOut) {
            @Suppress("UNCHECKED_CAST")
            listener.onLicensePlateResult(result as Result2<LicensePlateScanResult, SdkLicenseError>)

            if (result is Result2.Success<*>) {
                // Only a Success whose validationSuccessful is true disables frameHandler.
                // Failures and unvalidated successes leave it enabled.
                if ((result.value as LicensePlateScanResult).validationSuccessful) {
                    frameHandler.apply { enabled = false }
                }
            }
        }
        // Returns false in every case, whether the result was forwarded or not.
        return false
    }

    override fun setListener(listener: LicensePlateScannerContract.Listener) {
        this.listener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        shakeDetector.onAttached()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching stops the camera and subscriptions before the timer is told about the detach.
        stopScanning()
        shakeDetector.onDetached()
    }

    companion
    object {

        /**
         * Built from the file constants as 4.0 by 1.0, the only ratio the finder overlay is given.
         */
        private val plateAspectRatio = FinderAspectRatio(LICENSE_PLATE_ASPECT_RATIO_WIDTH.toDouble(), LICENSE_PLATE_ASPECT_RATIO_HEIGHT.toDouble())

        /**
         * An extension on the view that hides the permission prompt when the permission is granted
         * and shows it otherwise.
         */
        fun LicensePlateScannerView.updatePermissionView(hasPermission: Boolean) {
            cameraPermissionView.visibility = if (hasPermission) View.GONE else View.VISIBLE
        }

    }

    init {
        // Attaches the layout as children of this view. Every findViewById getter depends on this
        // running first.
        LayoutInflater.from(context).inflate(LayoutIds.gallero_sdk_license_plate_camera_view, this, true)
        cancelBtn.setOnClickListener(ClickHandler(0, this))
        flashBtn.setOnClickListener(ClickHandler(1, this))
        enableCameraBtn.setOnClickListener(ClickHandler(2, this))

        finder_overlay.zoomLevel = ZOOM_LEVEL.toFloat()
        // Converts 70 dp to pixels, for example 140 px at density 2.0. toInt drops any fraction.
        finder_overlay.setFixedFinderHeight(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, FINDER_HEIGHT.toFloat(),
                resources.displayMetrics
            ).toInt())
        finder_overlay.setRequiredAspectRatios(listOf(plateAspectRatio))

        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            // INVISIBLE hides the button but keeps its space in the layout.
            flashBtn.visibility = View.INVISIBLE
        } else {
            flashBtn.visibility = View.VISIBLE
        }

        shakeDetector.timeoutMillis = SIGNIFICANT_SHAKE_TIMEOUT
        galleroCameraView.setPreviewMode(CameraPreviewMode.FILL_IN)
        // Scanning is started by LicensePlateScanStarter once the camera reports it has opened.
        galleroCameraView.setCameraOpenCallback(LicensePlateScanStarter(this))
    }
}

/**
 * Private to this file and used only by the companion and init above.
 */
private const val LICENSE_PLATE_ASPECT_RATIO_WIDTH = 4
private const val LICENSE_PLATE_ASPECT_RATIO_HEIGHT = 1
private const val ZOOM_LEVEL = 1.4f
private const val FINDER_HEIGHT = 70
private const val SIGNIFICANT_SHAKE_TIMEOUT = 1000L
