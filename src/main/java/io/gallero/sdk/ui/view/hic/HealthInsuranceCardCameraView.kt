/*
 * Hosts the health insurance card camera screen. It inflates its layout, sends button clicks to
 * the current listener, and shows status text under the finder for each recognition result. A
 * caller drives it through render, whose ViewState streams are observed on the main thread and
 * replace the previous subscriptions, and through setListener, which swaps out a listener that
 * starts as a no-op. Results arrive in onResult, which posts a text update to the finder view and
 * passes the result on to the listener. stopScanning, which also runs on detach, stops the camera
 * and drops the subscriptions.
 */
package io.gallero.sdk.ui.view.hic

import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.gallero.hicscanner.model.HealthInsuranceCardDetectionStatus
import io.gallero.hicscanner.model.HealthInsuranceCardRecognitionResult
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.camera.CameraModule
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import java.util.concurrent.atomic.AtomicBoolean
import app.camera2.Result2
import f.a.a.ehic.HealthInsuranceCardFrameHandler
import f.a.a.ehic.HealthInsuranceCardFrameHandler.HealthInsuranceCardListener
import f.a.a.ehic.HealthInsuranceCardScanner
import sdk.internal.core.ui.hic.R
import app.hic.camera.CameraClosedConsumer
import app.hic.camera.CameraPermissionConsumer
import app.hic.camera.CameraReadyCallback
import app.hic.camera.HealthInsuranceCardView
import app.hic.camera.HealthInsuranceCardView.HealthInsuranceCardViewListener
import app.hic.camera.HealthInsuranceCardView.HealthInsuranceCardViewListener.ListenerHolder
import app.hic.camera.HealthInsuranceCardView.ViewState

class HealthInsuranceCardCameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs), HealthInsuranceCardView, HealthInsuranceCardListener {

    /**
     * stopScanning resets this flag to false.
     */
    internal val cameraActive = AtomicBoolean(false)
    /**
     * Holds the subscriptions made in render. It is cleared on each render and in stopScanning.
     */
    internal val disposables = CompositeDisposable()

    internal var state: ViewState = ViewState();
    /**
     * Starts as a no-op, so clicks and results that arrive before setListener is called go nowhere
     * instead of failing.
     */
    internal var listener: HealthInsuranceCardViewListener = ListenerHolder.noOpListener

    internal var hicScanner: HealthInsuranceCardScanner? = null
    internal lateinit var healthInsuranceCardScannerFrameHandler: HealthInsuranceCardFrameHandler

    /**
     * This and the three texts below are custom status messages. An empty value makes
     * updateFinderDescription fall back to the themed attribute string.
     */
    var detectionStatusFailedDetectionText = ""
        set(value) {
            field = value
        }

    var detectionStatusFailedValidationText = ""
        set(value) {
            field = value
        }

    var detectionStatusSuccessText = ""
        set(value) {
            field = value
        }

    var detectionStatusDefaultText = ""
        set(value) {
            field = value
        }

    init {
        // Passing attachToRoot as true puts the layout directly under this FrameLayout, so the
        // findViewById calls below can find its children.
        LayoutInflater.from(context).inflate(R.layout.gallero_sdk_hic_camera_view, this, true)

        // The numbers 0, 1 and 2 select the cancel, flash and settings branches of ClickHandler.
        findViewById<android.widget.TextView>(R.id.cancelBtn)!!
            .setOnClickListener(ClickHandler(0, this))
        findViewById<CheckableFrameLayout>(R.id.flashBtn)!!
            .setOnClickListener(ClickHandler(1, this))
        findViewById<android.widget.Button>(R.id.enableCameraBtn)!!
            .setOnClickListener(ClickHandler(2, this))

        val flashBtn = findViewById<CheckableFrameLayout>(R.id.flashBtn)!!
        val pm = context.packageManager
        val hasFlash = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
        if (!hasFlash) {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            flashBtn.visibility = View.INVISIBLE
        } else {
            flashBtn.visibility = View.VISIBLE
        }

        // set FILL_IN as default preview mode
        findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.apply {
            setPreviewMode(CameraPreviewMode.FILL_IN)
            setCameraOpenCallback(
                CameraReadyCallback(
                    this@HealthInsuranceCardCameraView
                )
            )
        }
    }

    override fun render(newState: ViewState) {
        this.state = newState

        // Each render replaces the subscriptions of the previous state. Both
        // consumers touch views, so they run on the main thread.
        disposables.clear()
        disposables.add(
            state.cameraPermissionGranted
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    CameraPermissionConsumer<Boolean>(this@HealthInsuranceCardCameraView)
                )
        )

