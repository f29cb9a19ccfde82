/*
 * Id card camera layout that inflates its own buttons and camera view, sends button clicks and
 * scan results to a CameraContract listener, and subscribes to state streams when rendered. render
 * stores the new state and adds two main-thread subscriptions to disposables. stopScanning, also
 * run on detach and through release, stops the camera, clears those subscriptions and resets
 * isScanning. Setters that forward to the scanner do nothing until setIdScanner has run.
 */
package io.gallero.sdk.ui.view.idcard

import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import f.a.a.idcard.IdCardFrameHandler
import f.a.a.idcard.IdCardScanner
import app.camera2.Result2
import core.scanning.sdk.ui.R
import app.idcard.camera.CameraContract
import app.idcard.camera.CameraOpenedObserver
import app.idcard.camera.IdCardCameraStarter
import app.idcard.camera.PermissionGrantedObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.camera.CameraModule
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.idcardscanner.IdScanResult
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import java.util.concurrent.atomic.AtomicBoolean

class IdCardCameraView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), CameraContract, IdCardFrameHandler.IdCardListener {

    /**
     * Null until setIdScanner runs; setAcceptedDocumentTypes and setSharpnessAcceptanceFactor skip
     * silently while it is null, so set the scanner first.
     */
    internal var idCardScanner: IdCardScanner? = null

    /**
     * Keeps its default until the first render call replaces it.
     */
    internal var state: CameraContract.State = CameraContract.State()
    /**
     * The empty listener stands in until setListener runs, so button clicks and results never
     * need a null check.
     */
    internal var listener: CameraContract.Listener = CameraContract.Listener.Companion.EMPTY
    internal var presenter: IdCardFrameHandler? = null
    internal val isScanning = AtomicBoolean(false)

    /**
     * stopScanning clears rather than disposes it, so later render calls can still add
     * subscriptions.
     */
    internal val disposables = CompositeDisposable()

    init {
        // Attached to this layout so the view lookups below find the buttons and the camera.
        LayoutInflater.from(context).inflate(R.layout.gallero_sdk_idcard_camera_view, this, true)

        // The integer codes match ButtonClickListener.onClick: 0 cancels, 1 toggles the flash, 2
        // opens permission settings.
        findViewById<View>(R.id.cancelBtn)!!.setOnClickListener(ButtonClickListener(0, this))
        findViewById<View>(R.id.flashBtn)!!.setOnClickListener(ButtonClickListener(1, this))
        findViewById<View>(R.id.enableCameraBtn)!!.setOnClickListener(ButtonClickListener(2, this))

        // INVISIBLE rather than GONE keeps the flash button's space in the layout on devices
        // without a flash.
        findViewById<View>(R.id.flashBtn)!!.visibility = if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.setPreviewMode(CameraPreviewMode.FILL_IN)
        findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.setCameraOpenCallback(IdCardCameraStarter(this))
    }

    /**
     * Subscriptions from earlier calls stay in disposables until stopScanning clears them.
     */
    override fun render(newState: CameraContract.State) {
        state = newState
        // Subscribing and delivery both happen on the main thread, where view changes have to run.
        disposables.add(state.cameraPermissionGranted
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PermissionGrantedObserver<Boolean>(this)))

        disposables.add(state.cameraClosed
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CameraOpenedObserver<Any>(this)))
    }

    /**
     * The unchecked cast only drops the out projection; the same result object reaches the
     * listener.
     */
    override fun onResult(result: Result2<out IdScanResult, out SdkLicenseError>): Boolean {
        @Suppress("UNCHECKED_CAST")
        listener.onScanResult(result as Result2<IdScanResult, SdkLicenseError>)
        return false
    }

    /**
     * Clearing the subscriptions here means the next render starts with only its own two.
     */
    fun stopScanning() {
        isScanning.set(false)
        findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.stopCamera()
        disposables.clear()
    }

    /**
     * Ties the camera and the subscriptions to the view's window attachment.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopScanning()
    }

    fun setAcceptedDocumentTypes(documentTypes: ArrayList<IdScanResult.DocumentType>) {
        idCardScanner?.setDocumentTypes(documentTypes)
    }

    fun setCameraModule(cameraModule: CameraModule) {
        findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.setCameraModule(cameraModule)
    }

    /**
     * Any other mode changes no lock, so an earlier portrait or landscape lock stays in place.
     */
    fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {
        when(cameraOrientationMode) {
            CameraOrientationMode.PORTRAIT -> findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.lockPortrait(true)
            CameraOrientationMode.LANDSCAPE -> findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.lockLandscape(true)
            else -> Unit
        }
    }

    fun setIdScanner(idCardScanner: IdCardScanner) {
        this.idCardScanner = idCardScanner
    }

    override fun setListener(listener: CameraContract.Listener) {
        this.listener = listener
    }

    fun setSharpnessAcceptanceFactor(sharpnessAcceptanceFactor: Float) {
        idCardScanner?.setAcceptedSharpnessScore(sharpnessAcceptanceFactor)
    }

    companion object {
        // hides the camera permission view once the permission is granted
        @JvmStatic
        fun setCameraPermissionVisible(view: IdCardCameraView, permissionGranted: Boolean) {
            // The permission view shows again whenever permission is reported as not granted.
            view.findViewById<View>(R.id.cameraPermissionView)!!.visibility = if (permissionGranted) View.GONE else View.VISIBLE
        }

        /**
         * Delegates to stopScanning, so it stops the camera and clears the render subscriptions.
         */
        @JvmStatic
        fun release(view: IdCardCameraView) {
            view.stopScanning()
        }
    }

    /**
     * The view's listener is read at click time, so a listener set after init still receives the
     * clicks.
     */
    class ButtonClickListener(private val action: Int, private val cameraView: IdCardCameraView) : View.OnClickListener {

        override fun onClick(view: View) {
            // Codes other than 0, 1 and 2 do nothing.
            when (action) {
                0 -> cameraView.listener.cancelSnapping()
                1 -> cameraView.listener.toggleFlash()
                2 -> cameraView.listener.openPermissionSettings()
            }
        }
    }
}
