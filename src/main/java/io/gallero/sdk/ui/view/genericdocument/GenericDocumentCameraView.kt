/*
 * Provides a camera screen for document recognition: it inflates a layout with a camera preview,
 * cancel, flash and enable-camera buttons, and a permission overlay. Button clicks and recognition
 * results go to a single replaceable listener. render subscribes on the main thread to the
 * permission and camera-closed streams of each new state and collects those subscriptions.
 * stopCamera, which also runs on detach, stops the preview and clears those subscriptions.
 * setDocumentRecognizer must be called before the document-type and sharpness setters, which do
 * nothing while no recognizer is set.
 */
package io.gallero.sdk.ui.view.genericdocument

import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.tallavan.activity.CameraContract
import app.tallavan.activity.CameraPermissionHandler
import app.tallavan.activity.CameraSignalHandler
import app.tallavan.activity.CameraStartAction
import app.camera2.Result2
import app.genericdocument.recognition.GenericDocumentRecognizer
import app.genericdocument.recognition.GenericDocumentRecognizerFrameHandler
import app.ui.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper.RequestMax
import io.gallero.genericdocument.entity.RootDocumentType
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.camera.CameraModule
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.genericdocument.GenericDocumentRecognitionResult
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import java.util.concurrent.atomic.AtomicBoolean

class GenericDocumentCameraView(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs), CameraContract, GenericDocumentRecognizerFrameHandler.Listener {

    /**
     * Replaced by every render call.
     */
    var state: CameraContract.State = CameraContract.State()

    /**
     * The no-op default lets clicks and results arrive safely before setListener; ClickHandler
     * reads this field directly.
     */
    @JvmField
    var listener: CameraContract.Listener = CameraContract.Listener.Companion.noOpListener

    /**
     * Null until setDocumentRecognizer is called.
     */
    @JvmField var documentRecognizer: GenericDocumentRecognizer? = null
    var frameHandler: GenericDocumentRecognizerFrameHandler? = null
    /**
     * Only stopCamera writes this, and only to false.
     */
    val snappingActive = AtomicBoolean(false)
    /**
     * clear() disposes the held subscriptions but keeps the container usable, so render can add
     * new ones after stopCamera.
     */
    val disposables = CompositeDisposable()

    init {
        // attachToRoot is true, so the children become part of this FrameLayout and the
        // findViewById lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.gallero_sdk_generic_document_camera_view, this, true)

        findViewById<View>(R.id.cancelBtn)!!.setOnClickListener(ClickHandler(0, this))

        findViewById<View>(R.id.flashBtn)!!.setOnClickListener(ClickHandler(1, this))

        findViewById<View>(R.id.enableCameraBtn)!!.setOnClickListener(ClickHandler(2, this))

        // INVISIBLE hides the flash button but keeps its space in the layout.
        findViewById<View>(R.id.flashBtn)!!.visibility =
            if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) View.VISIBLE else View.INVISIBLE

        findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.setPreviewMode(CameraPreviewMode.FILL_IN)

        findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.setCameraOpenCallback(CameraStartAction(this))
    }

    /**
     * Each call adds two more subscriptions; earlier ones remain active until stopCamera clears
     * them.
     */
    override fun render(newState: CameraContract.State) {
        state = newState

        // The missing-error consumer sends stream errors to RxJava's global error handler, and
        // RequestMax requests an unbounded number of items.
        disposables.add(state.cameraPermissionGranted
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                CameraPermissionHandler<Any>(this),
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION,
                RequestMax.INSTANCE
            ))

        disposables.add(state.cameraClosed
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                CameraSignalHandler<Any>(this),
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION,
                RequestMax.INSTANCE
            ))

    }

    /**
     * The unchecked cast only drops the out-projection so the listener's invariant parameter type
     * accepts the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onResult(result: Result2<out GenericDocumentRecognitionResult, out SdkLicenseError>): Boolean {

        listener.onRecognitionResult(result as Result2<GenericDocumentRecognitionResult, SdkLicenseError>)

        // Always returns false after forwarding.
        return false
    }

    /**
     * The flag is reset first, then the preview is stopped, then the state subscriptions are
     * disposed.
     */
    fun stopCamera() {
        snappingActive.set(false)
        findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.stopCamera()
        disposables.clear()
    }

    /**
     * Leaving the window stops the camera, so a removed view keeps no camera or subscriptions
     * running.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopCamera()
    }

    fun setAcceptedDocumentTypes(documentTypes: List<RootDocumentType>) {
        documentRecognizer?.setDocumentTypes(documentTypes)
    }

    fun setCameraModule(cameraModule: CameraModule) {
        findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.setCameraModule(cameraModule)
    }

    /**
     * Modes other than PORTRAIT and LANDSCAPE leave the orientation lock unchanged.
     */
    fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {
        when (cameraOrientationMode) {
            CameraOrientationMode.PORTRAIT -> findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.lockPortrait(true)
            CameraOrientationMode.LANDSCAPE -> findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.lockLandscape(true)
            else -> {}
        }
    }

    fun setDocumentRecognizer(recognizer: GenericDocumentRecognizer) {
        documentRecognizer = recognizer
    }

    override fun setListener(listener: CameraContract.Listener) {
        this.listener = listener
    }

    fun setSharpnessAcceptanceFactor(sharpnessAcceptanceFactor: Float) {
        documentRecognizer?.setAcceptedSharpnessScore(sharpnessAcceptanceFactor)
    }

    companion object {

        /**
         * GONE removes the overlay from layout when permission is granted; otherwise it is shown
         * over the camera.
         */
        @JvmStatic
        fun updatePermissionView(view: GenericDocumentCameraView, hasPermission: Boolean) {
            if (hasPermission) {
                view.findViewById<View>(R.id.cameraPermissionView)!!.visibility = View.GONE
            } else {
                view.findViewById<View>(R.id.cameraPermissionView)!!.visibility = View.VISIBLE
            }
        }

        /**
         * Has the same effect as calling stopCamera on the view.
         */
        @JvmStatic
        fun stopScanning(view: GenericDocumentCameraView) {
            view.stopCamera()
        }
    }
}