        disposables.add(
            state.cameraClosed.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CameraClosedConsumer<Any>(this@HealthInsuranceCardCameraView))
        )
    }

    /**
     * Shows the permission panel only while permission is missing: true gives GONE and false gives
     * VISIBLE. It acts on the view passed in, not on this one.
     */
    fun updatePermissionView(view: HealthInsuranceCardCameraView, cameraPermissionGranted : Boolean) {
        val buttonsContainerView = view.findViewById<LinearLayout>(R.id.cameraPermissionView)!!
        buttonsContainerView.visibility = when(cameraPermissionGranted) {
            true -> View.GONE
            false -> View.VISIBLE
        }
    }

    /**
     * A null status leaves the finder text unchanged. A failed result produces a null status.
     */
    private fun updateFinderDescription(view: HealthInsuranceCardCameraView, status: HealthInsuranceCardDetectionStatus?) {
        status?.let {
            val text: String
            val textIdAttr: Int

            // Branches on the enum ordinal, so it depends on the declaration order of
            // HealthInsuranceCardDetectionStatus: 0 is success, 1 is failed detection, 2 is failed
            // validation, and any later constant gets the default text.
            when (status.ordinal) {
                0 -> {
                    text = view.detectionStatusSuccessText
                    textIdAttr = R.attr.hic_detection_status_success_text
                }

                1 -> {
                    text = view.detectionStatusFailedDetectionText
                    textIdAttr = R.attr.hic_detection_status_failed_detection_text
                }

                2 -> {
                    text = view.detectionStatusFailedValidationText
                    textIdAttr = R.attr.hic_detection_status_failed_validation_text
                }

                else -> {
                    text = view.detectionStatusDefaultText
                    textIdAttr = R.attr.hic_finder_description
                }
            }

            val finderDescriptionView = view.findViewById<TextView>(R.id.finder_description)!!
            if (text == "") {
                // no custom text set, fall back to the themed string resource
                val typedArray = view.context.obtainStyledAttributes(intArrayOf(textIdAttr))
                // getResourceId returns 0 if the theme lacks the attribute. The recycle in finally
                // frees the TypedArray even if the read throws.
                val textIdVal = try {
                    typedArray.getResourceId(0, 0)
                } finally {
                    typedArray.recycle()
                }
                finderDescriptionView.setText(textIdVal)
            } else {
                finderDescriptionView.text = text
            }
        }
    }

    /**
     * The text update is only posted to the view's queue, so it runs on the UI thread after
     * listener.onResult below has already been called.
     */
    override fun onResult(result: Result2<out HealthInsuranceCardRecognitionResult?, out SdkLicenseError>): Boolean {

        when (result) {
            is Result2.Success<*> -> {
                // A success whose value is null also yields a null status, which leaves the text
                // as it is.
                val runnable = Runnable { updateFinderDescription(this, (result.value as HealthInsuranceCardRecognitionResult?)?.status) };
                findViewById<TextView>(R.id.finder_description)!!.post(runnable)
            }

            is Result2.Failure<*> -> {
                val runnable = Runnable { updateFinderDescription(this, null) };
                findViewById<TextView>(R.id.finder_description)!!.post(runnable)
            }
        }

        // The cast only narrows the out-projected type; the listener receives the same object.
        @Suppress("UNCHECKED_CAST")
        listener.onResult(result as Result2<HealthInsuranceCardRecognitionResult, SdkLicenseError>)
        // Returns false for every result.
        return false
    }

    /**
     * The action code matches those given in init: 0 requests cancel, 1 toggles the flash, 2 opens
     * settings, and any other code does nothing.
     */
    private class ClickHandler(val action: Int, val owner: HealthInsuranceCardCameraView) :
        OnClickListener {
        override fun onClick(v: View?) {
            when (action) {
                0 -> owner.listener!!.onCancelRequested()
                1 -> owner.listener!!.onFlashToggled()
                2 -> owner.listener!!.onSettingsRequested()
                else -> {
                }
            }
        }

    }

    override fun setListener(listener: HealthInsuranceCardViewListener) {
        this.listener = listener
    }

    /**
     * Also runs from onDetachedFromWindow, so calling it explicitly and then detaching calls
     * stopCamera twice.
     */
    fun stopScanning() {
        cameraActive.set(false)
        findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.stopCamera()
        disposables.clear()
    }

    /**
     * Stops the given view, not necessarily this one.
     */
    fun stopViewScanning(view: HealthInsuranceCardCameraView) {
        view.stopScanning()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopScanning()
    }

    fun setCameraModule(cameraModule: CameraModule) {
        findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.setCameraModule(cameraModule)
    }

    fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {
        // Ordinal 0 locks portrait and 1 locks landscape; other modes leave the lock as it is.
        // This depends on the declaration order of CameraOrientationMode.
        when (cameraOrientationMode.ordinal) {
            0 -> findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.lockPortrait(
                true
            )
            1 -> findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.lockLandscape(
                true
            )
            else -> {
            }
        }
    }

    fun setHicScanner(hicScanner: HealthInsuranceCardScanner) {
        this.hicScanner = hicScanner
    }
}
