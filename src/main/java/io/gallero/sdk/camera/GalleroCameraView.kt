package io.gallero.sdk.camera

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.hardware.Camera
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.commonsware.cwac.camera.CameraView
import com.commonsware.cwac.camera.PictureTransaction

import app.camera.view.CameraViewController
import app.camera.view.UiZoomable
import app.camera.view.support.FinderViewAttributes
import core.lib.impl.res.R
import app.camera2.Action
import app.camera2.AutoFocusTask
import app.camera2.CameraPreview
import app.camera2.CameraView2
import app.camera2.Finishable
import app.camera2.FlashResetTask
import app.camera2.FlashShowTask
import app.camera2.FrameListener
import app.camera2.FrameProcessor
import app.camera2.Lifecycle2
import app.camera2.Tag2
import app.license.SapInitializer
import core.lib.impl.util.check.ThreadChecker
import core.lib.impl.util.check.ThreadCheckerHolder
import app.thread.ThreadUtils

import io.gallero.sap.SdkFeature
import io.gallero.sdk.exceptions.camera.CameraConfigurationException

class GalleroCameraView(context: Context, attrs: AttributeSet?) :
        FrameLayout(context, attrs), CameraViewController, UiZoomable {

    /**
     * IDLE means no shot is in progress. PENDING_SHOOT means a shot is waiting for autofocus to
     * finish, and SHOOTING means a capture has been posted. Moving back to IDLE from either of the
     * other states notifies the take-picture callbacks.
     */
    private enum class State {
        IDLE,
        PENDING_SHOOT,
        SHOOTING
    }

    private val cameraStateCallbacks: MutableSet<Lifecycle2> = mutableSetOf()
    private val takePictureCallbacks: MutableSet<Finishable> = mutableSetOf()
    private var state = State.IDLE
    private val viewAttributes = FinderViewAttributes(context, attrs)
    private val threadChecker: ThreadChecker = ThreadCheckerHolder.instance

    /**
     * Delay after the focus completes before the picture is taken or the callbacks are notified
     */
    var delayAfterFocusCompleteMs: Long = 20L

    /**
     * Was the [CameraView2] started and is it running?
     */
    var running: Boolean = false

    /**
     * The view showing the white flash when a picture is taken
     */
    private lateinit var snapAnimationView: SnapFlashView

    /**
     * The camera host
     */
    private lateinit var cameraHost: CameraPreview

    /**
     * The underlying camera view
     */
    private lateinit var cameraView: CameraView2

    /**
     * Setup the default parameters of this instance
     */
    init {
        // The result is ignored here, so the view is built either way. setFlashEnabled repeats the
        // check before each shot.
        SapInitializer.getSapManager().checkFeature(SdkFeature.NoSdkFeature)

        snapAnimationView = SnapFlashView(context, null)
        cameraView = CameraView2(context)
        cameraHost = CameraPreview(context)
        cameraView.setCameraHost(cameraHost)
        cameraView.setAutofocusCallback(AutofocusListener())
        cameraView.setFinderViewId(finderViewId)
        // Index 0 keeps the camera view beneath the flash view added at index 1. onLayout treats
        // every child from index 1 onward as an overlay.
        addView(cameraView, 0, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER
        })
        // Add the SnapFlashView on top of the camera view.
        addView(snapAnimationView, 1, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    /**
     * Handles auto-focus completion events
     */
    inner class AutofocusListener : CameraView2.AutofocusCallback {

        /***
         * Takes the pending picture or resets the state after the configured delay
         */
        override fun onFocusComplete() {
            threadChecker.assertMainThread()

            // Check the internal state
            val runnable = Runnable {
                when (state) {
                    State.PENDING_SHOOT -> takePicture()
                    else -> {
                        // This focus pass had no pending shot, so release anyone waiting on a
                        // take-picture callback.
                        state = State.IDLE
                        notifyTakePictureCallbacks()
                    }
                }
            }

            postDelayed(runnable, delayAfterFocusCompleteMs)
        }
    }

    /**
     * Takes a picture, either right away or once the camera finishes auto-focusing.
     *
     * @param enabled If the camera should auto-focus before taking the picture
     */
    override fun takePicture(enabled: Boolean) {
        threadChecker.assertMainThread()

        if (!SapInitializer.getSapManager().checkFeature(SdkFeature.NoSdkFeature)) return

        // A new request cancels one already in flight, and the earlier request's callbacks are
        // notified. If the camera is stopped, nothing more happens.
        if (state != State.IDLE) {
            state = State.IDLE
            notifyTakePictureCallbacks()

            if (!running) {
                return
            }
        }

        // With true, the shot is deferred until onFocusComplete. When not running, the state is
        // marked pending but no focus pass is posted.
        if (enabled) {
            state = State.PENDING_SHOOT
            threadChecker.assertMainThread()
            if (running) {
                cameraView.threadChecker.assertMainThread()
                cameraView.post(AutoFocusTask(cameraView))
            }
        } else {
            takePicture()
        }
    }

    /**
     * Add a [FrameProcessor] to process camera frames
     *
     * @param frameHandler A [FrameProcessor]
     */
    override fun setFrameHandler(frameHandler: FrameProcessor) {
        // The buffer must be a CameraView2.PreviewFrameBuffer, or the cast throws ClassCastException.
        // The add is done under the list's own lock.
        val previewBuffer = cameraView.getPreviewBuffer() as CameraView2.PreviewFrameBuffer
        cameraView.threadChecker.assertMainThread()
        synchronized(previewBuffer.pendingFrames) {
            previewBuffer.pendingFrames.add(frameHandler)
        }
    }

    /**
     * Add a [FrameListener] to process camera pictures
     *
     * @param pictureCallback A [FrameListener]
     */
    override fun setPictureCallback(pictureCallback: FrameListener) {
        threadChecker.assertMainThread()

        cameraView.threadChecker.assertMainThread()
        val host = cameraView.cameraHost as CameraPreview
        host.threadChecker.assertMainThread()
        synchronized(host.frameListeners) {
            host.frameListeners.add(pictureCallback)
        }
    }

    /**
     * Resource id of the finder overlay view.
     */
    private val finderViewId: Int
        get() {
            // -1 means no finder id was given in the attributes, so the default finder_overlay id
            // is used.
            var viewId = viewAttributes.finderViewId; if (viewId == 0xffffffff.toInt()) viewId = R.id.finder_overlay;
            return viewId
        }

    /**
     * Get a list of supported picture sizes, or an empty list if no camera parameters are available.
     */
    val supportedPictureSizes: List<Camera.Size>
        get() {
            threadChecker.assertMainThread()
            // The parameters are null until the camera is open, so callers get an empty list
            // instead of null.
            return cameraView.cameraParameters?.supportedPictureSizes ?: emptyList()
        }

    /**
     * Get a list of supported preview sizes, or an empty list if no camera parameters are available.
     */
    val supportedPreviewSizes: List<Camera.Size>
        get() {
            threadChecker.assertMainThread()
            return cameraView.cameraParameters?.supportedPreviewSizes ?: emptyList()
        }

    /**
     * Snap a picture
     */
    private fun takePicture() {
        // This is set before anything is posted, so a focus completion or a new request in the
        // meantime sees a shot in progress.
        state = State.SHOOTING

        try {

            val cameraParameters = cameraView.cameraParameters
            val pictureTransaction = PictureTransaction(cameraHost)
            pictureTransaction.needBitmap(false)
            pictureTransaction.needByteArray(true)
            pictureTransaction.mirrorFFC(true)
            cameraParameters?.flashMode
            cameraView.threadChecker.assertMainThread()
            CameraView.mainHandler.post(CameraView.TakePictureTask(cameraView, pictureTransaction))
            snapAnimationView.post(FlashShowTask(snapAnimationView))
        } catch (e: IllegalStateException) {
            state = State.IDLE
            notifyTakePictureCallbacks()
        }
    }

    /**
     * Get an instance of [FrameProcessor] that matches [clazz]
     *
     * @param clazz
     * A [FrameProcessor]'s java class
     *
     * @return An instance of [FrameProcessor]
     */
    fun <T : FrameProcessor> findFrameHandler(clazz: Class<T>): T? {
        val previewBuffer = cameraView.getPreviewBuffer() as CameraView2.PreviewFrameBuffer
        cameraView.threadChecker.assertMainThread()
        // The class must match exactly, so subclasses of clazz are not found. If several handlers
        // share a class, the first one added wins.
        val handler = previewBuffer.pendingFrames.firstOrNull { it.javaClass == clazz }
        // The class is equal to clazz, so the cast holds. as? yields null when no handler was
        // found.
        @Suppress("UNCHECKED_CAST")
        return handler as? T
    }

    /**
     * Lock the camera orientation preventing further rotations.
     *
     * @param reverse
     * Whether to use a reversed landscape orientation
     */
    fun lockLandscape(reverse: Boolean) {
        threadChecker.assertMainThread()

        val context = cameraView.context
        // Only an Activity context gets a requested orientation. Otherwise only the camera view's
        // lock flags change.
        if (context is Activity) {
            context.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        cameraView.orientationLocked = true
        cameraView.reverseLandscape = reverse
    }

    /**
     * Lock the camera orientation preventing further rotations.
     *
     * @param reverse
     * Whether to use a reversed portrait orientation
     */
    fun lockPortrait(reverse: Boolean) {
        threadChecker.assertMainThread()

        val context = cameraView.context
        if (context is Activity) {
            context.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        cameraView.orientationLocked = true
        cameraView.reverseLandscape = reverse
    }

    /**
     * Stops receiving camera data.
     */
    fun stopCamera() {
        ThreadUtils.assertMainThread()
        threadChecker.assertMainThread()

        // This makes repeated calls no-ops. The state callbacks hear stop() only when the camera
        // was running.
        if (!running) return

        running = false
        if (state != State.IDLE) {
            state = State.IDLE
            notifyTakePictureCallbacks()
        }
        cameraView.threadChecker.assertMainThread()
        // Pending focus work is cancelled before the preview is torn down.
        cameraView.handler.removeCallbacks(cameraView.focusResetRunnable)
        cameraView.releaseFocusTasks()
        if (cameraView.previewStrategy.widget != null) {
            cameraView.removeView(cameraView.previewStrategy.widget)
        }
        cameraView.orientationHelper.disable()
        cameraView.previewReady = false

        // The preview callback is cleared under the frameBuffer lock, so it does not change while
        // code holding that lock uses it.
        synchronized(cameraView.frameBuffer) {
            cameraView.setPreviewCallback(null)
        }

        // Notify the state callbacks that the camera stopped
        cameraStateCallbacks.forEach {
            it.stop()
        }
    }

    /**
     * Start receiving camera data.
     */
    fun startCamera() {
        ThreadUtils.assertMainThread()
        threadChecker.assertMainThread()
        // Avoid double initialization
        if (running) return
        // If the feature is missing, running stays false, yet the preview is still attached and
        // start() is still sent. A later call then runs all of this again.
        running = SapInitializer.getSapManager().hasFeature(SdkFeature.NoSdkFeature)

        state = State.IDLE
        cameraView.threadChecker.assertMainThread()
        // This clears the orientation kept from the previous run.
        cameraView.orientationHelper.lastOrientation = -1
        (cameraView.previewStrategy.widget.parent as ViewGroup?)?.removeAllViews()
        cameraView.addView(cameraView.previewStrategy.widget)
        CameraView.mainHandler.post(CameraView.OpenCameraTask(cameraView))
        cameraView.previewReady = true

        cameraStateCallbacks.forEach {
            it.start()
        }
    }

    /**
     * Resumes the camera view after being paused.
     */
    fun resumePreview() {
        threadChecker.assertMainThread()

        if (!running) return

        state = State.IDLE

        cameraView.threadChecker.assertMainThread()
        // previewReady is set by startCamera and cleared by stopCamera, so nothing is resumed
        // after a stop.
        if (cameraView.previewReady) {
            CameraView.mainHandler.post(CameraView.RestartPreviewTask(cameraView))
        }
    }

    /**
     * Ensure that we hide the FlashSnap event on detach
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        snapAnimationView.post(FlashResetTask(snapAnimationView))
    }

    /**
     * Set if flash is enabled or not.
     *
     * @param enabled
     * Enable flash
     */
    fun setFlashEnabled2(enabled: Boolean) {
        threadChecker.assertMainThread()

        if (!running) return

        val cameraParameters = cameraView.cameraParameters
        // Flash counts as supported if any mode other than "off" is offered
        var flashSupported = false
        if (cameraParameters != null) {
            val supportedFlashModes = cameraParameters.supportedFlashModes
            // For example, [off] is unsupported, [off, torch] is supported, and null or empty is
            // unsupported.
            if (supportedFlashModes != null && supportedFlashModes.isNotEmpty() &&
                    (supportedFlashModes.size != 1 || supportedFlashModes[0] != Camera.Parameters.FLASH_MODE_OFF)) {
                flashSupported = true
            }
        }

        if (flashSupported) {
            // This uses torch, a steady light, not flash on capture. When flash is unsupported,
            // the request is silently dropped.
            cameraView.setFlashMode(if (enabled) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF)
        }
    }

    /**
    * Sets if a sound is played when auto-focusing.
    */
    fun setAutoFocusSound(enabled: Boolean) {
        threadChecker.assertMainThread()

        cameraHost.autoFocusEnabled = enabled
    }

    /**
     * Set the range for the optical zoom.
     */
    fun setOpticalZoomRange(zoomRange: ZoomRange) {
        threadChecker.assertMainThread()

        // minZoomScale and maxZoomScale must be between 0 and 1
        val first = zoomRange.minZoomFactor
        val second = zoomRange.maxZoomFactor
        // For example, (0.2, 0.8) passes and (0.8, 0.2) fails. NaN fails every comparison, so it
        // is rejected too.
        if (first >= 0 && first <= 1 && second >= 0 && second <= 1 && first <= second) {
            cameraView.setOpticalZoomRange(zoomRange)
            return
        }

        throw CameraConfigurationException("Invalid zoom range value!")
    }

    /**
     * Sets the picture size and applies it as the default picture size of the camera view.
     *
     * @param pictureSize
     * The desired picture size
     */
    fun setPictureSize(pictureSize: Camera.Size) {
        threadChecker.assertMainThread()

        // The host and the view are both updated so that they agree on the size.
        cameraHost.pictureSize = pictureSize
        cameraView.setDefaultPictureSize(pictureSize)
    }

    /**
     * Set the preview mode that will be used.
     *
     * @param mode
     * The preview mode
     */
    fun setPreviewMode(mode: CameraPreviewMode) {
        threadChecker.assertMainThread()

        cameraHost.previewMode = mode
    }

    /**
     * Set the currently used preview size.
     *
     * @param previewSize
     * The preview size
     */
    fun setPreviewSize(previewSize: Camera.Size) {
        threadChecker.assertMainThread()
        cameraHost.previewSize = previewSize
        cameraView.setDefaultPreviewSize(previewSize)
    }

    /**
     * Sets if we should play a sound when taking a picture or not.
     *
     * @param enabled
     * Play sound
     */
    fun setShutterSound(enabled: Boolean) {
        threadChecker.assertMainThread()

        cameraHost.focusLocked = enabled
        cameraView.setShutterSound(enabled)
    }

    /**
     * Re-applies the focus mode of the camera.
     */
    override fun cancelFocus() {
        threadChecker.assertMainThread()

        if (!running) return

        cameraView.applyFocusMode()
    }

    /**
     * Notify the [Finishable.finish] on all
     * [.takePictureCallbacks]
     */
    private fun notifyTakePictureCallbacks() {
        // mutableSetOf keeps insertion order, so callbacks finish in the order they were added.
        takePictureCallbacks.forEach {
            it.finish()
        }
    }

    /**
     * Add a [Lifecycle2] to the list which will receive notifications
     * when the camera starts and stops.
     *
     * @param cameraStateCallback
     * A [Lifecycle2]
     */
    override fun setCameraStateCallback(cameraStateCallback: Lifecycle2) {
        threadChecker.assertMainThread()

        // Because this is a set, adding the same instance twice registers it once. Nothing here
        // ever removes it.
        this.cameraStateCallbacks.add(cameraStateCallback)
    }

    /**
     * Sets a callback to be called on taking a picture.
     */
    override fun setTakePictureCallback(cameraTakePictureCallback: Finishable) {
        threadChecker.assertMainThread()

        this.takePictureCallbacks.add(cameraTakePictureCallback)
    }

    /**
     * @see CameraView2.getPreviewBuffer
     */
    val previewBuffer: Tag2 get() = cameraView.getPreviewBuffer()

    /**
     * Pauses the camera view.
     */
    fun pausePreview() {
        threadChecker.assertMainThread()

        if (!running) return

        state = State.IDLE
        cameraView.pausePreview()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        threadChecker.assertMainThread()

        super.onLayout(changed, left, top, right, bottom)
        // Before the preview child exists, the overlays keep the default FrameLayout layout.
        val cameraChild = cameraView.getChildAt(0) ?: return
        val childCount = childCount
        // AT_MOST keeps overlays within the preview size. Each overlay is then placed exactly on
        // the preview's rectangle, even if it measured smaller.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(cameraChild.width, View.MeasureSpec.AT_MOST)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(cameraChild.height, View.MeasureSpec.AT_MOST)

        // The loop starts at 1 to skip the camera view added at index 0 in init.
        for (i in 1 until childCount) {
            val child = getChildAt(i)
            if (child is CameraView2) continue
            child.measure(widthMeasureSpec, heightMeasureSpec)
            child.layout(cameraChild.left, cameraChild.top, cameraChild.right, cameraChild.bottom)
        }

    }

    fun setAutoFocusOnTouch(autoFocusOnTouch: Boolean) {
        cameraView.setAutoFocusOnTouch(autoFocusOnTouch)
    }

    fun setCameraModule(cameraModule: CameraModule) {
        threadChecker.assertMainThread()

        cameraView.setCameraModule(cameraModule)
    }

    fun setCameraOpenCallback(cameraOpenCallback: Action) {
        threadChecker.assertMainThread()

        cameraView.setCameraOpenCallback(cameraOpenCallback)
    }

    fun setOpticalZoomLevel(zoomLevel: Float) {
        threadChecker.assertMainThread()

        // zoomLevel must be between 0 and 1
        if (!(zoomLevel >= 0) || !(zoomLevel <= 1)) {
            throw CameraConfigurationException("Invalid zoom level value!")
        }

        cameraView.setOpticalZoomLevel(zoomLevel)
    }

    override fun setUiZoomLevel(zoomLevel: Float) {
        // This scales the whole view, overlays included, about its pivot (the center by default).
        // It does not change the optical zoom.
        scaleX = zoomLevel
        scaleY = zoomLevel
    }
}
