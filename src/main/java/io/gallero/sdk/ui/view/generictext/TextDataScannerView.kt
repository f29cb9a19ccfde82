/*
 * Camera view for scanning generic text. It inflates its layout, wires the cancel, flash and
 * permission buttons to a replaceable listener, and configures the finder overlay and camera view.
 * render subscribes to the state's permission, camera-closed and step streams on the main thread,
 * and each subscription stays in disposables until stopCapture clears them. Recognition results
 * arrive through onResult, which forwards them to the listener and draws their word boxes once
 * elapsedTimer reports a timeout. Attaching to a window starts the timer's sensor; detaching stops
 * capture and unregisters that sensor.
 */
package io.gallero.sdk.ui.view.generictext

import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.camera2.Result2
import app.generictext.recognition.GenericTextRecognitionResult
import app.generictext.recognition.GenericTextRecognizer
import app.generictext.recognition.GenericTextRecognizerFrameHandler
import app.sdk.scanner.ui.R
import app.scan.jobs.ElapsedTimer
import app.textdata.CameraStartTask
import app.textdata.PermissionGrantedConsumer
import app.textdata.ResetConsumer
import app.textdata.StepStateConsumer
import app.textdata.TextDataScannerContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.camera.CameraModule
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.generictext.ui.WordboxPreviewView
import io.gallero.sdk.ui.camera.FinderAspectRatio
import io.gallero.sdk.ui.camera.ZoomFinderOverlayView
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import java.util.concurrent.atomic.AtomicBoolean

