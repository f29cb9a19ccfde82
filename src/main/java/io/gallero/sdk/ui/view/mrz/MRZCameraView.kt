/*
 * Hosts the MRZ camera UI. At construction it inflates its layout, wires the cancel, flash and
 * enable-camera buttons to the listener, and sets up the camera view with a fill-in preview and an
 * MrzCameraStarter open callback. render stores the new state and subscribes, on the main thread,
 * to its permission and camera-closed streams, collecting those subscriptions in disposables.
 * onResult forwards every recognition result to the listener. releaseCamera, run on detach, stops
 * the camera and clears the subscriptions.
 */
package io.gallero.sdk.ui.view.mrz

import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.mrz.MrzFrameProcessor
import app.mrz.MrzRecognizer
import app.camera2.Result2
import cydanex.mylab.coviself.R.id as CameraViewIds
import cydanex.mylab.coviself.R.layout as CameraViewLayouts
import app.mrz.camera.CameraPermissionConsumer
import app.mrz.camera.MrzCameraStarter
import app.mrz.camera.MrzScannerContract
import app.mrz.camera.MrzScannerContract.MrzScannerListener
import app.mrz.camera.MrzScannerContract.MrzScannerState
import app.mrz.camera.PreviewClosedConsumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.gallero.mrzscanner.model.MRZRecognitionResult
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.camera.CameraModule
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Base camera view for MRZ scanner
 * Might be extended for UI customization
 */
open class MRZCameraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs), MrzScannerContract, MrzFrameProcessor.Listener {

    /**
     * The click handlers read this field each time they fire, so setListener takes effect even for
     * buttons wired during init.
     */
    internal var listener: MrzScannerContract.MrzScannerListener = MrzScannerListener.MrzScannerListenerDefaults.NO_OP_LISTENER

    /**
     * Reading either lateinit field before it is assigned throws; onResult reads
     * mrzScannerFrameHandler only after a successful single-mode recognition.
     */
    lateinit var mrzScannerFrameHandler: MrzFrameProcessor
    lateinit var mrzScanner: MrzRecognizer
    var state: MrzScannerState = MrzScannerState()

    val scanning: AtomicBoolean = AtomicBoolean(false)
    val disposables = CompositeDisposable()

    /**
     * When true, frame processing is switched off after the first successful recognition.
     */
    var singleCodeScanningMode: Boolean = true

    override fun setListener(listener: MrzScannerContract.MrzScannerListener) {
        this.listener = listener
    }

    /**
     * This is read inside init, before any subclass fields are initialized, so an override must
     * return a constant rather than depend on subclass state.
     */
    open val layoutRes: Int
        get() = CameraViewLayouts.gallero_sdk_mrz_camera_view

    init {
        LayoutInflater.from(context).inflate(layoutRes, this, true)

        findViewById<TextView>(CameraViewIds.cancelBtn)!!.setOnClickListener {
            listener.onCancelSnapping()
        }

        findViewById<CheckableFrameLayout>(CameraViewIds.flashBtn)!!.setOnClickListener {
            listener.toggleFlash()
        }

        findViewById<Button>(CameraViewIds.enableCameraBtn)!!.setOnClickListener {
            listener.onPermissionSettingsRequested()
        }

        // INVISIBLE rather than GONE keeps the button's space in the layout on devices without a
        // flash.
        findViewById<CheckableFrameLayout>(CameraViewIds.flashBtn)!!.visibility =
            if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) View.VISIBLE else View.INVISIBLE

        findViewById<GalleroCameraView>(CameraViewIds.galleroCameraView)!!.setPreviewMode(CameraPreviewMode.FILL_IN)

        findViewById<GalleroCameraView>(CameraViewIds.galleroCameraView)!!.setCameraOpenCallback(MrzCameraStarter(this))
    }

    override fun render(newState: MrzScannerState) {
        this.state = newState

        // Each render call adds two new subscriptions without disposing earlier ones; they
        // accumulate until releaseCamera clears them. Stream errors go to the RxJava default error
        // consumer.
        this@MRZCameraView.disposables.add(newState.cameraPermissionGranted
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CameraPermissionConsumer<Any>(this), Functions.ERROR_CONSUMER))

        this@MRZCameraView.disposables.add(this.state.cameraClosed
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PreviewClosedConsumer<Any>(this), Functions.ERROR_CONSUMER))
    }

    override fun onResult(result: Result2<out MRZRecognitionResult?, out SdkLicenseError?>): Boolean {
        @Suppress("UNCHECKED_CAST")
        listener.onScanResult(result as Result2<MRZRecognitionResult, SdkLicenseError>)
        // For example, a Success whose value has recognitionSuccessful true disables the frame
        // handler, while a Success with false, a null value, or an error result leaves scanning
        // on.
        if (singleCodeScanningMode && result is Result2.Success<*>) {
            val recognitionResult = result.value as MRZRecognitionResult?
            if (recognitionResult?.recognitionSuccessful == true) {
                mrzScannerFrameHandler.enabled = false
            }
        }
        // Always reports false to the frame processor, whatever the result.
        return false
    }

    fun releaseCamera() {
        scanning.set(false)
        findViewById<GalleroCameraView>(CameraViewIds.galleroCameraView)!!.stopCamera()
        // clear disposes the current subscriptions but keeps the container usable, so a later
        // render can subscribe again; dispose would reject later additions.
        disposables.clear()
    }

    open fun updatePermissionView(hasPermission: Boolean) {
        findViewById<LinearLayout>(CameraViewIds.cameraPermissionView)!!.visibility = if (hasPermission) View.GONE else View.VISIBLE
    }

    /**
     * Detaching from the window always releases the camera and the subscriptions.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseCamera()
    }

    /**
     * Changes camera module parameters
     * @param cameraModule
     */
    open fun setCameraModule(cameraModule: CameraModule) {
        findViewById<GalleroCameraView>(CameraViewIds.galleroCameraView)!!.setCameraModule(cameraModule)
    }

    /**
     * Changes orientation mode of CameraView
     * @param cameraOrientationMode
     */
    open fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {
        when (cameraOrientationMode) {
            CameraOrientationMode.PORTRAIT -> findViewById<GalleroCameraView>(CameraViewIds.galleroCameraView)!!.lockPortrait(true)
            CameraOrientationMode.LANDSCAPE -> findViewById<GalleroCameraView>(CameraViewIds.galleroCameraView)!!.lockLandscape(true)
        }
    }

    companion object {
        /**
         * Stops camera
         * @param cameraView modifiable instance if [MRZCameraView]
         */
        @JvmStatic
        fun stopCamera(cameraView: MRZCameraView) {
            // Delegates to releaseCamera on the given view.
            cameraView.releaseCamera()
        }
    }
}
