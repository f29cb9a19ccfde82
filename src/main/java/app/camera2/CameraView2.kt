/*
 * Adds touch-to-focus, pinch and programmatic zoom, a mirrored front-camera preview, finder-view
 * geometry and a preview-frame pipeline to a CameraView. The camera is kept in onCameraOpened, and
 * previewCreated posts InitPreviewTask once previewReady is set and parameters exist. initPreview
 * then configures parameters, focus areas and zoom, mirrors the front preview, allocates frame
 * buffers, calls super.initPreview and schedules applyFocusMode one second later. A single-pointer
 * touch draws focusRect and posts AutoFocusTask; onAutoFocus and cancelFocus clear focusPending
 * and recolor the rectangle through flashFocusIndicator. PreviewFrameBuffer feeds camera frames to
 * a single-thread executor that is shut down on detach and rebuilt on reattach.
 */
package app.camera2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.hardware.Camera
import android.os.Handler
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.camera3.CameraUtils
import app.log.LoggerHolder
import app.res2.Dimen
import com.commonsware.cwac.camera.CameraHost
import com.commonsware.cwac.camera.CameraView
import com.commonsware.cwac.camera.DeviceProfile
import core.lib.impl.util.check.ThreadCheckerHolder
import io.gallero.sdk.camera.CameraModule
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.camera.ZoomRange
import io.gallero.sdk.exceptions.camera.CameraParametersException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class CameraView2(context: Context) : CameraView(context) {
    /**
     * Invoked on the view's thread after every auto-focus result, whether or not a touch focus was
     * pending; setAutofocusCallback swaps a null argument for NO_OP_CALLBACK.
     */
    interface AutofocusCallback {
        fun onFocusComplete()

        companion object {
            /**
             * No op [AutofocusCallback] singleton.
             */
            val NO_OP_CALLBACK: AutofocusCallback = object : AutofocusCallback {
                override fun onFocusComplete() = Unit
            }
        }
    }

    /**
     * Bound to the looper of the thread that builds the view, and used only to delay and cancel
     * focusResetRunnable.
     */
    @JvmField internal val handler = Handler()
    /**
     * Posted one second after initPreview; removed by cancelFocus and when an auto-focus result
     * arrives while focusPending is true.
     */
    @JvmField internal val focusResetRunnable = Runnable { applyFocusMode() }
    /**
     * Set in onAutoFocus to the current time on success and to 0 on failure.
     */
    @JvmField internal var lastFocusTime: Long = 0
    /**
     * Points read by the areas getter as fractions of the preview, where 0 and 1 are the edges;
     * only used when focusRect is null, and cleared by initPreview.
     */
    internal var focusPoints: List<PointF> = emptyList()
    @JvmField internal var autoFocusOnTouch = true
    /**
     * While true, onTouchEvent starts no new touch focus; cancelFocus, onAutoFocus and initPreview
     * clear it.
     */
    @JvmField internal var focusPending = false
    /**
     * Gates both previewCreated and initPreview; while false, neither configures the camera.
     */
    internal var previewReady = false
    @JvmField internal val focusPaint = Paint()
    /**
     * A square in view pixels around the last touch, drawn by dispatchDraw and mapped into camera
     * areas by the areas getter.
     */
    internal var focusRect: Rect? = null
    internal val frameBuffer = PreviewFrameBuffer()
    @JvmField internal val logger = LoggerHolder.logger
    internal val threadChecker = ThreadCheckerHolder.instance
    @JvmField internal var autofocusCallback: AutofocusCallback = AutofocusCallback.NO_OP_CALLBACK
    /**
     * Posted to run after each camera open; setCameraOpenCallback replaces null with Action.NONE.
     */
    internal var cameraOpenCallback: Action = Action.NONE
    /**
     * -1 means no finder view; otherwise the id is looked up in the view's grandparent.
     */
    internal var finderViewId = -1
    internal val pinchZoomEnabled = AtomicBoolean(true)
    /**
     * A fraction of the camera's maxZoom; -1 means unset, and initPreview then leaves zoom alone.
     * For example, 0.5 with maxZoom 60 gives zoom 30.
     */
    internal var opticalZoomLevel = -1f
    /**
     * Assigned in onCameraOpened; null before the first open.
     */
    @JvmField internal var camera: Camera? = null
    @JvmField internal var zoomRange = ZoomRange()
    internal var scaleDetector: ScaleGestureDetector? = null

    init {
        // White marks a rectangle whose focus result is not shown yet; flashFocusIndicator
        // compares against Color.WHITE.
        focusPaint.color = resources.getColor(android.R.color.white)
        focusPaint.style = Paint.Style.STROKE
        focusPaint.strokeWidth = resources.getDimension(Dimen.touch_focus_polygon_width)
        focusPaint.isAntiAlias = true
    }

    @JvmField internal val finderInnerThreshold = context.resources.getDimensionPixelSize(Dimen.default_finder_inner_threshold)
    @JvmField internal val finderOuterThreshold = context.resources.getDimensionPixelSize(Dimen.default_finder_outer_threshold)

    /**
     * Runs when a zoom started by ZoomRunnable completes, and writes the camera's current
     * parameters back through setCameraParametersSync.
     */
    class ZoomParametersCallback(
            private val camera: Camera,
            private val zoomRunnable: ZoomRunnable
    ) : Runnable {
        override fun run() {
            zoomRunnable.cameraView.setCameraParametersSync(camera.parameters)
        }
    }

    class ZoomRunnable(val cameraView: CameraView2) : Runnable {
        override fun run() {
            // The label lets the completion callback receive this Camera rather than the runnable.
            cameraView.camera?.run zoomCamera@{
                try {
                    val params = parameters
                    val currentZoom = params.zoom
                    // toInt truncates: maxZoom 40 at level 0.33 gives 13.2, so zoom 13. zoomTo
                    // runs only when that differs from the current zoom.
                    val newZoom = (params.maxZoom * cameraView.opticalZoomLevel).toInt()
                    if (newZoom != currentZoom) {
                        cameraView.zoomTo(newZoom).onComplete(ZoomParametersCallback(this@zoomCamera, this@ZoomRunnable)).go()
                    }
                } catch (ignore: RuntimeException) {
                    cameraView.logger.logInfo("Camera", "getCameraParameters(). Could not work with camera parameters.")
                }
            }
        }
    }

    override fun previewCreated() {
        logger.flush()
        // Preview setup runs on the main handler, and only once parameters are already known.
        if (previewReady && cameraParameters != null) {
            CameraView.mainHandler.post(CameraView.InitPreviewTask(this))
        }
    }

    override fun initPreview() {
        logger.flush()
        // Stale touch-focus state is dropped so the new session's focus areas fall back to the
        // default center square.
        if (previewReady) {
            focusPoints = emptyList()
            focusRect = null
            focusPending = false

            // When no parameters are available, the whole block is skipped, super.initPreview
            // included.
            getCameraParameters()?.run {
                try {
                    configureParameters(this)
                    applyFocusAndMeteringAreas(this)

                    if (opticalZoomLevel != -1f) {
                        // Inside this block, zoom, maxZoom and isZoomSupported resolve to the
                        // outer Parameters, so the non-smooth zoom goes out with
                        // setCameraParametersSync; startSmoothZoom is called on the Camera. With
                        // no camera, no zoom is applied.
                        camera?.run {
                            val currentZoom = zoom
                            val newZoom = (maxZoom * opticalZoomLevel).toInt()
                            if (newZoom != currentZoom && isZoomSupported) {
                                if (isSmoothZoomSupported) {
                                    startSmoothZoom(newZoom)
                                } else {
                                    zoom = newZoom
                                }
                            }
                        }
                    }

                    // Parameters are written synchronously, before super.initPreview runs.
                    setCameraParametersSync(this)
                    val c: CameraPreview = getCameraHost() as CameraPreview
                    // Only the front camera gets the horizontally mirrored texture transform.
                    if (c.cameraModule == CameraModule.FRONT) {
                        mirrorPreviewTransform()
                    }
                    val previewSize = this@CameraView2.previewSize
                    if (previewSize != null) {
                        // Buffers match the negotiated preview size; updatePreviewSize is posted
                        // to the view's queue instead of being called inline.
                        frameBuffer.allocateBuffers(previewSize.width, previewSize.height)
                        post { updatePreviewSize(this@CameraView2, previewSize) }
                    }
                } catch (e: CameraParametersException) {
                    logger.logThrowable(e)
                }

                super@CameraView2.initPreview()
            }

            // Posted even when parameters were missing; after one second applyFocusMode cancels
            // any touch focus and chooses the continuous focus mode.
            handler.postDelayed(focusResetRunnable, 1000L)
        }
    }

    fun configureParameters(parameters: Camera.Parameters) {
        val cameraHost = getCameraHost() as CameraPreview
        cameraHost.logger.flush()

        // Uses the host's preview size as the picture size, falling back to the largest size
        // reported for these parameters.
        val size = cameraHost.previewSize ?: CameraUtils.getLargestPictureSize(parameters)
        parameters.setPictureSize(size.width, size.height)
        parameters.pictureFormat = ImageFormat.JPEG

        val intentHost = (getCameraHost() as CameraHost)
        val captureOptions = intentHost.getDeviceProfile()
        // JPEG quality is forced to 100 only when captureOptions.isLimitedDevice() is false;
        // otherwise the camera's value stays.
        if (!captureOptions.isLimitedDevice()) {
            parameters.jpegQuality = 100
        }

        (parameters.supportedSceneModes ?: emptyList<String>()).run {
            if (contains("text")) {
                parameters.sceneMode = "text"
            }
        }
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The executor shut down in onDetachedFromWindow is rebuilt here with the same
        // single-thread settings, so frames flow again after reattach.
        if (frameBuffer.frameExecutor.isShutdown) {
            frameBuffer.frameExecutor = ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, LinkedBlockingQueue(), FrameThreadFactory, ThreadPoolExecutor.DiscardPolicy())
        }
        // The scale detector is dropped while pinch zoom is off, and created once when it is on.
        if (!pinchZoomEnabled.get()) {
            scaleDetector = null
        } else if (scaleDetector == null) {
            val listener = ZoomGestureListener(this@CameraView2)
            scaleDetector = ScaleGestureDetector(context, listener)
        }
    }

    override fun onDetachedFromWindow() {
        logger.flush()
        super.onDetachedFromWindow()
        frameBuffer.frameExecutor.shutdown()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A multi-finger gesture cancels any touch focus and goes only to the scale detector; the
        // event counts as consumed.
        if (pinchZoomEnabled.get() && event.pointerCount > 1) {
            cancelFocus()
            scaleDetector?.onTouchEvent(event)
            return true
        } else if (event.action == MotionEvent.ACTION_DOWN) {
            logger.flush()
            // Touch focus needs a running preview, no pending focus, the feature turned on and
            // exactly one pointer.
            if (inPreview && !focusPending && autoFocusOnTouch && event.pointerCount == 1) {
                // Setting the color also sets alpha back to opaque, which undoes the alpha 0 set
                // by flashFocusIndicator.
                focusPaint.color = resources.getColor(android.R.color.white)
                val x = event.x
                val y = event.y
                val r = 75
                // A touch at (300, 400) gives Rect(225, 325, 375, 475).
                focusRect = Rect((x - r).toInt(), (y - r).toInt(), (x + r).toInt(), (y + r).toInt())
                invalidate()
                logger.flush()
                post(AutoFocusTask(this))
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    fun setAutofocusCallback(callback: AutofocusCallback?) {
        logger.flush()
        autofocusCallback = callback ?: AutofocusCallback.NO_OP_CALLBACK
    }

    fun setCameraModule(cameraModule: CameraModule) {
        (cameraHost as CameraPreview).cameraModule = cameraModule
    }

    /**
     * The current level is clamped into the new range; a level still at -1 is raised to
     * minZoomFactor whenever that is above -1.
     */
    fun setOpticalZoomRange(zoomRange: ZoomRange) {
        this.zoomRange = zoomRange
        if (opticalZoomLevel < zoomRange.minZoomFactor) {
            setOpticalZoomLevel(zoomRange.minZoomFactor)
        }
        if (opticalZoomLevel > zoomRange.maxZoomFactor) {
            setOpticalZoomLevel(zoomRange.maxZoomFactor)
        }
    }

    /**
     * Only a TextureView preview gets the mirrored transform.
     */
    fun mirrorPreviewTransform() {
        if (previewStrategy.widget is TextureView) {
            val parentView = parent as View
            val textureView = previewStrategy.widget as TextureView
            val size = previewSize
            val previewWidth: Int
            val previewHeight: Int
            // At 0° or 180° the longer side counts as width, otherwise as height: 1920x1080 at 90°
            // gives width 1080 and height 1920.
            if (displayOrientation == 0 || displayOrientation == 180) {
                previewWidth = if (size.width < size.height) size.height else size.width
                previewHeight = if (size.width >= size.height) size.height else size.width
            } else {
                previewWidth = if (size.width > size.height) size.height else size.width
                previewHeight = if (size.width <= size.height) size.height else size.width
            }
            val parentWidth = parentView.measuredWidth
            val parentHeight = parentView.measuredHeight
            // Scale factors from preview to parent. With a 1080x2000 parent and a 1080x1920
            // preview, parentRatio ≈ 1.042 and previewRatio = 1.0.
            val parentRatio = parentHeight.toDouble() / previewHeight
            val previewRatio = parentWidth / previewWidth.toDouble()
            val h = cameraHost as CameraPreview
            val fillParent: Boolean
            fillParent =
                    if (h.previewMode == CameraPreviewMode.FILL_IN && parentRatio > previewRatio) {
                        true
                    } else h.previewMode == CameraPreviewMode.FIT_IN && parentRatio < previewRatio
            val width: Float
            width = if (fillParent) {
                parentRatio * previewWidth.toDouble()
            } else {
                parentWidth.toDouble()
            }.toFloat()
            val matrix = Matrix()
            // Flips x around 0 and then shifts right by the drawn width, so the mirrored image
            // lands back inside the view.
            matrix.setScale(-1f, 1f)
            matrix.postTranslate(width, 0f)
            textureView.setTransform(matrix)
        }
    }

    /**
     * Asks the main handler to cancel auto-focus and drops the pending reset. The posted
     * flashFocusIndicator(false) turns a white rectangle red, or hides one that is already
     * colored.
     */
    fun cancelFocus() {
        logger.flush()
        CameraView.mainHandler.post(CameraView.CancelAutoFocusTask(this))
        focusPending = false
        handler.removeCallbacks(focusResetRunnable)
        post { flashFocusIndicator(this@CameraView2, false) }
    }

    fun applyFocusMode() {
        logger.flush()
        cancelFocus()
        try {
            val cameraParameters = getCameraParameters()
            cameraParameters?.run {
                // Picks continuous picture focus, then continuous video, then auto; if none is
                // supported, the focus mode stays as it is.
                val focusModes = supportedFocusModes ?: emptyList()
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
                } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                }
            }
            setCameraParameters(cameraParameters)
        } catch (throwable: RuntimeException) {
            logger.logThrowable(throwable)
        }
    }

    /**
     * Builds one focus or metering area in the camera's -1000..1000 space with weight 1000, the
     * top of Camera.Area's weight range.
     */
    private val areas: List<Camera.Area>
        get() {
            val area: Rect
            if (focusRect != null) {
                // View pixels are divided by the view size and then mapped: left 225 on width 1080
                // is 0.208, which gives -583.
                val left = toFocusCoordinate(focusRect!!.left.toFloat() / width)
                val top = toFocusCoordinate(focusRect!!.top.toFloat() / height)
                val right = toFocusCoordinate(focusRect!!.right.toFloat() / width)
                val bottom = toFocusCoordinate(focusRect!!.bottom.toFloat() / height)
                area = Rect(left, top, right, bottom)
            } else if (focusPoints.isNotEmpty()) {
                var minX = 1f
                var minY = 1f
                var maxX = 0f
                var maxY = 0f
                for (point in focusPoints) {
                    minX = min(point.x, minX)
                    maxX = max(point.x, maxX)
                    minY = min(point.y, minY)
                    maxY = max(point.y, maxY)
                }
                val centerX = (maxX + minX) / 2
                val left = toFocusCoordinate(centerX - 0.075f)
                val top = toFocusCoordinate(minY)
                val right = toFocusCoordinate(centerX + 0.075f)
                val bottom = toFocusCoordinate(maxY)
                area = Rect(left, top, right, bottom)
            } else {
                // Without a touch or points, a 150-unit square sits at the center of the frame.
                area = Rect(-75, -75, 75, 75)
            }
            val weighted = Camera.Area(area, 1000)
            return listOf(weighted)
        }

    override fun dispatchDraw(canvas: Canvas) {
        // The rectangle is drawn after the children, so it appears above the preview.
        super.dispatchDraw(canvas)
        if (focusRect != null) {
            canvas.drawRect(focusRect!!, focusPaint)
        }
    }

    override fun onCameraOpened(camera: Camera) {
        logger.flush()
        super.onCameraOpened(camera)
        this.camera = camera
        // Posted, so the callback runs after super.onCameraOpened and after camera is stored.
        post { cameraOpenCallback.perform() }
    }

    fun getPreviewBuffer(): Tag2 {
        // Exposes the frame buffer only through its Tag2 type.
        return frameBuffer
    }

    fun toFocusCoordinate(coordinate: Float): Int {
        // Maps 0..1 onto -1000..1000 and clamps the result: 0.25 gives -500, and 1.2 gives 1400,
        // which is clamped to 1000.
        val newCoordinate = -1000 + 2 * 1000 * coordinate
        return newCoordinate.roundToInt().coerceIn(-1000, 1000)
    }

    override fun onAutoFocus(success: Boolean, camera: Camera) {
        logger.flush()
        // Handled on the view's thread. Only a pending touch focus updates the indicator, drops
        // the reset and calls super; lastFocusTime and the callback are updated for every result.
        post {
            if (focusPending) {
                flashFocusIndicator(this@CameraView2, success)
                handler.removeCallbacks(focusResetRunnable)
                focusPending = false
                super@CameraView2.onAutoFocus(success, camera)
            }
            lastFocusTime = if (success) System.currentTimeMillis() else 0L
            autofocusCallback.onFocusComplete()
        }
    }

    fun setAutoFocusOnTouch(autoFocusOnTouch: Boolean) {
        this.autoFocusOnTouch = autoFocusOnTouch
    }

    fun setCameraOpenCallback(callback: Action?) {
        logger.flush()
        cameraOpenCallback = callback ?: Action.NONE
    }

    fun setFinderViewId(finderViewId: Int) {
        this.finderViewId = finderViewId
    }

    /**
     * The level is stored even when the view has no handler yet, so a later initPreview still
     * applies it.
     */
    fun setOpticalZoomLevel(opticalZoomLevel: Float) {
        this.opticalZoomLevel = opticalZoomLevel
        getHandler()?.post(ZoomRunnable(this))
    }

    fun setShutterSound(enabled: Boolean) {
        logger.flush()
        // Checks camera info for camera id 0 only; an exception from enableShutterSound is caught
        // and ignored.
        getHandler()?.post(Runnable {
            val cameraInfo = Camera.CameraInfo()
            Camera.getCameraInfo(0, cameraInfo)
            if (camera != null && cameraInfo.canDisableShutterSound) {
                try {
                    camera?.enableShutterSound(enabled)
                } catch (e: RuntimeException) {
                    javaClass.simpleName
                }

            }
        })
    }

    /**
     * Applies the current focus and metering areas to the camera parameters.
     */
    fun applyFocusAndMeteringAreas(cameraParameters: Camera.Parameters) {
        // The areas getter builds a new list on each read; a device reporting 0 areas keeps its
        // own defaults.
        if (cameraParameters.maxNumFocusAreas > 0) {
            cameraParameters.focusAreas = areas
        }
        if (cameraParameters.maxNumMeteringAreas > 0) {
            cameraParameters.meteringAreas = areas
        }
    }

    /**
     * Passes the preview size, oriented to the display, and the preview mode to the finder view
     * if that view is a [PreviewSizeListener].
     *
     * @param cameraView The current active [CameraView2].
     * @param size The preview [Camera.Size].
     */
    fun updatePreviewSize(cameraView: CameraView2, size: Camera.Size?) {
        // The finder view is searched in the grandparent; the size is oriented to the display in
        // the same way as in mirrorPreviewTransform.
        if (cameraView.parent == null || cameraView.parent.parent == null) {
            return
        }
        val parent: ViewGroup = cameraView.parent.parent as? ViewGroup ?: return
        if (cameraView.finderViewId != -1) {
            val finderView: View? = parent.findViewById<View>(cameraView.finderViewId)
            if (finderView is PreviewSizeListener) {
                val width: Int
                val height: Int
                if (cameraView.displayOrientation == 0
                        || cameraView.displayOrientation == 180) {
                    width = if (size!!.width < size.height) size.height else size.width
                    height = if (size.width >= size.height) size.height else size.width
                } else {
                    width = if (size!!.width > size.height) size.height else size.width
                    height = if (size.width <= size.height) size.height else size.width
                }
                val cameraHost = cameraView.cameraHost as CameraPreview
                (finderView as PreviewSizeListener).onSizeChanged(width, height, cameraHost.previewMode)
            }
        }
    }

    /**
     * Computes the inner bounds of the visible finder view relative to the scaled preview,
     * as fractions clamped to 0..1.
     *
     * @param cameraView The current active [CameraView2].
     * @param width The preview width.
     * @param height The preview height.
     * @param mode The preview mode.
     * @return The computed frame rect on preview, or `null` without a visible finder view.
     */
    fun computePreviewRect(
            cameraView: CameraView2, width: Int, height: Int,
            mode: CameraPreviewMode
    ): RectF? {
        if (cameraView.parent == null || cameraView.parent.parent == null) {
            return null
        }
        val finderContainer: ViewGroup = cameraView.parent.parent as? ViewGroup ?: return null
        return if (cameraView.finderViewId != -1) {
            val finderView: View = finderContainer.findViewById<View>(cameraView.finderViewId) ?: return null
            if (finderView.visibility != View.VISIBLE) {
                return null
            }
            val finderContainerWidth = finderContainer.measuredWidth
            val finderContainerHeight = finderContainer.measuredHeight
            val finderRect = Rect()
            finderView.getDrawingRect(finderRect)
            // The finder rectangle is moved into container coordinates and shrunk by the finder's
            // padding.
            finderContainer.offsetDescendantRectToMyCoords(finderView, finderRect)
            finderRect.set(finderRect.left + finderView.paddingLeft, finderRect.top + finderView.paddingTop,
                    finderRect.right - finderView.paddingRight, finderRect.bottom - finderView.paddingBottom)
            val finderRatio: Double
            val imageRatio: Double
            finderRatio = finderContainerHeight / height.toDouble()
            imageRatio = finderContainerWidth / width.toDouble()
            val scaleToFit: Boolean
            // With FILL_IN the preview is scaled by the larger factor, and otherwise by the
            // smaller one. For a 1080x1920 container and width 1080 with height 1440, FILL_IN
            // scales by 1.333 to 1440x1920.
            scaleToFit = if (mode == CameraPreviewMode.FILL_IN) {
                finderRatio <= imageRatio
            } else {
                finderRatio > imageRatio
            }
            val scaledHeight: Int
            val scaledWidth: Int
            if (scaleToFit) {
                scaledHeight = (height * imageRatio).toInt()
                scaledWidth = finderContainerWidth
            } else {
                scaledHeight = finderContainerHeight
                scaledWidth = (width * finderRatio).toInt()
            }
            // Centering offsets; they are negative when the scaled preview is smaller than the
            // container. In the example offsetX is 180, so a finder left edge at 100 maps to
            // 280/1440 ≈ 0.194.
            val offsetX = (scaledWidth - finderContainerWidth) / 2
            val offsetY = (scaledHeight - finderContainerHeight) / 2
            val frameRect = RectF(
                    ((finderRect.left + offsetX) / scaledWidth.toFloat()).coerceIn(0f, 1f),
                    ((finderRect.top + offsetY) / scaledHeight.toFloat()).coerceIn(0f, 1f),
                    ((finderRect.right + offsetX) / scaledWidth.toFloat()).coerceIn(0f, 1f),
                    ((finderRect.bottom + offsetY) / scaledHeight.toFloat()).coerceIn(0f, 1f))
            frameRect
        } else {
            null
        }
    }

    /**
     * Colors the touch-focus rectangle by the auto-focus result and fades it out after a second;
     * an already colored rectangle is hidden at once.
     *
     * @param cameraView The current active [CameraView2].
     * @param success `true` when the auto-focus performed
     * was successful, `false` otherwise.
     */
    fun flashFocusIndicator(cameraView: CameraView2, success: Boolean) {
        if (cameraView.focusRect != null) {
            // Because a non-white color means the result is already shown, a second call hides the
            // rectangle by setting alpha to 0.
            if (cameraView.focusPaint.color != Color.WHITE) {
                cameraView.focusPaint.alpha = 0
                cameraView.invalidate()
            } else {
                val color = if (success) android.R.color.holo_green_light else android.R.color.holo_red_light
                cameraView.focusPaint.color = ContextCompat.getColor(cameraView.context, color)
                cameraView.invalidate()
                cameraView.postDelayed(FlashFadeTask(cameraView), 1000)
            }
        }
    }

    /**
     * A preview callback that reuses two camera buffers and passes each accepted frame to a
     * single-thread executor; allocateBuffers and onPreviewFrame are synchronized on this
     * instance.
     */
    inner class PreviewFrameBuffer : Tag2, Camera.PreviewCallback {
        @JvmField val cameraView: CameraView2 = this@CameraView2
        var previewWidth = 0
        var previewHeight = 0
        /**
         * Read in onPreviewFrame; a value of 1 or more rejects new frames.
         */
        @JvmField val processingFrames = AtomicInteger(0)
        val pendingFrames: MutableSet<FrameProcessor> = LinkedHashSet()
        /**
         * One thread with an unbounded queue; DiscardPolicy drops tasks silently once the executor
         * is shut down. The field is volatile because onAttachedToWindow replaces it.
         */
        @Volatile var frameExecutor = ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, LinkedBlockingQueue(), FrameThreadFactory, ThreadPoolExecutor.DiscardPolicy())

        @Synchronized
        fun allocateBuffers(width: Int, height: Int) {
            // The preview callback is detached while sizes and buffers change, and reattached
            // afterwards only when options.isLimitedDevice() is false.
            this@CameraView2.setPreviewCallbackSync(null)
            previewWidth = width
            previewHeight = height
            val options = DeviceProfile.getInstance(context)
            if (!options.isLimitedDevice()) {
                this@CameraView2.setPreviewCallbackSync(this)
                // NV21 uses 12 bits per pixel, so 1920x1080 needs 1920*1080*12/8 = 3,110,400
                // bytes. Two buffers let the camera fill one while the other is in use.
                this@CameraView2.cameraDevice?.addCallbackBuffer(ByteArray(width * height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8))
                this@CameraView2.cameraDevice?.addCallbackBuffer(ByteArray(width * height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8))
            }
        }

        @Synchronized
        override fun onPreviewFrame(buffer: ByteArray?, camera: Camera) {
            // A null buffer is ignored and nothing is handed back to the camera.
            if (buffer == null) return
            // At most one frame is processed at a time. Further frames are not queued; their
            // buffer is handed back to the camera instead.
            if (processingFrames.get() >= 1) {
                // The rejected buffer goes back to the camera through NextFrameTask on the main
                // handler.
                CameraView.mainHandler.post(CameraView.NextFrameTask(this@CameraView2, buffer))
                this@CameraView2.logger.logInfo("Camera", "Frame rejected - too many frames in processing")
                return
            }
            synchronized(pendingFrames) {
                if (!frameExecutor.isShutdown) {
                    try {
                        // On the single thread, FrameCounterTask always runs before the conversion
                        // of the same frame.
                        frameExecutor.execute(FrameCounterTask(this))
                        frameExecutor.execute(FrameConversionTask(this, buffer))
                    } catch (e: Exception) {
                        this@CameraView2.logger.logThrowable(e)
                    }
                }
            }
        }

        /**
         * Queues FrameDispatchTask on the same executor, after any conversion work already
         * waiting; after shutdown it does nothing.
         */
        fun dispatchFrame(frameBuffer: PreviewFrameBuffer, data: ByteArray, flag: AtomicBoolean) {
            if (!frameBuffer.frameExecutor.isShutdown) {
                try {
                    frameBuffer.frameExecutor.execute(FrameDispatchTask(frameBuffer, flag, data))
                } catch (e: Exception) {
                    this@CameraView2.logger.logThrowable(e)
                }

            }
        }
    }

    private object FrameThreadFactory : ThreadFactory {
        /**
         * Each executor thread is named FRAME_DISPATCHER, which makes it easy to spot in thread
         * dumps.
         */
        override fun newThread(command: Runnable): Thread {
            val thread = Thread(command)
            thread.name = "FRAME_DISPATCHER"
            return thread
        }
    }
}