class TextDataScannerView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs),
  TextDataScannerContract, GenericTextRecognizerFrameHandler.Listener {

  /**
   * Set by each render call; reading it before the first render throws
   * UninitializedPropertyAccessException.
   */
  lateinit var state: TextDataScannerContract.State
  /**
   * Starts as NO_OP_LISTENER, so clicks and results have a listener to reach before setListener is
   * called.
   */
  private lateinit var listener: TextDataScannerContract.Listener
  @JvmField var genericTextRecognizer: GenericTextRecognizer? = null
  /**
   * Must be assigned before a validated successful result arrives, because onResult disables it at
   * that point.
   */
  lateinit var frameHandler: GenericTextRecognizerFrameHandler
  val cameraOpened = AtomicBoolean(false)
  val disposables = CompositeDisposable()

  @JvmField val elapsedTimer = ElapsedTimer(context)

  init {
    listener = TextDataScannerContract.Listener.Companion.NO_OP_LISTENER

    LayoutInflater.from(context)
      .inflate(R.layout.gallero_sdk_generic_text_camera_view, this, true)

    // Indexes 0, 1 and 2 select cancel, flash toggle and permission settings in
    // ButtonClickListener.
    findViewById<TextView>(R.id.cancelBtn)!!.setOnClickListener(
      TextDataScannerView.ButtonClickListener(
        0,
        this
      )
    )
    findViewById<CheckableFrameLayout>(R.id.flashBtn)!!.setOnClickListener(
      TextDataScannerView.ButtonClickListener(
        1,
        this
      )
    )
    findViewById<Button>(R.id.enableCameraBtn)!!.setOnClickListener(
      ButtonClickListener(2, this)
    )

    findViewById<ZoomFinderOverlayView>(R.id.finder_overlay)!!.apply {
      zoomLevel = 1.4f
      // 40 dp is converted to pixels and truncated, so a display density of 2.0 gives 80 px.
      setFixedFinderHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0f, resources.displayMetrics).toInt())
      setRequiredAspectRatios(listOf(FOUR_TO_ONE_ASPECT_RATIO))

    }

    findViewById<CheckableFrameLayout>(R.id.flashBtn)!!.apply {
      visibility = when {
        // INVISIBLE rather than GONE keeps the button's space in the layout on devices without a
        // flash.
        !context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) -> View.INVISIBLE
        else -> View.VISIBLE
      }
    }

    findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.apply {
      setPreviewMode(CameraPreviewMode.FILL_IN)
      setCameraOpenCallback(CameraStartTask(this@TextDataScannerView))
    }
  }

  override fun render(state: TextDataScannerContract.State) {
    this.state = state

    // Each render adds three new subscriptions, and they stay active until stopCapture or a detach
    // clears disposables.
    disposables.add(
      state.cameraPermissionGranted
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe(PermissionGrantedConsumer<Any>(this))
    )
    disposables.add(
      state.cameraClosed
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe(ResetConsumer<Any>(this))
    )
    disposables.add(
      state.currentStep
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe(StepStateConsumer<Any>(this))
    )
  }

  override fun setListener(listener: TextDataScannerContract.Listener) {
    this.listener = listener
  }

  @Suppress("UNCHECKED_CAST")
  override fun onResult(result: Result2<out GenericTextRecognitionResult, out SdkLicenseError>): Boolean {
    // Results that arrive before elapsedTimer reports a timeout are ignored entirely: they are
    // neither forwarded nor drawn.
    if (elapsedTimer.isTimedOut()) {
        // The unchecked cast drops the out projections so the result fits the listener's invariant
        // parameter type.
        listener.onResult(result as Result2<GenericTextRecognitionResult, SdkLicenseError>)
      if (result is Result2.Success<*>) {
        val value = result.value as GenericTextRecognitionResult
        // Only a validated result stops further frame handling, but word boxes are still drawn for
        // any success.
        if (value.validationSuccessful)
          this.frameHandler.enabled = false
        // post queues the preview update to run later on the view's UI thread.
        post {
          findViewById<WordboxPreviewView>(R.id.wordbox_preview)!!.apply {
            wordBoxes = value.wordBoxes
            invalidate()
          }
        }
      }
    }
    // Always returns false, whatever the result.
    return false
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // The sensor is started here and unregistered in onDetachedFromWindow, so each attach starts
    // it again.
    elapsedTimer.sensor.start(elapsedTimer.listener)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Stops the camera and drops render's subscriptions before the sensor is released.
    stopCapture()

    // Unregister the sensor listener of elapsedTimer
    val sensor = elapsedTimer.sensor
    sensor.listener = null
    sensor.sensorManager.unregisterListener(sensor)
  }

  fun stopCapture() {
    cameraOpened.set(false)
    findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.stopCamera()
    // clear, unlike dispose, leaves disposables usable for a later render.
    disposables.clear()
  }

  fun setCameraModule(cameraModule: CameraModule) {
    findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.setCameraModule(cameraModule)
  }

  fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {
    // Only PORTRAIT and LANDSCAPE lock the camera view; any other mode makes no lock call.
    when (cameraOrientationMode) {
      CameraOrientationMode.PORTRAIT -> {
        findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.lockPortrait(true)
      }
      CameraOrientationMode.LANDSCAPE -> {
        findViewById<GalleroCameraView>(R.id.galleroCameraView)!!.lockLandscape(true)
      }
      else -> {
      }
    }
  }

  /**
   * Views are looked up by id once and cached. An id with no match is looked up again on the next
   * call.
   */
  fun findViewCached(id: Int): View? {
    var v = viewCache[id]
    if (v == null) {
      v = findViewById(id)
      viewCache[id] = v
    }
    return v
  }

  private val viewCache = hashMapOf<Int, View?>()

  fun setGenericTextRecognizer(recognizer: GenericTextRecognizer) {
    genericTextRecognizer = recognizer
  }

  class ButtonClickListener(private val index: Int, private val target: TextDataScannerView) : OnClickListener {
    override fun onClick(v: View) {
      when (index) {
        0 -> target.listener.onCancelSnapping()
        1 -> target.listener.onFlashToggled()
        2 -> target.listener.onOpenPermissionSettings()
        else -> throw NullPointerException()
      }
    }
  }

  companion object {
    @JvmStatic
    fun stopView(view: TextDataScannerView) = view.stopCapture()

    @JvmStatic
    fun updatePermissionView(view: TextDataScannerView, permissionGranted: Boolean) {
      // Set to GONE when permission is granted, so the permission prompt takes no layout space;
      // otherwise it is VISIBLE.
      view.findViewById<LinearLayout>(R.id.cameraPermissionView)!!.visibility =
        if (permissionGranted) View.GONE
        else View.VISIBLE
    }

    /**
     * Width to height of 4.0 to 1.0, the only ratio passed to the finder overlay.
     */
    private val FOUR_TO_ONE_ASPECT_RATIO = FinderAspectRatio(4.0, 1.0)
  }
}
